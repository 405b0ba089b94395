/*
 * Tests the WhatsApp and WhatsApp Business status screens against real files in the external
 * storage .Statuses folders. It covers which names are listed as pictures or videos, how the two
 * tabs switch, how a tapped item is copied into Utils.RootDirectoryWhatsappShow and reported by
 * toast, and that a Business picture opens the image viewer. Each fixture file holds its own name
 * as content, so a copy can be traced back to its source.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telveNex.gbazerdownloadernew.PackageTools.Utils;
import com.telveNex.gbazerdownloadernew.apiModels.StatusModel;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class StatusSaverTest extends AppTest {
    /**
     * Creates <external>/<app>/Media/.Statuses and fills it; ViewerTest reuses it for its source
     * picture.
     */
    static File statuses(String app, String... names) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), app + "/Media/.Statuses");
        folder.mkdirs();
        for (String name : names) {
            Files.writeString(new File(folder, name).toPath(), name);
        }
        return folder;
    }

    /** Lays the list out as the screen would, and taps the picture of one of its items. */
    private void tap(int list, int position) {
        RecyclerView recycler = view(list);
        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_picture).performClick();
        idle();
    }

    private int art(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void whatsappListsStatusesAndSavesTheTappedOnes() throws Exception {
        // The seven files give two pictures and two videos, so three names are skipped.
        statuses("WhatsApp", "a.jpg", "b.png", "c.mp4", "d.gif", ".nomedia", "e.txt", "f.JPG");
        // Emptying the save folder first makes the later count of two cover only the copies made
        // by this test.
        FileUtils.deleteDirectory(Utils.RootDirectoryWhatsappShow);
        start();
        WhatsappFragment screen = (WhatsappFragment) open(R.id.whatsappFragment, null);
        assertEquals(2, ((RecyclerView) view(R.id.rcy_pics)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) view(R.id.rcy_videos)).getAdapter().getItemCount());

        click(R.id.img_videos);
        assertEquals(View.GONE, view(R.id.rcy_pics).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rcy_videos).getVisibility());
        assertEquals(R.drawable.video_status_enabled, art(R.id.img_videos));
        assertEquals(R.drawable.pictures_status_disabled, art(R.id.img_pictures));
        click(R.id.img_pictures);
        assertEquals(View.VISIBLE, view(R.id.rcy_pics).getVisibility());
        assertEquals(View.GONE, view(R.id.rcy_videos).getVisibility());
        assertEquals(R.drawable.videos_status_disabled, art(R.id.img_videos));

        // Picture 1 and video 0 are saved, and the toast is read after both taps.
        tap(R.id.rcy_pics, 1);
        tap(R.id.rcy_videos, 0);
        assertEquals("Download has completed", ShadowToast.getTextOfLatestToast());
        for (Object status : new Object[] {screen.pics.get(1), screen.videos.get(0)}) {
            String name = ((StatusModel) status).getName();
            assertEquals(name, Files.readString(new File(Utils.RootDirectoryWhatsappShow, name).toPath()));
        }
        assertEquals(2, Utils.RootDirectoryWhatsappShow.list().length);

        // Statuses that are gone since the list was read are not reported as saved.
        new File(((StatusModel) screen.pics.get(0)).getPath()).delete();
        new File(((StatusModel) screen.videos.get(1)).getPath()).delete();
        for (int list : new int[] {R.id.rcy_pics, R.id.rcy_videos}) {
            // Resetting first makes the checked toast belong to this tap alone.
            ShadowToast.reset();
            tap(list, list == R.id.rcy_pics ? 0 : 1);
            assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        }
        // The failed saves leave no file behind, so the count stays at two.
        assertEquals(2, Utils.RootDirectoryWhatsappShow.list().length);
    }

    @Test
    public void businessListsStatusesAndOpensATappedPicture() throws Exception {
        File folder = statuses("WhatsApp Business", "a.jpg", "b.png", "c.mp4", "d.gif", "e.txt");
        start();
        open(R.id.wpBuisnessFragment, null);
        // The five files give one picture and two videos; since position 0 opens a.jpg, the one
        // picture is a.jpg.
        assertEquals(1, ((RecyclerView) view(R.id.rcy_pics)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) view(R.id.rcy_videos)).getAdapter().getItemCount());
        tap(R.id.rcy_pics, 0);
        assertEquals(R.id.showImageWbFragment, nav().getCurrentDestination().getId());
        assertEquals(new File(folder, "a.jpg").getPath(), ((ShowImageWbFragment) screen()).path);
    }
}
