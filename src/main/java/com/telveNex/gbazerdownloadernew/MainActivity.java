/*
 * Sets up the main activity. It installs the emoji provider, inflates activity_main, requests
 * external storage read and write access, starts BlockClass on the shared preferences file, and
 * initialises two ad SDKs. The permission result and both ad initialisation callbacks are ignored.
 */
package com.telveNex.gbazerdownloadernew;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.telveNex.gbazerdownloadernew.BlockAds.BlockClass;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    private BlockClass blockClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is installed before setContentView so any emoji views in the layout inflate
        // with it in place.
        EmojiManager.install(new IosEmojiProvider());
        setContentView(R.layout.activity_main);

        Dexter.withContext(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {}
                    // Continues straight to the system prompt instead of showing an explanation
                    // first.
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {token.continuePermissionRequest();}
                }).check();



        // This is the same preferences file that InstagramFragment reads GbPackName from.
        prefs = getSharedPreferences("GbIndewx", Context.MODE_PRIVATE);
        blockClass = new BlockClass(prefs,"gbdemoowner");
        blockClass.GbListenner();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(MainActivity.this);
    }

    SharedPreferences prefs;
}
