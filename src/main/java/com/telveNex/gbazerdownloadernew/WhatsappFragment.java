/*
 * Lists status media files from a fixed folder on external storage and shows them in two
 * two-column grids, one for pictures and one for videos. Files are sorted by name suffix into
 * StatusModel entries. Two image buttons switch which grid is visible, sharing one flag, and a
 * back button pops the navigation stack.
 */
package com.telveNex.gbazerdownloadernew;

import android.net.Uri;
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

import com.telveNex.gbazerdownloadernew.adapters.WpPicAdapter;
import com.telveNex.gbazerdownloadernew.adapters.WpVidAdapter;
import com.telveNex.gbazerdownloadernew.apiModels.StatusModel;

import java.io.File;
import java.util.ArrayList;

public class WhatsappFragment extends Fragment {

    /**
     * Both lists hold StatusModel objects typed as Object and are rebuilt on every onCreateView.
     */
    ArrayList<Object> pics;
    ArrayList<Object> videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_whatsapp, container, false);

        pics = new ArrayList<>();
        videos = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the null check then
        // leaves both lists empty, so both grids show nothing.
        File list[] = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses").listFiles();
        if (list != null){
            for (File file : list) {
                StatusModel statusModel = new StatusModel();
                statusModel.setUri(Uri.fromFile(file));
                statusModel.setPath(file.getAbsolutePath());
                statusModel.setFilename(file.getName());
                // The checks run on the URI string's suffix and are case-sensitive: "a.mp4" goes
                // to videos and "b.png" to pics, while ".nomedia", "c.jpeg" and "D.JPG" land in
                // neither list.
                if (!statusModel.getUri().toString().endsWith(".nomedia")){
                    // GIFs are put with videos, so the video adapter renders them.
                    if (statusModel.getUri().toString().endsWith(".mp4") || statusModel.getUri().toString().endsWith(".gif")){
                        videos.add(statusModel);
                    }else if (statusModel.getUri().toString().endsWith(".jpg") || statusModel.getUri().toString().endsWith(".png")){
                        pics.add(statusModel);
                    }
                }
            }
        }

        // Pictures
        WpPicAdapter picAdapter = new WpPicAdapter(getContext(), pics);
        RecyclerView rcyPic = view.findViewById(R.id.rcy_pics);
        // Two columns, scrolling vertically; the video grid uses the same setup.
        rcyPic.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        rcyPic.setAdapter(picAdapter);

        // Videos
        WpVidAdapter videoAdapter = new WpVidAdapter(getContext(), videos);
        RecyclerView rcyVideo = view.findViewById(R.id.rcy_videos);
        rcyVideo.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        rcyVideo.setAdapter(videoAdapter);

        ImageView imgPictures = view.findViewById(R.id.img_pictures);
        ImageView imgVideos = view.findViewById(R.id.img_videos);

        // A one-element array lets the anonymous listeners change the flag; true means the
        // pictures grid is the active one.
        final boolean[] picActivated = {true};

        imgPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already active does nothing, so drawables and visibility
                // change only on a real switch.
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
                    // Logs the whole video list through StatusModel.toString on each switch to
                    // videos.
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
                // Returns to the previous destination rather than navigating to a fixed one.
                Navigation.findNavController(view).popBackStack();
            }
        });

        return view;
    }
}
