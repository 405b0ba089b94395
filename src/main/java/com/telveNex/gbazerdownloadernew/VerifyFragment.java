/*
 * Shows the phone number passed in by navigation, posts a local notification holding a random
 * code, and enables the verify button only while the typed text equals that code with its dash
 * removed. A 60-second countdown pops the screen when it runs out, and the verify button leads to
 * profile creation after trying an interstitial. onCreateView installs the listeners, while
 * onViewCreated fills in verifactionCode, so the key listener compares against the code only once
 * the view is ready. LoadAds fills the static interstitials in WelcomeFragment from ad IDs and
 * limits kept in SharedPreferences, and getImageFromGbStorage loads a banner from Firebase Storage
 * that opens a Play Store listing.
 */
package com.telveNex.gbazerdownloadernew;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.telveNex.gbazerdownloadernew.BlockAds.BlockClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.Random;

public class VerifyFragment extends Fragment {
    /**
     * verifactionCode holds the notified code without its dash, e.g. 245871 for 245-871.
     */
    String phoneNumber, verifactionCode="";
    TextView txtPhoneNumber;
    BlockClass blockClass;
    String[] spliteCode;
    SharedPreferences prefs;

    ImageView gbBanner;
    StorageReference storage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_verify,container,false);
        if(getArguments()!=null)
        {
            // Without arguments the number is neither read nor shown and txtPhoneNumber stays
            // unset.
            phoneNumber=VerifyFragmentArgs.fromBundle(getArguments()).getPhoneNumber();
            txtPhoneNumber=view.findViewById(R.id.txt_phone_number);
            txtPhoneNumber.setText(phoneNumber);
        }
        Animation rotation= AnimationUtils.loadAnimation(getContext(),R.anim.ellipse_rotation);
        ImageView imgEllipse=view.findViewById(R.id.img_elipse);
        imgEllipse.startAnimation(rotation);
        CountdownView countdownView=view.findViewById(R.id.cd_timer);
        // 60000 ms is the 60 seconds the user has to type the code.
        countdownView.start(60000);

        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                imgEllipse.clearAnimation();
                // Running out of time sends the user back to the previous screen rather than
                // showing an error.
                Navigation.findNavController(view).popBackStack();
            }
        });
        ImageView imgVerify=view.findViewById(R.id.img_verify);
        // The button starts disabled; the dimmed alpha is applied only once the key listener runs.
        imgVerify.setEnabled(false);
        imgVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same preference as ShowInterStitial in TwitterFragment: AdMob first, then
                // Facebook.
                if(WelcomeFragment.gbAdmob.isLoaded()){
                    WelcomeFragment.gbAdmob.show();
                }else if(WelcomeFragment.interstitialAd.isAdLoaded()){
                    WelcomeFragment.interstitialAd.show();
                }
                // Navigation happens whether or not an ad was shown.
                Navigation.findNavController(view).navigate(R.id.action_verifyFragment_to_creatProfileFragment);
            }
        });

        EditText edtCode=view.findViewById(R.id.edt_code);
        edtCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Runs on each key event and compares the whole current text, so deleting a digit
                // disables the button again; returning false lets the field still handle the key.
                if(edtCode.getText().toString().equals(verifactionCode))
                {
                    imgVerify.setEnabled(true);
                    imgVerify.setAlpha(1f);
                }else{
                    imgVerify.setEnabled(false);
                    imgVerify.setAlpha(0.6f);
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String spreadCode=spreadNotification();
        // Limit 2 splits only at the first dash, giving the two number parts.
        spliteCode=spreadCode.split("-",2);
        verifactionCode=spliteCode[0]+spliteCode[1];
        LoadAds();
        getImageFromGbStorage(view);
    }

    private void CreateNotification() {

        // Channels exist only from Android O; below that the channel ID given to the builder has
        // no effect. Creating a channel whose ID already exists is allowed, so this runs on every
        // code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = " Notifications";
            String description = "the personal notifications";
            int imp = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("Notification_ID", name, imp);

            channel.setDescription(description);
            NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(channel);
        }

    }
    private String spreadNotification(){

        Random random=new Random();
        // nextInt(898) yields 0 to 897, so each part is 103 to 1000; only 1000 has four digits.
        String randomeFirstNumber=String.valueOf(random.nextInt(898)+103);
        String randomeSeconsNumber=String.valueOf(random.nextInt(898)+103);
        String randome=randomeFirstNumber+"-"+randomeSeconsNumber;
        String message="";

        CreateNotification();

        NotificationCompat.Builder notification = new NotificationCompat.Builder(
                getActivity().getApplicationContext(),
                "Notification_ID"
        );

        notification.setSmallIcon(R.drawable.logo);
        notification.setContentTitle("Confirmation Code ");
        message="Your Confirmation Code: "+ randome;

        notification.setContentText(message);
        notification.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(
                getActivity().getApplicationContext()
        );

        // A fixed ID of 101 makes a new code replace the previous notification instead of adding a
        // second one.
        notificationManager.notify(101, notification.build());
        return randome;

    }

    private void LoadAds(){
        // Ad unit IDs, the load limit, the reload delay and the banner's package name are all read
        // from this preferences file.
        prefs =getActivity().getSharedPreferences("GbIndewx", Context.MODE_PRIVATE);
        blockClass=new BlockClass(prefs,"gbexampleuser");
        blockClass.GbListenner();

        // The AdMob interstitial is created once and then reused by every screen that shows it.
        if (WelcomeFragment.gbAdmob == null) {
        Toast.makeText(getActivity(), "null", Toast.LENGTH_SHORT).show();
        WelcomeFragment.gbAdmob=new InterstitialAd(getActivity());
        WelcomeFragment.gbAdmob.setAdUnitId(prefs.getString("GbAdmob",""));
    }

        // A request is made only when no ad is loaded or loading and gbLimit, true by default,
        // allows it.
        if (!WelcomeFragment.gbAdmob.isLoaded() && !WelcomeFragment.gbAdmob.isLoading()) {
        {
            if (prefs.getBoolean("gbLimit", true)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                WelcomeFragment.gbAdmob.loadAd(adRequest);
            }
        }
    }

        // Setting the listener again on each call makes it use this fragment's blockClass and
        // prefs.
        WelcomeFragment.gbAdmob.setAdListener(new AdListener() {

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Only the no-fill error calls LimitAds.
            if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                blockClass.LimitAds();
            }
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Reloads after GbDuration seconds, e.g. 30 gives a 30000 ms delay; the default 0
            // posts the reload at once. The no-argument Handler runs it on the current thread's
            // looper.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            WelcomeFragment.gbAdmob.loadAd(new AdRequest.Builder().build());
                        }
                    },
                    prefs.getInt("GbDuration",0)* 1000);
        }
    });


        // A new Facebook interstitial replaces the static one on every call, unlike the AdMob one;
        // the one it replaces is destroyed first.
        if (WelcomeFragment.interstitialAd != null) {
            WelcomeFragment.interstitialAd.destroy();
        }
        WelcomeFragment.interstitialAd =new com.facebook.ads.InterstitialAd(getActivity(),prefs.getString("GbAdFacebook",""));
        InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            WelcomeFragment.interstitialAd.loadAd();
                        }
                    },
                    prefs.getInt("GbDuration",0)*1000);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The Facebook interstitial is shown as soon as it finishes loading, not when the user
            // acts.
            WelcomeFragment.interstitialAd.show();
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

        if (!WelcomeFragment.interstitialAd.isAdLoaded()) {
        WelcomeFragment.interstitialAd.loadAd(
                WelcomeFragment.interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

    }

    }

    private void getImageFromGbStorage(View view){
        gbBanner=view.findViewById(R.id.gbBanner);
        // The banner always comes from the same path in the app's default storage bucket.
        storage= FirebaseStorage.getInstance().getReference().child("imggb/gbtoff.png");
        prefs=getActivity().getSharedPreferences("GbIndewx",Context.MODE_PRIVATE);
       gbBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme opens the store app; if nothing handles it, startActivity
                    // throws and the web listing is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + prefs.getString("GbPackName",""))));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + prefs.getString("GbPackName",""))));
                }
            }
        });
        try {
            final File file = File.createTempFile("gbappsl", "png");
            storage.getFile(file).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // The temp file is removed once decoded; a file that is not an image decodes
                    // to null and the layout's banner stays.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    file.delete();
                    if (bitmap != null) {
                        gbBanner.setImageBitmap(bitmap);
                    }
                }
            });
        }catch (Exception e){
            Log.e("imegenot",e.getMessage());
            e.printStackTrace();
        }

    }
}
