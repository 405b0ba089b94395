/*
 * For each downloader screen, switches to the paste-URL tab and then back to the guide tab,
 * checking which panel is visible and which tab pictures are shown. It then taps next through the
 * guide's three pictures.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class GuideTabsTest extends AppTest {
    private int art(int id) {
        // Compares the drawable resource id the image was created from, not its pixels.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertTab(boolean guide) {
        assertEquals(guide ? View.VISIBLE : View.GONE, view(R.id.layout_guide).getVisibility());
        assertEquals(guide ? View.GONE : View.VISIBLE, view(R.id.layout_past_url).getVisibility());
        assertEquals(guide ? R.drawable.guide_enabled : R.drawable.guide_disabled, art(R.id.img_guid_tab));
        assertEquals(guide ? R.drawable.past_url_disabled : R.drawable.past_url_enabled, art(R.id.img_past_url));
    }

    @Test
    public void tabsSwitchPanelsAndGuidesStepThroughTheirPictures() {
        start();
        // Each row holds a destination and its three guide pictures. The TikTok row has only its
        // destination, so its step loop is skipped by the screen.length > 1 test.
        int[][] screens = {
                {R.id.instagramFragment, R.drawable.insta_guid_1, R.drawable.insta_guid_2, R.drawable.insta_guid_3},
                {R.id.twitterFragment, R.drawable.twitter_guid_1, R.drawable.twitter_guid_2, R.drawable.twitter_guid_3},
                {R.id.facebookFragment, R.drawable.fb_guide_1, R.drawable.fb_guide_2, R.drawable.fb_guide_3},
                {R.id.titktokFragmentD}};
        int[] nextButton = {R.drawable.copy_link, R.drawable.download_page, R.drawable.click_3_points};
        for (int[] screen : screens) {
            open(screen[0], null);
            click(R.id.img_past_url);
            assertTab(false);
            click(R.id.img_guid_tab);
            assertTab(true);
            for (int step = 0; screen.length > 1 && step < 3; step++) {
                click(R.id.img_guide_next);
                // Index 1 + (step+1) % 3 gives 2, 3, 1, so the third tap wraps back to the first
                // picture.
                assertEquals(screen[1 + (step + 1) % 3], art(R.id.img_guid));
                // The next button's own picture changes with each step: copy_link, then
                // download_page, then click_3_points.
                assertEquals(nextButton[step], art(R.id.img_guide_next));
            }
        }
    }
}
