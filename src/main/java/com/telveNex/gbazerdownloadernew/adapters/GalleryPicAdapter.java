/*
 * Shows a grid of status images from a list of StatusModel items. Each bind loads the model's URI
 * into the card with Glide. The shared card layout's download corner is hidden for every card, and
 * tapping a picture has no effect.
 */
package com.telveNex.gbazerdownloadernew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telveNex.gbazerdownloadernew.R;
import com.telveNex.gbazerdownloadernew.apiModels.StatusModel;

import java.util.ArrayList;

public class GalleryPicAdapter extends RecyclerView.Adapter<GalleryPicAdapter.WpPicViewHolder> {
    /**
     * Typed as Object, so any element that is not a StatusModel fails with ClassCastException when
     * it is bound.
     */
    ArrayList<Object> pics;
    Context context;
    LayoutInflater inflater;


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up once the
     * adapter is notified.
     */
    public GalleryPicAdapter(Context context,ArrayList<Object> pics) {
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
        final StatusModel model=(StatusModel) pics.get(position);
        Glide.with(context)
                .load(model.getUri())
                .into(holder.imgPic);

        holder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    public class WpPicViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic;
        public WpPicViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.img_picture);
            // Hidden once when the holder is created; recycled holders keep it hidden because
            // binding never makes it visible again.
            View imgDownloded = itemView.findViewById(R.id.img_download_corner);
            imgDownloded.setVisibility(View.GONE);
        }
    }
}
