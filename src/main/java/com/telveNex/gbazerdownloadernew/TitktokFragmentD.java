/*
 * Takes a pasted video page link, checks it, and fetches the page with Jsoup on a background task.
 * It reads the video address from a JSON script in the page and starts a download through
 * Utils.getDownload. The first button downloads that address directly. The second button first
 * runs withoutWatermark on a second background task, which reads the video response for a marker
 * and builds another address from it. The fields isWatermark and videoUrl carry state from the
 * button taps through both tasks. Two tab images switch between a guide panel and a paste panel,
 * and a banner image is loaded from Firebase Storage and opens a store page when tapped.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.telveNex.gbazerdownloadernew.PackageApi.PackageClassForAPI;
import com.telveNex.gbazerdownloadernew.PackageTools.Utils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class TitktokFragmentD extends Fragment {

    ImageView imgGuidTab, imgPastUrl,gbBanner;
    SharedPreferences prefs;
    StorageReference storage;
    EditText edtUrl;
    Button downloadA,downloadB;
    /**
     * Set by each download button just before its fetch starts and read when that fetch finishes,
     * so with overlapping taps the last tap decides.
     */
    Boolean isWatermark = true;
    PackageClassForAPI packageClassForAPI;

    /**
     * Written by callGetTikTokData, read by getDownloadLinkWithout in the background, and cleared
     * only after that second task hands off its download.
     */
    String videoUrl = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_titktok_d, container, false);
        imgGuidTab = v.findViewById(R.id.img_guid_tab);
        imgPastUrl = v.findViewById(R.id.img_past_url);
        LinearLayout layoutGuide = v.findViewById(R.id.layout_guide);
        ConstraintLayout layoutPasteUrl = v.findViewById(R.id.layout_past_url);
        // A one-element array lets the anonymous listeners change the flag; true means the guide
        // panel is the active tab.
        final boolean[] isGuide = {true};
        imgGuidTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already active does nothing.
                if (!isGuide[0]) {
                    isGuide[0] = true;
                    imgGuidTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.guide_enabled, null));
                    imgPastUrl.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.past_url_disabled, null));
                    layoutGuide.setVisibility(View.VISIBLE);
                    layoutPasteUrl.setVisibility(View.GONE);
                }
            }
        });

        imgPastUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGuide[0]) {
                    isGuide[0] = false;
                    imgGuidTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.guide_disabled, null));
                    imgPastUrl.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.past_url_enabled, null));
                    layoutGuide.setVisibility(View.GONE);
                    layoutPasteUrl.setVisibility(View.VISIBLE);
                }
            }
        });

        v.findViewById(R.id.img_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(view).popBackStack();
            }
        });
        return v;
    }
    private void getImageFromGbStorage(View view) {
        gbBanner = view.findViewById(R.id.gbBanner);
        // The banner image and the package name both come from outside this code: the image from a
        // fixed Storage path, the name from shared preferences.
        storage = FirebaseStorage.getInstance().getReference().child("imggb/gbtoff.png");
        prefs= getActivity().getSharedPreferences("GbIndewx",Context.MODE_PRIVATE);
        gbBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: scheme is tried first. If no app handles it, startActivity
                    // throws and the catch opens the web store page instead. A missing preference
                    // gives an empty id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + prefs.getString("GbPackName", ""))));
                } catch (Exception e1) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + prefs.getString("GbPackName",""))));
                }
            }
        });

        try {
            // Throws IOException if the temporary file cannot be created, which the outer catch
            // logs. The suffix has no dot, so the name ends in "png" directly.
            final File tempFile = File.createTempFile("gbappsl", "png");
            storage.getFile(tempFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                    // The temporary file is deleted once it is decoded. A null bitmap leaves the
                    // banner unchanged.
                    tempFile.delete();
                    if (bmp != null){
                        gbBanner.setImageBitmap(bmp);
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

        // onViewCreated runs after onCreateView, so these views already exist in the inflated
        // layout.
        downloadB = view.findViewById(R.id.downloadB);
        downloadA = view.findViewById(R.id.downloadA);
        edtUrl = view.findViewById(R.id.edt_link);
        downloadA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWatermark = true;
                String userInputUrl = edtUrl.getText().toString();
                // The empty check comes before the pattern test so that each case gets its own
                // message.
                if (userInputUrl.equals("")) {
                    Toast.makeText(getActivity(), "Url field can't be Empty", Toast.LENGTH_SHORT).show();
                } else if (!Patterns.WEB_URL.matcher(userInputUrl).matches()) {
                    Toast.makeText(getActivity(), "EnterValid URL", Toast.LENGTH_SHORT).show();
                } else {
                    GetTikTokData(userInputUrl);
                }
            }
        });
        downloadB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWatermark = false;
                String userInputUrl = edtUrl.getText().toString();
                if (userInputUrl.equals("")) {
                    Toast.makeText(getActivity(), "Url field can't be Empty", Toast.LENGTH_SHORT).show();
                } else if (!Patterns.WEB_URL.matcher(userInputUrl).matches()) {
                    Toast.makeText(getActivity(), "EnterValid URL", Toast.LENGTH_SHORT).show();
                } else {
                    GetTikTokData(userInputUrl);
                }
            }
        });
        packageClassForAPI = PackageClassForAPI.getInstance(getActivity());
        Utils.CreatFolder();
        getImageFromGbStorage(view);
    }

    /**
     * Accepts a link only if new URL() can parse it and its host contains the expected domain as a
     * substring, so a host with a subdomain prefix also passes. Parse errors end in the catch with
     * the same toast.
     */
    private void GetTikTokData(String url) {
        try {
            Utils.CreatFolder();
            URL url1 = new URL(url);
            String host = url1.getHost();
            if (host.contains("tiktok.com")) {
                // A new task instance is made for each tap, because an AsyncTask can run only
                // once.
                new callGetTikTokData().execute(url);
            } else {
                Toast.makeText(getActivity(), "Enter Valid Url", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Enter Valid Url", Toast.LENGTH_SHORT).show();
        }
    }

    class callGetTikTokData extends AsyncTask<String, Void, Document> {
        Document tikDocument;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                // On IOException, tikDocument stays null and is returned, which the null handling
                // in onPostExecute catches.
                tikDocument = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return tikDocument;
        }

        @Override
        protected void onPostExecute(Document s) {
            // The user may have left the screen while the page was fetched.
            if (getActivity() == null) {
                return;
            }
            try {
                // Both script elements must exist. If either is missing, or the fetch failed,
                // html() or select() throws NullPointerException, and the catch below shows
                // "Error".
                String contentData = s.select("script[id=\"videoObject\"]").last().html();
                String contentData2 = s.select("script[id=\"__NEXT_DATA__\"]").last().html();
                // An empty script body ends the task silently, with no toast.
                if (!contentData.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(contentData);
                        // The parsed object is thrown away; its only effect is that invalid JSON
                        // in the second script goes to the catch.
                        new JSONObject(contentData2);
                        // getString throws JSONException when contentUrl is missing, and the inner
                        // catch shows "Error".
                        videoUrl = jsonObject.getString("contentUrl");

                        if(isWatermark){
                            // The file name uses the current time in milliseconds, so repeated
                            // downloads get different names.
                            Utils.getDownload(Utils.RootDirectoryTikTok, getActivity(), videoUrl,
                                    "tiktok_" + System.currentTimeMillis() + ".mp4");
                        }else{
                            // Starts the second task, which reads the videoUrl field just set
                            // above.
                            new getDownloadLinkWithout().execute();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Reads the response line by line into a growing buffer, finds the first "vid:", and takes the
     * text after it up to the first '%', with every non-alphanumeric character removed. For
     * example, "...vid:ab_12%3A..." gives "ab_12", then "ab12", which is appended to a fixed play
     * address. Returns "" if the stream ends first or anything throws.
     */
    public String withoutWatermark(String originalUrl) {
        try {
            String clearUrl;
            String VID = "vid:";
            String PERCENT = "%";
            URL url = new URL(originalUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
                // The whole buffer is searched again after each line, so a marker that spans a
                // line break is still found.
                if (buffer.toString().contains(VID)) {
                    try {
                        if (!buffer.substring(buffer.indexOf(VID)).substring(0, 4).equals(VID)) {
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    clearUrl = buffer.substring(buffer.indexOf(VID));
                    // If no '%' follows the marker yet, the next lines are read first.
                    if (!clearUrl.contains(PERCENT)) {
                        continue;
                    }
                    clearUrl = clearUrl.substring(4, clearUrl.indexOf(PERCENT));
                    clearUrl = clearUrl.replaceAll("[^A-Za-z0-9]", "").trim();
                    return "http://api2.musical.ly/aweme/v1/play/?video_id=" + clearUrl;
                }
            }
            // The stream ended without a marker followed by '%'.
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Runs withoutWatermark off the main thread on the address held in the videoUrl field.
     * doInBackground ignores its string arguments.
     */
    private class getDownloadLinkWithout extends AsyncTask<String, String, String> {
        String response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                response = withoutWatermark(videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // response is null only if withoutWatermark itself throws, which its own catch-all
            // makes unlikely; otherwise it may be "".
            return response;
        }
        @Override
        protected void onPostExecute(String file_url) {
            // The user may have left the screen while the address was read.
            if (getActivity() == null) {
                return;
            }
            try {
                // An empty address from withoutWatermark is passed on as is. Any exception from
                // the call shows "Error" instead.
                Utils.getDownload(Utils.RootDirectoryTikTok, getActivity(), file_url, "tiktok_" + System.currentTimeMillis() + ".mp4");
                // Only this path clears the field and the input box; the direct download in
                // callGetTikTokData leaves both as they are.
                videoUrl = "";
                edtUrl.setText("");
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
