/*
 * Shows a grid of image files and opens the image viewer on tap. Each bind decodes the file at its
 * path into a bitmap on the calling thread. A click navigates through the Navigation component,
 * passing that same path string as the destination's argument.
 */
package com.telveNex.gbazerdownloadernew.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.telveNex.gbazerdownloadernew.R;
import com.telveNex.gbazerdownloadernew.WpBuisnessFragmentDirections;

import java.io.File;
import java.util.ArrayList;

public class WpBusPicAdapter extends RecyclerView.Adapter<WpBusPicAdapter.WpPicViewHolder>{
    /**
     * The caller's list is stored by reference, so position indexes into whatever it holds at bind
     * and click time.
     */
    ArrayList<File> pics;
    Context context;
    LayoutInflater inflater;


    public WpBusPicAdapter(Context context, ArrayList<File> pics) {
        this.pics = pics;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public WpPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.wp_pic_card, parent, false);
        return new WpBusPicAdapter.WpPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WpPicViewHolder holder, final int position) {
        // decodeFile returns null for a file it cannot decode, which leaves the card empty; no
        // sampling options are passed, so each image is decoded at full size.
        Bitmap myBitmap = BitmapFactory.decodeFile(pics.get(position).toString());


        holder.imgPic.setImageBitmap(myBitmap);

        holder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // The generated directions class takes the path string as its argument;
              // findNavController finds the controller from the clicked view's hierarchy, so the
              // view must sit inside a navigation host.
              WpBuisnessFragmentDirections.ActionWpBuisnessFragmentToShowImageWbFragment action=WpBuisnessFragmentDirections.actionWpBuisnessFragmentToShowImageWbFragment(pics.get(position).toString());

              Navigation.findNavController(v).navigate(action);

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
        }

    }


}
