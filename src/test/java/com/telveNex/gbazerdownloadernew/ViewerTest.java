/*
 * Walks the image viewer through one picture from the WhatsApp Business status folder. Saving asks
 * for storage permission first and then copies the picture to GbWhats, and the gallery button
 * broadcasts a media scan of that copy. Sharing hands the copy out through a content Uri, removing
 * deletes the source, and going back ends on welcome.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

public class ViewerTest extends AppTest {
    @Test
    public void viewerSavesSharesAndRemovesThePicture() throws Exception {
        File picture = new File(StatusSaverTest.statuses("WhatsApp Business", "a.jpg"), "a.jpg");
        File saved = new File(Environment.getExternalStorageDirectory(), "GbWhats/a.jpg");
        start();
        open(R.id.showImageWbFragment, new ShowImageWbFragmentArgs.Builder(picture.getPath()).build().toBundle());

        click(R.id.img_save);
        // Without permission nothing is written, and a request naming READ_EXTERNAL_STORAGE is
        // made.
        assertFalse(saved.exists());
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        // Granting only WRITE_EXTERNAL_STORAGE is enough for the second save.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.img_save);
        assertEquals("Saved !", ShadowToast.getTextOfLatestToast());
        assertEquals("a.jpg", Files.readString(saved.toPath()));

        click(R.id.img_gallery);
        assertEquals("To Gallery ! ", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The newest broadcast must be the scan for the saved copy.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        click(R.id.img_share);
        // The share goes through a chooser, whose EXTRA_INTENT carries the ACTION_SEND.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading the content Uri yields "a.jpg", the bytes that statuses() wrote.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals("a.jpg", new String(in.readAllBytes()));
        }

        click(R.id.img_remove);
        // Removal deletes the source only; the saved copy stays.
        assertFalse(picture.exists());
        assertTrue(saved.exists());

        click(R.id.img_goback);
        assertEquals(R.id.welcomeFragment, nav().getCurrentDestination().getId());
    }
}
