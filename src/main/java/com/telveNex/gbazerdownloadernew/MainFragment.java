/*
 * Builds the home menu by inflating its layout and giving each of seven buttons a click listener
 * that navigates along one MainFragmentDirections action. entries and directions are parallel
 * arrays paired by index. Adding a screen therefore means adding its button and its action at the
 * same position in both. The loop runs to entries.length and reads directions[i], so directions
 * must be at least as long.
 */
package com.telveNex.gbazerdownloadernew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

/**
 * Home menu: one entry per screen of MainFragmentDirections.
 */
public class MainFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        int[] entries = {R.id.btn_whatsapp, R.id.btn_wp_business, R.id.btn_facebook, R.id.btn_instagram,
                R.id.btn_twitter, R.id.btn_gallery, R.id.btn_tiktok};
        NavDirections[] directions = {
                MainFragmentDirections.actionMainFragmentToWhatsappFragment(),
                MainFragmentDirections.actionMainFragmentToWpBuisnessFragment(),
                MainFragmentDirections.actionMainFragmentToFacebookFragment(),
                MainFragmentDirections.actionMainFragmentToInstagramFragment(),
                MainFragmentDirections.actionMainFragmentToTwitterFragment(),
                MainFragmentDirections.actionMainFragmentToGalleryFragment(),
                MainFragmentDirections.actionMainFragmentToTitktokFragmentD()};
        for (int i = 0; i < entries.length; i++) {
            // Copied into a per-iteration local so that the anonymous listener captures an
            // effectively final action rather than the loop index.
            NavDirections direction = directions[i];
            view.findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The NavController is found from the clicked view by walking up its ancestors
                    // to the navigation host.
                    Navigation.findNavController(view).navigate(direction);
                }
            });
        }
        return view;
    }
}
