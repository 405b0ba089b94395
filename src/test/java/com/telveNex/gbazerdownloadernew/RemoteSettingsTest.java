/*
 * Tests that remote settings read from a file-backed Firebase Database end up in the "GbIndewx"
 * preferences. Starting the app copies the owner node, and the welcome and verify screens copy
 * their own nodes. Banner views show an image from a storage folder and open the store page for
 * the node's package name.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class RemoteSettingsTest extends AppTest {
    /**
     * For example, node("gbdemoowner", "owner") gives a member with gbfbAds "fb-owner", gbAdmobAds
     * "admob-owner", mDuration 7 and packageName "com.example.owner"; callers wrap it in braces.
     */
    private static String node(String name, String suffix) {
        return "\"" + name + "\":{\"gbfbAds\":\"fb-" + suffix + "\",\"gbAdmobAds\":\"admob-" + suffix
                + "\",\"mDuration\":7,\"packageName\":\"com.example." + suffix + "\"}";
    }

    private static void database(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        Files.writeString(file.toPath(), json);
        // The property is set before start() so that start-time reads see the file; setting it
        // again, as the second test does, swaps the data for later reads.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("GbIndewx", Context.MODE_PRIVATE);
    }

    @Test
    public void startMirrorsTheOwnerNode() throws Exception {
        database("{" + node("gbdemoowner", "owner") + "}");
        start();
        assertEquals("fb-owner", prefs().getString("GbAdFacebook", null));
        assertEquals("admob-owner", prefs().getString("GbAdmob", null));
        assertEquals(7, prefs().getInt("GbDuration", 0));
        assertEquals("com.example.owner", prefs().getString("GbPackName", null));
    }

    @Test
    public void welcomeAndVerifyMirrorTheirNodes() throws Exception {
        database("{" + node("gbissaoui", "welcome") + "}");
        start();
        assertEquals("admob-welcome", prefs().getString("GbAdmob", null));
        // Only one node exists at a time, so each preference value shows which screen wrote it
        // last.
        database("{" + node("gbexampleuser", "verify") + "}");
        open(R.id.verifyFragment, null);
        assertEquals("admob-verify", prefs().getString("GbAdmob", null));
    }

    @Test
    public void noFillLimitsTheAds() {
        start();
        // The lookup defaults to true, so a false result shows that the flag was written.
        assertFalse(prefs().getBoolean("gbLimit", true));
    }

    @Test
    public void bannersShowTheStoredImageAndOpenTheStore() throws Exception {
        database("{" + node("gbdemoowner", "banner") + "}");
        File bucket = Files.createTempDirectory("bucket").toFile();
        new File(bucket, "imggb").mkdirs();
        // A 3-pixel-wide image lets the width check below prove that the banner shows this stored
        // file.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", new File(bucket, "imggb/gbtoff.png"));
        System.setProperty(FirebaseStorage.DIR_PROPERTY, bucket.getPath());
        start();
        for (int screen : new int[] {R.id.verifyFragment, R.id.instagramFragment, R.id.facebookFragment, R.id.titktokFragmentD}) {
            open(screen, null);
            ImageView banner = view(R.id.gbBanner);
            assertEquals(3, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
            banner.performClick();
            assertEquals("market://details?id=com.example.banner", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
