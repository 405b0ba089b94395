/*
 * Fills each source folder with known files, then opens the gallery. It checks the count shown
 * before any tap, and that each card tap lists its own folder while highlighting that card alone.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telveNex.gbazerdownloadernew.PackageTools.Utils;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import java.io.File;

public class GalleryTest extends AppTest {
    /**
     * Deletes the folder first so that files left by other tests do not change the counts.
     */
    private static void fill(File folder, String... names) throws Exception {
        FileUtils.deleteDirectory(folder);
        folder.mkdirs();
        for (String name : names) {
            new File(folder, name).createNewFile();
        }
    }

    private int listed() {
        return ((RecyclerView) view(R.id.rcy_pics)).getAdapter().getItemCount();
    }

    @Test
    public void eachCardListsItsSourcesFolder() throws Exception {
        // Four files but two expected: only w.jpg and w.mp4 are listed, and w.txt and .nomedia are
        // skipped.
        fill(Utils.RootDirectoryWhatsappShow, "w.jpg", "w.mp4", "w.txt", ".nomedia");
        fill(Utils.RootDirectoryInstaShow, "i.png");
        fill(Utils.RootDirectoryFacebookShow, "f.gif", "f.jpg", "f.png");
        fill(Utils.RootDirectoryTikTokShow, "t1.mp4", "t2.mp4", "t3.mp4", "t4.mp4");
        // Left empty, so the Twitter card must list 0.
        fill(Utils.RootDirectoryTwitterShow);
        start();
        open(R.id.galleryFragment, null);
        // Before any tap, 2 items are listed; only the WhatsApp folder gives 2, so it is the
        // default.
        assertEquals(2, listed());
        // Each row is {card id, expected count}, tapped in this order.
        int[][] cards = {{R.id.crd_tik, 4}, {R.id.crd_insta, 1}, {R.id.crd_fb, 3}, {R.id.crd_twi, 0}, {R.id.crd_wp, 2}};
        for (int[] card : cards) {
            click(card[0]);
            assertEquals(card[1], listed());
            for (int[] other : cards) {
                CardView view = view(other[0]);
                boolean selected = other[0] == card[0];
                // The card's first child is read as its label. The selected card shows white text
                // on #32931B; every other card shows #32931B text on a transparent background.
                assertEquals(selected ? Color.WHITE : Color.parseColor("#32931B"), ((TextView) view.getChildAt(0)).getCurrentTextColor());
                assertEquals(selected ? Color.parseColor("#32931B") : Color.TRANSPARENT, view.getCardBackgroundColor().getDefaultColor());
            }
        }
    }
}
