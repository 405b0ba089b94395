/*
 * Inflates the splash layout and, once the view exists, schedules a single navigation to the home
 * menu 2000 ms later. The delayed runnable is posted through the view, so it runs on the main
 * thread.
 */
package com.telveNex.gbazerdownloadernew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Shown for two seconds after the profile screen, then goes on to the home menu.
 */
public class SplashFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing removes this runnable when the view goes away, so it still fires after the user
        // leaves; hence the isAdded check inside it.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may have left the screen meanwhile.
                if (isAdded()) {
                    // findNavController looks up the host from this fragment, so the fragment must
                    // still be attached at this point.
                    NavHostFragment.findNavController(SplashFragment.this).navigate(R.id.action_splashFragment_to_mainFragment);
                }
            }
        }, 2000);
    }
}
