/*
 * Shows status videos as thumbnails and saves the tapped one. Binding casts each item to
 * StatusModel and lets Glide draw a preview from its URI. A click copies the file at the model's
 * path into Utils.RootDirectoryWhatsappShow, asks the media scanner to index the copy, then shows
 * a toast. The scan path is built from the model's name while the copy keeps the source file's
 * name, so the two must match for the copy to be indexed.
 */
package com.telveNex.gbazerdownloadernew.adapters;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telveNex.gbazerdownloadernew.PackageTools.Utils;
import com.telveNex.gbazerdownloadernew.R;
import com.telveNex.gbazerdownloadernew.apiModels.StatusModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class WpVidAdapter extends RecyclerView.Adapter<WpVidAdapter.WpVidViewHolder> {
    /**
     * Typed as Object, so every element must be a StatusModel or the cast in onBindViewHolder
     * throws ClassCastException.
     */
    ArrayList<Object> videos;
    Context context;
    LayoutInflater inflater;

    public WpVidAdapter(Context context,ArrayList<Object> videos) {
        this.videos = videos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public WpVidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.wp_pic_card, parent, false);
        return new WpVidViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WpVidViewHolder holder, final int position) {
        // Final because the click listener below reads it after the bind returns.
        final StatusModel model=(StatusModel) videos.get(position);

        // The preview comes from the URI, while the saved file comes from getPath, so both must
        // point at the same video.
        Glide.with(context).load(model.getUri()).into(holder.imgPicture);

        holder.imgPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // new File with a null path throws NullPointerException, so a model without a path
                // cannot be saved.
                String pathSource = model.getPath();
                File source = new File(pathSource);
                // copyFileToDirectory creates this directory when missing and replaces a
                // same-named file already in it.
                File destDir = Utils.RootDirectoryWhatsappShow;

                try {
                    // The copy keeps the source file name. On an IOException the user is told, and
                    // nothing is scanned.
                    FileUtils.copyFileToDirectory(source,destDir);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The scanned path joins the directory, File.separator and the model's name, e.g.
                // directory /x and name v.mp4 give /x/v.mp4, which names the copy only when the
                // model's name equals the source file's name.
                MediaScannerConnection.scanFile(
                        context,
                        new String[]{Utils.RootDirectoryWhatsappShow.getPath()+File.separator+model.getName()},
                        new String[]{"*/*"},
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {

                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });

                // Reached only when the copy succeeded; the scan may still be running.
                Toast.makeText(context, "Download has completed", Toast.LENGTH_SHORT).show();


            }
        });


    }

    @Override
    public int getItemCount() {
        // Logs the size at error level on each call, which RecyclerView makes often.
        Log.e("vidSize",videos.size()+"");
        return videos.size();
    }

    public class WpVidViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPicture;
        public WpVidViewHolder(@NonNull View itemView) {
            super(itemView);

            imgPicture = itemView.findViewById(R.id.img_picture);


        }
    }
}
