/*
 * Displays an image file whose path arrives as a navigation argument and offers buttons to save,
 * delete, share, copy it to the gallery, or go back. The save and gallery buttons both go through
 * save(), which copies the file into a folder under the external storage root. Only the save
 * button checks write permission first. If the permission is missing, it is requested and the
 * result handler only shows a message, so the user has to tap save again. Every button handler
 * reads the shared path field that onCreateView sets once.
 */
package com.telveNex.gbazerdownloadernew;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowImageWbFragment extends Fragment {
    /**
     * path is the argument value that every listener below uses. newPath is set by save() only
     * after a new copy is written.
     */
    String path,newPath;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         View v = inflater.inflate(R.layout.fragment_show_image, container, false);
        // Without arguments, the inflated view is returned with no image and no listeners
        // attached.
        if (getArguments()!=null){
            // fromBundle throws IllegalArgumentException if the key is absent. If the file cannot
            // be decoded, decodeFile returns null and the ImageView stays empty.
            path= ShowImageWbFragmentArgs.fromBundle(getArguments()).getWbPicUrl();

            ((ImageView)v.findViewById(R.id.img_picture)).setImageBitmap(BitmapFactory.decodeFile(path));

            v.findViewById(R.id.img_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs the fragment to be attached, because getContext() is passed straight
                    // in.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                        save("GbWhats",path);
                    }else {
                        // Write and read are requested in two separate calls with codes 1 and 2,
                        // and onRequestPermissionsResult only reacts to code 1.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    }
                }
            });

            v.findViewById(R.id.img_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The boolean result of delete() is ignored, and the image stays on screen
                    // afterwards.
                    new File(path).delete();
                }
            });
            v.findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    Toast.makeText(getContext(), path, Toast.LENGTH_LONG).show();
                    // Other apps get the file through this app's provider, with read access.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", new File(path)));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share"));
                }
            });
            v.findViewById(R.id.img_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // Unlike the save button, this path calls save() without checking the
                    // permission first, and relies on save() catching the IOException.
                    File saved =  save("GbWhats", path);
                    // save() already reported the failure
                    if (saved == null) {
                        return;
                    }
                    // This scan broadcast matters when save() returned an existing copy, because
                    // save() sends its own broadcast only after writing a new one.
                    intent.setData(Uri.fromFile(saved));
                    getContext().sendBroadcast(intent);
                    Toast.makeText(getContext(), "To Gallery ! ", Toast.LENGTH_LONG).show();
                }
            });

            v.findViewById(R.id.img_goback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigation.findNavController(view).popBackStack();
                }
            });
        }
        return v;
    }

    /**
     * Builds the target as <external root>/<folder>/<source file name>. For example, path
     * "/a/b/pic.jpg" with folder "GbWhats" gives <root>/GbWhats/pic.jpg. Returns the copy, or null
     * after a failure toast.
     */
    private File save(String folder, String path){
        try {
            File file = new File(Environment.getExternalStorageDirectory().toString(), "/" + folder + "/");

            if (!file.exists()) {
                // The mkdir result is ignored. If the folder cannot be made, createNewFile below
                // throws IOException, which the catch reports.
                file.mkdir();
            }

            File originalFile = new File(path);
            File copyFile = new File(file, originalFile.getName());
            // An existing file with the same name is returned as is: its content is not compared,
            // there is no toast or scan, and newPath is left unchanged.
            if(copyFile.exists()){
                return copyFile;
            }
            if (copyFile.createNewFile()) {
                FileInputStream inputStream = new FileInputStream(path);
                FileOutputStream outputStream = new FileOutputStream(copyFile);

                int read = 0;
                byte[] bytes = new byte[1024];

                // read returns -1 at end of stream, and only the bytes actually read are written,
                // so a final partial chunk of under 1024 bytes is copied exactly.
                while ((read = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, read);
                }

                inputStream.close();
                outputStream.flush();
                outputStream.close();

                // Tells the media scanner about the new file so that gallery apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(copyFile));
                getContext().sendBroadcast(intent);
                newPath = copyFile.toString();
                Toast.makeText(getContext(),
                        "Saved !",
                        Toast.LENGTH_LONG).show();
                return copyFile;
            } else {
                // Reached when createNewFile returns false, for example if the file appeared
                // between the exists() check and this call.
                Toast.makeText(getContext(),
                        "Sorry, Try again! ",
                        Toast.LENGTH_LONG).show();
            }

        } catch (FileNotFoundException e) {
            // Thrown when the source path cannot be opened, for example after the remove button
            // deleted it.
            e.printStackTrace();
            Toast.makeText(getContext(),
                    "Sorry, Try again! ",
                    Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(),
                    "Sorry, Try again! ",
                    Toast.LENGTH_LONG).show();
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 (write) gets a message; a result for code 2 matches no case and is
        // ignored.
        switch (requestCode) {

            case 1:
                // The length check guards against an empty result array before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(),"Try Now!",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(),"Sorry, WRITE TO STORAGE permission denied!",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
