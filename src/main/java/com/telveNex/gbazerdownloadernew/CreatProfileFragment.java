/*
 * Lets the user enter a display name, pick a picture from the device gallery and insert emoji
 * before going on to the splash screen. The continue button starts disabled, and only the name
 * watcher switches it on, once the field holds text. Continuing first tries to show an
 * interstitial ad and then navigates whether or not one was shown. The chosen picture comes back
 * through onActivityResult, which is why the picture view is kept in a field rather than a local.
 */
package com.telveNex.gbazerdownloadernew;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiTextView;

public class CreatProfileFragment extends Fragment {
    /**
     * Kept as a field so that onActivityResult, which runs after onCreateView has returned, can
     * place the chosen image.
     */
    ImageView imgPicture;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_creat_profile, container, false);
        ImageView imgContinue = v.findViewById(R.id.img_continue);
        imgContinue.setEnabled(false);
        imgContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // gbAdmob is preferred, and interstitialAd is tried only when gbAdmob has nothing
                // loaded, so at most one ad is shown per click.
                if (WelcomeFragment.gbAdmob.isLoaded()){
                    WelcomeFragment.gbAdmob.show();
                }else if (WelcomeFragment.interstitialAd.isAdLoaded()){
                    WelcomeFragment.interstitialAd.show();
                }

                // Navigation happens right after show() returns, whether or not an ad was
                // displayed.
                Navigation.findNavController(view).navigate(R.id.action_creatProfileFragment_to_splashFragment);

            }
        });
        EmojiEditText edtName = v.findViewById(R.id.edt_name);
        EmojiTextView txtName = v.findViewById(R.id.txt_name);

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // An empty field greys the button to 60% alpha and restores the preview
                // placeholder. Any other text, even a single space, enables the button and copies
                // the text into the preview.
                if(edtName.getText().toString().equals("")){
                    imgContinue.setEnabled(false);
                    imgContinue.setAlpha(0.6f);
                    txtName.setText("Your name");
                }else{
                    imgContinue.setEnabled(true);
                    imgContinue.setAlpha(1f);
                    txtName.setText(edtName.getText().toString());

                }
            }
        });

        imgPicture = v.findViewById(R.id.img_picture);
        imgPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 101 is the one onActivityResult checks; results with any other code
                // are ignored.
                startActivityForResult(Intent.createChooser(pickPhoto , "Select Picture"), 101);
            }
        });

        // The popup is anchored to the emoji container and types into edtName, while the emoji
        // icon only toggles it open or closed.
        final EmojiPopup emojiPopup = EmojiPopup.Builder.fromRootView(v.findViewById(R.id.emoji_container)).build(edtName);

        final ImageView imgEmoji = v.findViewById(R.id.img_emoji);

        imgEmoji.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // Toggles visibility of the Popup.
                emojiPopup.toggle();
            }
        });

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result needs both RESULT_OK and code 101, so a cancelled pick leaves the current
        // picture unchanged.
        if (resultCode==Activity.RESULT_OK){
            if (requestCode==101){
                Uri selectImageUri = data.getData();
                imgPicture.setImageURI(selectImageUri);

            }
        }
    }
}
