/*
 * Mirrors an ad configuration node from Firebase Realtime Database into SharedPreferences. The
 * constructor opens one editor on the given preferences and a reference to the child node named by
 * refName. GbListenner then keeps that node's four values copied under fixed keys, while LimitAds
 * writes a flag through the same shared editor.
 */
package com.telveNex.gbazerdownloadernew.BlockAds;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class BlockClass {


    SharedPreferences.Editor GbEditor;
    DatabaseReference GbdataBase;





    public BlockClass(SharedPreferences sharedPreferences,String refName) {

        GbEditor = sharedPreferences.edit();
        GbdataBase = FirebaseDatabase.getInstance().getReference().child(refName);

    }


    public void LimitAds()
    {
        // Writes false under "gbLimit" and commits synchronously, so the value is stored before
        // the call returns.
        GbEditor.putBoolean("gbLimit", false);
        GbEditor.commit();


    }




    public void GbListenner() {
        final ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue maps the node's children onto FirebaseModel by bean properties and
                // returns null when the node has no data; a null model makes the first put throw,
                // and the empty catch then drops the whole update uncommitted.
                final FirebaseModel gbFireBaseModel = snapshot.getValue(FirebaseModel.class);
                try {

                    GbEditor.putString("GbAdFacebook", gbFireBaseModel.getGbfbAds());
                    GbEditor.putString("GbAdmob", gbFireBaseModel.getGbAdmobAds());
                    GbEditor.putInt("GbDuration", gbFireBaseModel.getmDuration());
                    GbEditor.putString("GbPackName", gbFireBaseModel.getPackageName());

                    Log.e("admob",String.valueOf(gbFireBaseModel.getGbAdmobAds()));


                    GbEditor.commit();

                } catch (Exception ex) {
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        // The listener stays attached and fires once with the current data and again on every
        // change; nothing here removes it.
        GbdataBase.addValueEventListener(listener);

    }

}
