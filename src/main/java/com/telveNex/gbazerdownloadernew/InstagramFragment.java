/*
 * Lets the user paste a post link and saves that post's images and videos into
 * Utils.RootDirectoryInsta, with a guide panel, a back arrow and a banner around it. onCreateView
 * wires the two tabs, the guide step cycle and the back arrow. onViewCreated binds edtUrl and the
 * download button. A click runs an empty check and a pattern check, then getInstaData checks the
 * host, and callDownload builds the request URL and hands the shared observer to
 * packageClassForAPI.callResult. The observer parses the JSON reply, passes each media URL to
 * Utils.getDownload with a file name taken from the URL path, and then clears edtUrl. Each
 * returned subscription is kept in pendingCalls and cleared in onDestroy.
 */
package com.telveNex.gbazerdownloadernew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.telveNex.gbazerdownloadernew.PackageApi.PackageClassForAPI;
import com.telveNex.gbazerdownloadernew.PackageTools.Utils;
import com.telveNex.gbazerdownloadernew.apiModels.Edge;
import com.telveNex.gbazerdownloadernew.apiModels.EdgeSidecarToChildren;
import com.telveNex.gbazerdownloadernew.apiModels.ResponseModel;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;

public class InstagramFragment extends Fragment {

    EditText edtUrl;
    PackageClassForAPI packageClassForAPI;
    /**
     * These hold a URL only between reading it from the reply and passing it to Utils.getDownload,
     * and are reset to "" after each item.
     */
    String imageUrl, videoUrl;
    ImageView imgGuidTab, imgPastUrl, gbBanner;
    /**
     * Both are set in getImageFromGbStorage, and prefs is read again each time the banner is
     * tapped.
     */
    StorageReference storage;
    SharedPreferences prefs;


    /**
     * Shows at most one interstitial per call: gbAdmob when it reports loaded, otherwise
     * interstitialAd if it reports loaded. If neither is ready, nothing happens.
     */
    private void ShowInterStitial() {
        if (WelcomeFragment.gbAdmob.isLoaded()) {
            WelcomeFragment.gbAdmob.show();

        }
        else {
            if (WelcomeFragment.interstitialAd.isAdLoaded()) {
                WelcomeFragment.interstitialAd.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_instagram, container, false);
        imgGuidTab = view.findViewById(R.id.img_guid_tab);
        imgPastUrl = view.findViewById(R.id.img_past_url);
        LinearLayout guide_lt = view.findViewById(R.id.layout_guide);
        RelativeLayout past_url_lt = view.findViewById(R.id.layout_past_url);


        // A one-element array lets the anonymous listeners change a captured local. True means the
        // guide tab is selected.
        final boolean[] isGuide = {true};
        imgGuidTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tab switches only when the other tab is active, so repeated taps don't
                // redraw it. ShowInterStitial below still runs on every tap.
                if (!isGuide[0]) {
                    isGuide[0] = true;
                    imgGuidTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.guide_enabled, null));
                    imgPastUrl.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.past_url_disabled, null));
                    guide_lt.setVisibility(View.VISIBLE);
                    past_url_lt.setVisibility(View.GONE);
                }
                ShowInterStitial();
            }
        });
        imgPastUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGuide[0]) {
                    isGuide[0] = false;
                    imgGuidTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.guide_disabled, null));
                    imgPastUrl.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.past_url_enabled, null));
                    guide_lt.setVisibility(View.GONE);
                    past_url_lt.setVisibility(View.VISIBLE);
                }

                ShowInterStitial();
            }
        });


        final ImageView img_guide_next = view.findViewById(R.id.img_guide_next);
        img_guide_next.setEnabled(true);
        final ImageView img_guide = view.findViewById(R.id.img_guid);
        // Holds the current guide step, 1 to 3, in an array so the click listener can change it.
        final int[] numClick = {1};

        img_guide_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The steps cycle 1→2→3→1. A tap at step 1 shows the step 2 images and stores 2, a
                // tap at step 2 shows step 3 and stores 3, and any other value shows the step 1
                // images and resets to 1.
                if (numClick[0] == 1) {
                    numClick[0]++;
                    img_guide_next.setImageDrawable(getResources().getDrawable(R.drawable.copy_link));
                    img_guide.setImageDrawable(getResources().getDrawable(R.drawable.insta_guid_2));
                } else if (numClick[0] == 2) {
                    numClick[0]++;
                    img_guide_next.setImageDrawable(getResources().getDrawable(R.drawable.download_page));
                    img_guide.setImageDrawable(getResources().getDrawable(R.drawable.insta_guid_3));

                } else {
                    numClick[0] = 1;
                    img_guide_next.setImageDrawable(getResources().getDrawable(R.drawable.click_3_points));
                    img_guide.setImageDrawable(getResources().getDrawable(R.drawable.insta_guid_1));
                }
            }
        });

        ImageView imgGoback = view.findViewById(R.id.img_goback);
        imgGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the controller found from the tapped view and pops this screen off its back
                // stack.
                NavController navController = Navigation.findNavController(view);
                navController.popBackStack();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edtUrl = view.findViewById(R.id.edt_link);
        final ImageView imgDown = view.findViewById(R.id.img_download);

        // Set here, before any click can reach callDownload, which skips the request while this is
        // null.
        packageClassForAPI = PackageClassForAPI.getInstance(getActivity());
        Utils.CreatFolder();

        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = edtUrl.getText().toString();
                // The empty check comes first so an empty field gets its own message instead of
                // "Invalid Url".
                if (url.equals("")) {
                    Toast.makeText(getActivity(), "Url field can't be Empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Patterns.WEB_URL only checks the shape of the text. The host is checked
                    // afterwards in getInstaData.
                    if (!Patterns.WEB_URL.matcher(url).matches()) {
                        Toast.makeText(getActivity(), "Invalid Url", Toast.LENGTH_SHORT).show();
                    } else
                        getInstaData();
                }
            }
        });
        getImageFromGbStorage(view);
    }

    private void getImageFromGbStorage(View view) {
        gbBanner = view.findViewById(R.id.gbBanner);
        // Points at a fixed object path in the default Firebase Storage bucket.
        storage = FirebaseStorage.getInstance().getReference().child("imggb/gbtoff.png");
        // This is the same preferences file that MainActivity opens. GbPackName is read at tap
        // time, so a value written later is still picked up.
        prefs = getActivity().getSharedPreferences("GbIndewx", Context.MODE_PRIVATE);


        gbBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: URI first. If startActivity throws, for example because no app
                // handles that scheme, it opens the https store page with the same id.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + prefs.getString("GbPackName", ""))));
                } catch (Exception exception) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + prefs.getString("GbPackName", ""))));
                }
            }
        });


        try {

            // createTempFile can throw IOException, which the catch below logs. The file holds the
            // download only until it is decoded.
            File localfile = File.createTempFile("gbappsl", "png");

            // The download runs asynchronously and the listener fires only on success. With no
            // failure listener, the banner keeps whatever image the layout gives it.
            storage.getFile(localfile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // The file is decoded first and then deleted whether or not decoding worked. A
                    // null bitmap from unreadable data leaves the banner unchanged.
                    Bitmap bitmap = BitmapFactory.decodeFile(localfile.getAbsolutePath());
                    localfile.delete();
                    if (bitmap != null) {
                        gbBanner.setImageBitmap(bitmap);
                    }

                }
            });


        } catch (Exception e) {
            Log.e("imegenot", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Parses the post JSON into ResponseModel. A carousel (edge_sidecar_to_children non-null)
     * downloads every child; otherwise the single media item is downloaded. Any exception, such as
     * a missing field, is caught inside onNext and shown as "Download Failed"; it never reaches
     * onError.
     */
    private DisposableObserver<JsonObject> observer = new DisposableObserver<JsonObject>() {
        @Override
        public void onNext(JsonObject instgramModal) {

            try {
                Log.e("onNext: ", instgramModal.toString());
                Type responseType = new TypeToken<ResponseModel>() {
                }.getType();

                // The JsonObject is turned back into text and parsed again as ResponseModel.
                ResponseModel response = new Gson().fromJson(instgramModal.toString(), responseType);


                // A missing graphql or shortcode_media throws a NullPointerException here, which
                // the catch below turns into "Download Failed".
                EdgeSidecarToChildren children = response.getGraphql().getShortcode_media()
                        .getEdge_sidecar_to_children();


                if (children != null) {
                    List<Edge> edges = children.getEdges();

                    // If an item fails partway through, the downloads already handed on keep going
                    // and the user still sees "Download Failed".
                    for (int i = 0; i < edges.size(); i++) {
                        // Each child is checked on its own, so a carousel that mixes videos and
                        // images takes both branches.
                        boolean is_video = edges.get(i).getNode().isIs_video();

                        if (is_video) {
                            videoUrl = edges.get(i).getNode().getVideo_url();

                            Utils.getDownload(Utils.RootDirectoryInsta, getActivity(), videoUrl, mVideoFilenameFromURL(videoUrl));

                            edtUrl.setText("");
                            videoUrl = "";
                        } else {
                            // Takes the last entry of display_resources: with three entries that
                            // is index 2. An empty list throws IndexOutOfBoundsException, which
                            // the catch below handles.
                            imageUrl = edges.get(i).getNode().getDisplay_resources().get(edges.get(i).getNode().getDisplay_resources().size() - 1).getSrc();

                            Utils.getDownload(Utils.RootDirectoryInsta, getActivity(), imageUrl, mImageFilenameFromURL(imageUrl));

                            imageUrl = "";
                            edtUrl.setText("");

                        }

                    }
                } else {

                    // Reached when the post has no carousel children, so the post itself is the
                    // only media item.
                    boolean is_video = response.getGraphql().getShortcode_media().isIs_video();

                    if (is_video) {
                        videoUrl = response.getGraphql().getShortcode_media().getVideo_url();

                        Utils.getDownload(Utils.RootDirectoryInsta, getActivity(), videoUrl, mVideoFilenameFromURL(videoUrl));

                        videoUrl = "";
                        edtUrl.setText("");

                    } else {
                        // Uses the same last-entry rule as the carousel image branch.
                        imageUrl = response.getGraphql().getShortcode_media().getDisplay_resources().get(response.getGraphql().getShortcode_media().getDisplay_resources().size() - 1).getSrc();

                        Utils.getDownload(Utils.RootDirectoryInsta, getActivity(), imageUrl, mImageFilenameFromURL(imageUrl));

                        imageUrl = "";
                        edtUrl.setText("");
                    }
                }
                // Shown once every download has been handed to Utils.getDownload.
                Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Download Failed", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        public void onError(Throwable e) {
            // Only failures from the stream that callResult builds arrive here, because onNext
            // catches its own exceptions.
            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            // onNext has already told the user whether the downloads were handed on.
        }
    };

    /** The calls still pending; they are cancelled when the screen goes, so none reaches it after. */
    private final CompositeDisposable pendingCalls = new CompositeDisposable();

    @Override
    public void onDestroy() {
        // clear disposes every call added so far and keeps the container usable. It runs before
        // super.onDestroy.
        pendingCalls.clear();
        super.onDestroy();
    }

    private void getInstaData() {

        try {
            Utils.CreatFolder();
            // Text without a scheme, which Patterns.WEB_URL can still accept, throws
            // MalformedURLException here and shows "Invalid Url".
            URL mUrl = new URL(edtUrl.getText().toString());
            String domain = mUrl.getHost();
            Log.e("initViews: ", domain);
            // The host must match exactly, so hosts such as "instagram.com" or "m.instagram.com"
            // are rejected.
            if (domain.equals("www.instagram.com")) {
                // The raw text is passed on because callDownload strips the query itself.
                callDownload(edtUrl.getText().toString());
            } else {
                Toast.makeText(getActivity(), "Invalid Url", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("Exception Url", e.getMessage());
            Toast.makeText(getActivity(), "Invalid Url", Toast.LENGTH_SHORT).show();
        }


    }

    private void callDownload(String link) {
        // For example, path "/p/abc/" with query "igshid=x" keeps its scheme, host and path, loses
        // the query, and then gets "?__a=1" appended.
        String url = mUrlWithoutParameters(link);
        url += "?__a=1";
        try {
            if (isNetworkAvailable()) {
                // The disposable is kept so that onDestroy can cancel the call.
                if (packageClassForAPI != null)
                    pendingCalls.add(packageClassForAPI.callResult(observer, url, "ds_user_id=; sessionid="));
            } else {
                Toast.makeText(getActivity(), "Connexion Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the last path segment, so path "/v/t51/123_n.jpg" gives "123_n.jpg". getPath leaves
     * out the query. If the URL can't be parsed, the name falls back to the current millis plus
     * ".png".
     */
    public String mImageFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException mEx) {
            mEx.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Uses the same rule as mImageFilenameFromURL, but the fallback name ends in ".mp4".
     */
    public String mVideoFilenameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException mEx) {
            mEx.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    private String mUrlWithoutParameters(String url) {
        try {
            URI uri = new URI(url);

            // The five-argument URI constructor rebuilds the link with a null query, so the
            // fragment is kept and any "?…" part is dropped.
            return new URI(uri.getScheme(),
                    uri.getAuthority(),
                    uri.getPath(),
                    null, // Ignore the query part of the input url
                    uri.getFragment()).toString();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Enter Valid Url", Toast.LENGTH_SHORT).show();
            // On a parse failure the user sees a toast and the caller gets an empty string.
            return "";
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager conManager = (ConnectivityManager) getActivity().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, so both a null
        // result and a network that isn't connected count as offline.
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        return (networkInfo != null) && networkInfo.isConnected();
    }
}
