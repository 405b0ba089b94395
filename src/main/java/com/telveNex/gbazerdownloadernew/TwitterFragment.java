/*
 * Lets the user paste a tweet link and hands that tweet's media to the download helper in Utils.
 * onViewCreated wires the download button, which rejects empty or non-URL text; startingGetData
 * then checks the host and pulls the numeric ID from the path, and call_twitter_data sends it
 * through the shared packageClassForAPI with tweetObserver as the receiver. onCreateView builds
 * the rest of the screen: a two-tab switch between a guide panel and a paste panel, a three-step
 * guide carousel and a back button. Tab taps also show an interstitial held in static fields of
 * WelcomeFragment, and calls still running are cancelled in onDestroy.
 */
package com.telveNex.gbazerdownloadernew;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.telveNex.gbazerdownloadernew.PackageApi.PackageClassForAPI;
import com.telveNex.gbazerdownloadernew.PackageTools.Utils;
import com.telveNex.gbazerdownloadernew.apiModels.TwitterRespone;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class TwitterFragment extends Fragment {

    EditText edtUrl;
    ImageView imgDownload;
    PackageClassForAPI packageClassForAPI;
    /**
     * Written by tweetObserver when a response arrives; it holds the URL most recently handed to
     * the download helper.
     */
    String mediaUrl;
    ImageView imgGuidTab, imgPastUrl;

    /**
     * Receives the API response for each download request. Any failure while picking the media,
     * such as an empty video list or a missing type, is caught here and shown as "Download Failed"
     * instead of reaching onError; otherwise "Downloading..." is shown.
     */
    private DisposableObserver<TwitterRespone> tweetObserver = new DisposableObserver<TwitterRespone>() {
        @Override
        public void onNext(TwitterRespone twitterRespone) {
            try {
                // The first entry's URL and type decide the case; the index access throws on an
                // empty list, which the catch below turns into the failure toast.
                mediaUrl = twitterRespone.getVideos().get(0).getUrl();
                // A null type throws here as well and lands in the same catch.
                if (twitterRespone.getVideos().get(0).getType().equals("image")) {
                    Utils.getDownload(Utils.RootDirectoryTwitter, getActivity(), mediaUrl, getFilenameFromURL(mediaUrl, "image"));
                    // The link field is cleared only after the download was handed on, so on
                    // failure the user's link stays in place to retry.
                    edtUrl.setText("");

                } else {
                    // For anything not marked "image" the last entry replaces the first one's URL;
                    // with three entries, index 2 is downloaded.
                    mediaUrl = twitterRespone.getVideos().get((twitterRespone.getVideos().size() - 1)).getUrl();
                    Utils.getDownload(Utils.RootDirectoryTwitter, getActivity(), mediaUrl, getFilenameFromURL(mediaUrl, "mp4"));
                    edtUrl.setText("");

                }
                Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Download Failed", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable e) {

            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            // onNext has already told the user whether the download was handed on.
        }
    };

    /** The calls still pending; they are cancelled when the screen goes, so none reaches it after. */
    private final CompositeDisposable pendingCalls = new CompositeDisposable();

    @Override
    public void onDestroy() {
        // clear cancels every pending call but, unlike dispose, leaves the container able to take
        // new ones.
        pendingCalls.clear();
        super.onDestroy();
    }

    /**
     * Prefers the AdMob interstitial and falls back to the Facebook one only when AdMob has none
     * loaded; with neither loaded nothing is shown. Both static fields are dereferenced, so they
     * must already exist.
     */
    private void ShowInterStitial() {
        if(WelcomeFragment.gbAdmob.isLoaded()){
            WelcomeFragment.gbAdmob.show();
        }else if(WelcomeFragment.interstitialAd.isAdLoaded()){
            WelcomeFragment.interstitialAd.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twitter, container, false);

        imgGuidTab = view.findViewById(R.id.img_guid_tab);
        imgPastUrl = view.findViewById(R.id.img_past_url);

        LinearLayout guideLayout = view.findViewById(R.id.layout_guide);
        RelativeLayout pastUrlLayout = view.findViewById(R.id.layout_past_url);
        // A one-element array lets the listeners below change a local that Java requires to be
        // effectively final; the guide tab starts selected.
        boolean[] isGuide = {true};

        imgGuidTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active leaves the panels as they are but still
                // shows an ad below.
                if (!isGuide[0]) {
                    isGuide[0] = true;
                    imgGuidTab.setImageDrawable(ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.guide_enabled,
                            null
                    ));

                    imgPastUrl.setImageDrawable(ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.past_url_disabled,
                            null
                    ));

                    guideLayout.setVisibility(View.VISIBLE);
                    pastUrlLayout.setVisibility(View.GONE);

                }
                ShowInterStitial();
            }
        });

        imgPastUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGuide[0]) {
                    isGuide[0] = false;
                    imgGuidTab.setImageDrawable(ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.guide_disabled,
                            null
                    ));

                    imgPastUrl.setImageDrawable(ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.past_url_enabled,
                            null
                    ));

                    guideLayout.setVisibility(View.GONE);
                    pastUrlLayout.setVisibility(View.VISIBLE);
                }
                ShowInterStitial();
            }
        });


        ImageView imgGuideNext = view.findViewById(R.id.img_guide_next);
        imgGuideNext.setEnabled(true);
        ImageView imgGuid = view.findViewById(R.id.img_guid);
        // Cycles 1, 2, 3, 1: the first tap shows guide step 2, the second step 3, the third goes
        // back to step 1.
        int[] guid_count = {1};
        imgGuideNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guid_count[0] == 1) {
                    guid_count[0] = guid_count[0] + 1;
                    imgGuideNext.setImageDrawable(getResources().getDrawable(R.drawable.copy_link));
                    imgGuid.setImageDrawable(getResources().getDrawable(R.drawable.twitter_guid_2));

                } else if (guid_count[0] == 2) {
                    guid_count[0] = guid_count[0] + 1;
                    imgGuideNext.setImageDrawable(getResources().getDrawable(R.drawable.download_page));
                    imgGuid.setImageDrawable(getResources().getDrawable(R.drawable.twitter_guid_3));

                } else {
                    guid_count[0] = 1;
                    imgGuideNext.setImageDrawable(getResources().getDrawable(R.drawable.click_3_points));
                    imgGuid.setImageDrawable(getResources().getDrawable(R.drawable.twitter_guid_1));
                }
            }
        });

        ImageView goBack = view.findViewById(R.id.img_goback);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to whichever screen opened this one.
                Navigation.findNavController(view).popBackStack();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here, before the download button can be tapped, so startingGetData always finds it
        // assigned.
        packageClassForAPI = PackageClassForAPI.getInstance(getActivity());

        // The download folder is created when the view is ready and again before each request in
        // startingGetData.
        Utils.CreatFolder();
        edtUrl = view.findViewById(R.id.edt_link);
        imgDownload = view.findViewById(R.id.img_download);

        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = edtUrl.getText().toString();
                // The empty check runs first so the user gets the more specific message.
                if (url.equals("")) {
                    Toast.makeText(getActivity(), "Url can't be Empty", Toast.LENGTH_SHORT).show();
                } else if (!Patterns.WEB_URL.matcher(url).matches()) {
                    Toast.makeText(getActivity(), "enter valid URL", Toast.LENGTH_SHORT).show();
                } else {
                    startingGetData();
                }
            }
        });
    }

    private void startingGetData() {

        try {
            Utils.CreatFolder();
            // Text that passes Patterns.WEB_URL but has no scheme, such as twitter.com/a/status/1,
            // makes this constructor throw; the catch below only logs it.
            URL url = new URL(edtUrl.getText().toString());

            // A substring test, so any host containing twitter.com, such as mobile.twitter.com, is
            // accepted.
            if (url.getHost().contains("twitter.com")) {
                Long tweetId = getTweetId(edtUrl.getText().toString());
                // When no ID can be read, no request is made and no message is shown.
                if (tweetId != null) {
                    call_twitter_data(String.valueOf(tweetId));
                }
            } else {
                Toast.makeText(getActivity(), "Enter Valid Url", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void call_twitter_data(String tweetId) {
        try {
            // No request is sent without an active connection; the user is told instead.
            if (isNetworkAvailable()) {

                if (packageClassForAPI != null) {
                    // The returned disposable goes into pendingCalls so onDestroy can cancel the
                    // call.
                    pendingCalls.add(packageClassForAPI.callTwitterApi(tweetObserver, "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php", tweetId));
                }

            } else {
                Toast.makeText(getActivity(), "Connexion Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last segment of the URL path, e.g. a path /media/abc.mp4 gives abc.mp4; type
     * only picks the extension of the timestamp name used when the URL cannot be parsed.
     */
    public String getFilenameFromURL(String url, String type) {
        if (type.equals("image")) {
            try {
                return new File(new URL(url).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return System.currentTimeMillis() + ".jpg";

        } else {

            try {
                return new File(new URL(url).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return System.currentTimeMillis() + ".mp4";
        }
    }


    public boolean isNetworkAvailable() {
        // Needs the fragment to be attached, since getActivity() is dereferenced.
        ConnectivityManager conManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());

    }

    private Long getTweetId(String url) {
        Long out = null;

        try {
            String[] parts = url.split("\\/");
            out = Long.parseLong(parts[5].split("\\?")[0]);
        } catch (Exception e) {
            Log.d("TAG", "getTweetId: " + e.getLocalizedMessage());
        }
        return out;
    }
}
