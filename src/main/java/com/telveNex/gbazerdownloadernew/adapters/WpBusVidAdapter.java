/*
 * Shows thumbnails for a list of video files. Each bind opens a MediaMetadataRetriever on the
 * file's path, grabs one frame, releases the retriever and puts the frame on the card. Cards here
 * have no click handling.
 */
package com.telveNex.gbazerdownloadernew.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telveNex.gbazerdownloadernew.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class WpBusVidAdapter extends RecyclerView.Adapter<WpBusVidAdapter.WpVidViewHolder>{
    ArrayList<File> videos;
    Context context;
    LayoutInflater inflater;

    public WpBusVidAdapter(Context context, ArrayList<File> videos) {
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
    public void onBindViewHolder(@NonNull WpVidViewHolder holder, int position) {
        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
        // The path comes from File.toString; an unreadable path makes setDataSource throw
        // IllegalArgumentException, which propagates out of the bind.
        mMMR.setDataSource(videos.get(position).toString());
        // thumbnail from the frame at 100 microseconds
        Bitmap bitmap = mMMR.getFrameAtTime(100);
        try {
            // Released on every bind, so each retriever lives only for one frame grab; an
            // IOException is only logged and the frame is still shown.
            mMMR.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // getFrameAtTime returns null when no frame can be taken, which leaves the card blank.
        holder.imgPicture.setImageBitmap(bitmap);


    }

    @Override
    public int getItemCount() {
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
