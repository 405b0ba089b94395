/*
 * Lists status media files from a business-app folder on external storage and shows them as raw
 * File objects in two two-column grids. Files are sorted by substrings of their full path, not by
 * suffix. Two image buttons toggle which grid is visible through one shared flag, and a back
 * button pops the navigation stack.
 */
package com.telveNex.gbazerdownloadernew;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telveNex.gbazerdownloadernew.adapters.WpBusPicAdapter;
import com.telveNex.gbazerdownloadernew.adapters.WpBusVidAdapter;

import java.io.File;
import java.util.ArrayList;

public class WpBuisnessFragment extends Fragment {

    /**
     * Unlike the other status screen, these lists hold File objects directly; both are rebuilt
     * each time the view is created.
     */
    ArrayList<File> pics;
    ArrayList<File> videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wp_buisness, container, false);

        pics = new ArrayList<>();
        videos = new ArrayList<>();
        // A missing or unreadable folder makes listFiles return null, and the unbraced if then
        // skips the whole loop, leaving both grids empty.
        File list[] = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses").listFiles();
        if (list != null)
            for (File file : list) {
                // contains matches anywhere in the path: "a.mp4" and "b.gif" go to videos, "c.jpg"
                // to pics, while "d.png" and ".nomedia" match nothing and are dropped. The
                // pictures test has no dot, so "jpg" anywhere in the path is enough.
                if (file.toString().contains(".mp4") || file.toString().contains(".gif")) {
                    videos.add(file);
                } else if (file.toString().contains("jpg")) {
                    pics.add(file);
                }
            }

        // Pictures
        WpBusPicAdapter picAdapter = new WpBusPicAdapter(getContext(), pics);
        RecyclerView rcyPic = view.findViewById(R.id.rcy_pics);
        // Two columns, scrolling vertically; the video grid below is set up the same way.
        rcyPic.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        rcyPic.setAdapter(picAdapter);

        // Videos
        WpBusVidAdapter videoAdapter = new WpBusVidAdapter(getContext(), videos);
        RecyclerView rcyVideo = view.findViewById(R.id.rcy_videos);
        rcyVideo.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        rcyVideo.setAdapter(videoAdapter);

        ImageView imgPictures = view.findViewById(R.id.img_pictures);
        ImageView imgVideos = view.findViewById(R.id.img_videos);

        // A one-element array so the listeners can flip the flag; true marks the pictures grid as
        // active.
        final boolean[] picActivated = {true};

        imgPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a switch away from the videos tab changes drawables and visibility; tapping
                // the active tab does nothing.
                if (!picActivated[0]) {
                    picActivated[0] = true;
                    imgPictures.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pictures_status_enabled, null));
                    imgVideos.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.videos_status_disabled, null));
                    rcyPic.setVisibility(View.VISIBLE);
                    rcyVideo.setVisibility(View.GONE);
                }
            }
        });

        imgVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (picActivated[0]) {
                    // Logs the whole list of video files each time the user switches to videos.
                    Log.d("TAG", "onClick: " + videos.toString());
                    picActivated[0] = false;
                    imgVideos.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.video_status_enabled, null));
                    imgPictures.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pictures_status_disabled, null));
                    rcyPic.setVisibility(View.GONE);
                    rcyVideo.setVisibility(View.VISIBLE);
                }
            }
        });

        ImageView imgGoBack = view.findViewById(R.id.img_goback);
        imgGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops back to whatever destination opened this screen.
                Navigation.findNavController(view).popBackStack();
            }
        });

        return view;
    }
}
