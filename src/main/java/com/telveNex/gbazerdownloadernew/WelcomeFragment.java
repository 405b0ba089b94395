/*
 * Shows the welcome screen with clickable policy links and a button that moves on to the phone
 * screen, and starts loading two interstitial ads once the view exists. onViewCreated opens the
 * preferences, builds a BlockClass over them and calls GbListenner before LoadAds runs. LoadAds
 * reads the ad unit ids, the gbLimit switch and the GbDuration delay from those preferences. It
 * keeps both ads in static fields, replaced each time the view is created. After either ad is
 * closed, its callback schedules a reload after GbDuration seconds.
 */
package com.telveNex.gbazerdownloadernew;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.telveNex.gbazerdownloadernew.BlockAds.BlockClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class WelcomeFragment extends Fragment {

    /**
     * Public static, so other code can reach it as WelcomeFragment.gbAdmob without an instance;
     * each LoadAds call replaces it with a new object.
     */
    public static InterstitialAd gbAdmob;
    SharedPreferences prefs;
    BlockClass blockClass;
    public static com.facebook.ads.InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // With LinkMovementMethod, any link spans in these two texts can be clicked instead of
        // only being drawn.
        TextView privacy = view.findViewById(R.id.txt_privacy_policy);
        TextView terms = view.findViewById(R.id.txt_terms_service);
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        terms.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView btnStarted = view.findViewById(R.id.img_accept);

        btnStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the action id directly;
                // WelcomeFragmentDirections.actionWelcomeFragmentToPhoneFragment wraps the same
                // id.
                Navigation.findNavController(view).navigate(R.id.action_welcomeFragment_to_phoneFragment);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // prefs must be set here before LoadAds, which reads every ad setting from it, and
        // blockClass must exist before the no-fill callback calls LimitAds.
        prefs = getActivity().getSharedPreferences("GbIndewx", Context.MODE_PRIVATE);
        blockClass = new BlockClass(prefs,"gbissaoui");
        blockClass.GbListenner();
        LoadAds();
    }

    private void LoadAds() {
        // The ads outlive this screen, so their callbacks toast through the application.
        final Context appContext = getActivity().getApplicationContext();

        gbAdmob = new InterstitialAd(getActivity());
        // A missing GbAdmob key gives an empty ad unit id.
        gbAdmob.setAdUnitId(prefs.getString("GbAdmob", ""));
        // The first load is skipped only when gbLimit is stored as false; a missing key counts as
        // true.
        if (!gbAdmob.isLoaded() && !gbAdmob.isLoading()&& prefs.getBoolean("gbLimit",true)) {
            gbAdmob.loadAd(new AdRequest.Builder().build());
        }
        gbAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Only the no-fill error calls LimitAds. Every other load failure is dropped and no
                // retry is scheduled.
                if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL){
                    blockClass.LimitAds();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after GbDuration seconds, for example 5 gives postDelayed 5000 ms, and a
                // missing key gives 0, so it runs on the next loop pass; this reload does not
                // check gbLimit.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, "Load Ads", Toast.LENGTH_SHORT).show();
                        gbAdmob.loadAd(new AdRequest.Builder().build());
                    }
                },prefs.getInt("GbDuration",0)*1000);
            }
        });

        // The Facebook placement id comes from GbAdFacebook, with an empty string when the key is
        // missing.
        interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), prefs.getString("GbAdFacebook", ""));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Uses the same GbDuration delay as the AdMob reload, so both ads wait equally
                // long after being dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd();
                    }
                },prefs.getInt("GbDuration",0)*1000);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The message is appended directly after "Error" with no separator, and the same
                // text also goes to the log under the fbError tag.
                Toast.makeText(appContext, "Error" + adError.getErrorMessage(),
                        Toast.LENGTH_SHORT).show();
                Log.e("fbError",adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through the load config; this first load is not gated by
        // gbLimit.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
}
