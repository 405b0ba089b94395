/*
 * Downloads a Facebook video from a pasted link and shows a step-by-step guide for finding that
 * link. Two tabs switch between the guide and the paste panel, and each tab click may show an
 * interstitial ad. The download button checks the text as a web URL, SetFacebookDownloader checks
 * the host, and callGetSocialData fetches the page off the main thread, reads its og:video meta
 * tag and passes the video address to Utils for downloading. Separately, a banner image is fetched
 * from Firebase Storage, and the banner links to a Play Store listing whose package name comes
 * from shared preferences.
 */
package com.telveNex.gbazerdownloadernew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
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

import com.telveNex.gbazerdownloadernew.PackageTools.Utils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FacebookFragment extends Fragment {
    /**
     * Holds the address read from the page between extraction and the download call, and is reset
     * to empty after a download starts.
     */
    String videoLink = "";
    EditText edt_link;
    ImageView imgGuidTab,imgPastUrl;
    ImageView gbBanner;
    SharedPreferences prefs;
    StorageReference storage;
    /**
     * Tries gbAdmob first and falls back to interstitialAd only when gbAdmob has nothing loaded;
     * if neither is ready, nothing is shown.
     */
    private void ShowInterStitial() {
        if (WelcomeFragment.gbAdmob.isLoaded()){
            WelcomeFragment.gbAdmob.show();
        }else if (WelcomeFragment.interstitialAd.isAdLoaded()){
            WelcomeFragment.interstitialAd.show();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facebook, container, false);
        imgGuidTab = view.findViewById(R.id.img_guid_tab);
        imgPastUrl = view.findViewById(R.id.img_past_url);
        edt_link = view.findViewById(R.id.edt_link);

        final LinearLayout guideLayout = view.findViewById(R.id.layout_guide);
        final RelativeLayout pastUrlLayout = view.findViewById(R.id.layout_past_url);
        // One-element arrays let the anonymous listeners change state that a captured local could
        // not; true means the guide panel is showing.
        final boolean[] isGuide = {true};

        imgGuidTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The panels swap only when the other one is active, so repeated clicks on the
                // current tab redraw nothing, but the ad attempt still runs on every click.
                if (!isGuide[0]){
                    isGuide[0] = true;
                    imgGuidTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.guide_enabled,null));
                    imgPastUrl.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.past_url_disabled,null));
                    guideLayout.setVisibility(View.VISIBLE);
                    pastUrlLayout.setVisibility(View.GONE);
                }
                ShowInterStitial();

            }
        });
        imgPastUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGuide[0]){
                    isGuide[0] = false;
                    imgGuidTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.guide_disabled,null));
                    imgPastUrl.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.past_url_enabled,null));
                    guideLayout.setVisibility(View.GONE);
                    pastUrlLayout.setVisibility(View.VISIBLE);
                }
                ShowInterStitial();

            }
        });
        final ImageView imgGuideNext = view.findViewById(R.id.img_guide_next);
        imgGuideNext.setEnabled(true);
        final ImageView imgGuid = view.findViewById(R.id.img_guid);
        // The steps cycle 1, 2, 3 and back. From 1 a click shows guide image 2, from 2 it shows
        // image 3, and from 3 the else branch resets the count to 1 and shows image 1.
        final int[] guideCount = {1};
        imgGuideNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guideCount[0] ==1){
                    guideCount[0]++;
                    imgGuideNext.setImageDrawable(getResources().getDrawable(R.drawable.copy_link));
                    imgGuid.setImageDrawable(getResources().getDrawable(R.drawable.fb_guide_2));
                }else if (guideCount[0] ==2){
                    guideCount[0]++;
                    imgGuideNext.setImageDrawable(getResources().getDrawable(R.drawable.download_page));
                    imgGuid.setImageDrawable(getResources().getDrawable(R.drawable.fb_guide_3));
                }else{
                    guideCount[0] =1;
                    imgGuideNext.setImageDrawable(getResources().getDrawable(R.drawable.click_3_points));
                    imgGuid.setImageDrawable(getResources().getDrawable(R.drawable.fb_guide_1));
                }
            }
        });
        ImageView imgGoback = view.findViewById(R.id.img_goback);
        imgGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Navigation.findNavController(view).popBackStack();
            }
        });

        return view;
    }

    /**
     * Sets the banner's click target first and then starts the image download, so the banner stays
     * clickable even if the download never finishes.
     */
    private void getImageFromGbStorage(View view) {
        gbBanner = view.findViewById(R.id.gbBanner);
        storage = FirebaseStorage.getInstance().getReference().child("imggb/gbtoff.png");
        prefs = getActivity().getSharedPreferences("GbIndewx", Context.MODE_PRIVATE);
        gbBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Tries the store app through a market: URI. If starting that throws, for
                    // example because no app handles it, the same package opens as a Play Store
                    // web page. A missing preference gives an empty package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + prefs.getString("GbPackName",""))));
                }catch (Exception e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + prefs.getString("GbPackName",""))));
                }
            }
        });


        try {
            // Creating the temp file can throw an IOException, which the catch below logs;
            // download failures after that point are not handled here.
            final File tempFile = File.createTempFile("gbappsl", "png");
            storage.getFile(tempFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // The temp file is deleted right after decoding. A file that fails to decode
                    // gives a null bitmap and leaves the banner as it was.
                    Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                    tempFile.delete();
                    if(bitmap!=null)
                    {
                        gbBanner.setImageBitmap(bitmap);
                    }

                }
            });
        } catch (Exception e) {
            Log.e("imegenot",e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imgDownload = view.findViewById(R.id.img_download);
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String myUrl = edt_link.getText().toString();
                // Only text matching Android's web-URL pattern starts a download; anything else is
                // ignored with no message.
                if (Patterns.WEB_URL.matcher(myUrl).matches() && !myUrl.equals("")){
                    SetFacebookDownloader();

                }
            }
        });

        getImageFromGbStorage(view);
    }

    /**
     * Checks the host before any network work and starts the background fetch with the raw field
     * text. Every failure here ends in the same "InvalidUrl" toast.
     */
    private void SetFacebookDownloader() {

        try {

            Utils.CreatFolder();
            // Text without a scheme, such as "facebook.com/x", makes the URL constructor throw,
            // and the catch shows "InvalidUrl". contains() also accepts subdomains like m.facebook.com.
            URL aURL = new URL(edt_link.getText().toString());
            String host = aURL.getHost();
            Log.e( "initViews: ", host );
            if(host.contains("facebook.com"))
            {

                new callGetSocialData().execute(edt_link.getText().toString());

            }
            else{
                Toast.makeText(getActivity(), "InvalidUrl",
                        Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "InvalidUrl", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The Jsoup fetch runs on a background thread, while tag extraction and the download start run
     * on the main thread, where the fragment's views can be touched.
     */
    class callGetSocialData extends AsyncTask<String, Void,Document> {
        Document fbDocument;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Document doInBackground(String... params) {
            try {
                // On IOException, null is returned. onPostExecute then catches the resulting
                // NullPointerException and shows "Error"; nothing is downloaded.
                fbDocument = Jsoup.connect(params[0]).get();
            } catch (IOException e) {e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            return fbDocument;
        }
        @Override
        protected void onPostExecute(Document fbDocument) {
            // The user may have left the screen while the page was fetched.
            if (getActivity() == null) {
                return;
            }
            try {
                // last() takes the final og:video tag when there are several. It returns null when
                // there is none, which falls into the NullPointerException catch below. A tag
                // without content gives "", which skips the download silently.
                videoLink = fbDocument.select("meta[property=\"og:video\"]").last().attr("content");
                Log.e( "onPostExecute: ", videoLink );
                if (!videoLink.equals("")){
                    try {
                        Utils.getDownload(Utils.RootDirectoryFacebook, getActivity(), videoLink, Utils.getVideonameFromURL(videoLink));
                        // The link and the field are cleared only after getDownload returns, so a
                        // call that throws leaves the link in place for a retry.
                        videoLink = "";
                        edt_link.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (NullPointerException e){
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
