/*
 * Lists saved media files in a two-column grid, one folder at a time. Five cards act as tabs:
 * clicking one highlights it, reloads the grid from that source's folder and tries to show an
 * interstitial ad. refreshData rebuilds the shared pics list and attaches a fresh adapter on every
 * call, starting with the WhatsApp folder when the view is created.
 */
package com.telveNex.gbazerdownloadernew;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telveNex.gbazerdownloadernew.PackageTools.Utils;
import com.telveNex.gbazerdownloadernew.adapters.GalleryPicAdapter;
import com.telveNex.gbazerdownloadernew.apiModels.StatusModel;

import java.io.File;
import java.util.ArrayList;

public class GalleryFragment extends Fragment {

    RecyclerView rcyPic;
    /**
     * pics is cleared and refilled by each refreshData call and then passed to the new adapter.
     */
    ArrayList<Object> pics,videos;
    StatusModel statusModel;
    /**
     * Reads only the folder's direct entries and keeps files by URI suffix, which is
     * case-sensitive: "clip.mp4" and "a.png" are listed, while ".nomedia", "notes.txt" and "a.JPG"
     * are not. A missing folder, for which listFiles gives null, leaves the grid empty.
     */
    private void refreshData(File f) {
        pics.clear();
        File[] files = f.listFiles();
        if (files!=null){
            for(File file:files) {
                // Each file needs a new model because each one is stored in the list; the field
                // only holds the latest.
                statusModel = new StatusModel();
                statusModel.setUri(Uri.fromFile(file));
                statusModel.setPath(file.getAbsolutePath());
                statusModel.setFilename(file.getName());
                if (statusModel.getUri().toString().endsWith(".nomedia")) {

                }else {
                    if(statusModel.getUri().toString().endsWith(".mp4") || statusModel.getUri().toString().endsWith(".gif") ){
                        pics.add(statusModel);
                    }
                    else if (statusModel.getUri().toString().endsWith(".jpg")||statusModel.getUri().toString().endsWith(".png")){
                        pics.add(statusModel);
                    }
                }
            }
        }

        // A new adapter and layout manager replace the old ones on each call, so the grid always
        // shows exactly the current folder's list.
        GalleryPicAdapter galleryPicAdapter = new GalleryPicAdapter(getContext(),pics);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false);
        rcyPic.setLayoutManager(gridLayoutManager);
        rcyPic.setAdapter(galleryPicAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        pics = new ArrayList<>();
        videos = new ArrayList<>();
        rcyPic = view.findViewById(R.id.rcy_pics);
        // Must run after pics and rcyPic are set, since refreshData uses both.
        refreshData(Utils.RootDirectoryWhatsappShow);
        final ArrayList<CardView> cards = new ArrayList<>();
        ArrayList<TextView> cardsTxt = new ArrayList<>();
        CardView crdWp = view.findViewById(R.id.crd_wp);
        CardView crdInsta = view.findViewById(R.id.crd_insta);
        CardView crdFace = view.findViewById(R.id.crd_fb);
        CardView crdTik = view.findViewById(R.id.crd_tik);
        CardView crdTwi = view.findViewById(R.id.crd_twi);
        cards.add(crdWp);
        cards.add(crdInsta);
        cards.add(crdFace);
        cards.add(crdTik);
        cards.add(crdTwi);
        for (final CardView card:cards){
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // White text marks the selected card, so the styles change only when a
                    // different card is clicked; the folder reload and the ad attempt still run on
                    // every click.
                    if (((TextView)card.getChildAt(0)).getCurrentTextColor()!=Color.WHITE){
                        // This loop's variable shadows the captured card, so after the loop ends,
                        // card again refers to the clicked card, which is then highlighted.
                        for (CardView card:cards){
                            ((TextView)card.getChildAt(0)).setTextColor(Color.parseColor("#32931B"));
                            card.setCardBackgroundColor(Color.TRANSPARENT);
                        }
                        ((TextView)card.getChildAt(0)).setTextColor(Color.WHITE);
                        card.setCardBackgroundColor(Color.parseColor("#32931B"));
                    }
                    // Each card lists its source's folder.
                    if (card.getId()==R.id.crd_wp){
                        refreshData(Utils.RootDirectoryWhatsappShow);
                    }
                    else if (card.getId()==R.id.crd_fb){
                        refreshData(Utils.RootDirectoryFacebookShow);
                    }
                    else if (card.getId()==R.id.crd_twi){
                        refreshData(Utils.RootDirectoryTwitterShow);
                    }
                    else if (card.getId()==R.id.crd_insta){
                        refreshData(Utils.RootDirectoryInstaShow);
                    }
                    else if (card.getId()==R.id.crd_tik){
                        refreshData(Utils.RootDirectoryTikTokShow);
                    }
                    // As in the other screens, gbAdmob takes precedence, and interstitialAd is
                    // tried only when gbAdmob has nothing loaded.
                    if (WelcomeFragment.gbAdmob.isLoaded()){
                        WelcomeFragment.gbAdmob.show();
                    }else if (WelcomeFragment.interstitialAd.isAdLoaded()){
                        WelcomeFragment.interstitialAd.show();
                    }
                }
            });
        }

        ImageView imgPictures = view.findViewById(R.id.img_pictures);
        ImageView imgVideos = view.findViewById(R.id.img_videos);
        final boolean[] showPic = {true};

        ImageView imgGoback = view.findViewById(R.id.img_goback);
        imgGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Navigation.findNavController(view).popBackStack();
            }
        });
        return view;
    }
}
