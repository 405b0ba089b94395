/*
 * Shows status images and saves the tapped one. Binding casts each item to StatusModel and loads
 * its URI with Glide. A click copies the file at the model's path into
 * Utils.RootDirectoryWhatsappShow, asks the media scanner to index the copy so it appears in
 * galleries, then shows a toast. The scan target is built from the model's name while the copy
 * keeps the source file's name, so the two must agree.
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

public class WpPicAdapter extends RecyclerView.Adapter<WpPicAdapter.WpPicViewHolder> {
    ArrayList<Object> pics;
    Context context;
    LayoutInflater inflater;



    public WpPicAdapter(Context context,ArrayList<Object> pics) {
        this.pics = pics;
    this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public WpPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.wp_pic_card, parent, false);
        return new WpPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WpPicViewHolder holder, final int position) {
        // Final so the click listener can read it; any element that is not a StatusModel fails
        // here with ClassCastException.
        final StatusModel model=(StatusModel) pics.get(position);
        Glide.with(context)
                .load(model.getUri())
                .into(holder.imgPic);

        holder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The copy source is the model's file-system path, not the URI used for display,
                // so a model must carry both.
                String pathSource = model.getPath();
                File source = new File(pathSource);
                // A shared static directory; copyFileToDirectory creates it when missing and
                // overwrites a file of the same name already in it.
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

                // The scanned path must be the copy's full path: the directory, File.separator,
                // then the model's name, so a directory /x and name a.jpg give /x/a.jpg.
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

                // Shown right after the scan is requested, without waiting for it to finish.
                Toast.makeText(context, "Download has completed", Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public int getItemCount() {
        // Logs the size at error level on each call, and RecyclerView calls this often during
        // layout.
        Log.e("imgSize",pics.size()+"");
        return pics.size();
    }

    public class WpPicViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic;
        public WpPicViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.img_picture);

        }

    }

}
