package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.EditText;

import com.telveNex.gbazerdownloadernew.PackageTools.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TikTokTest extends AppTest {
    /**
     * Filled by visit after the server exists, because the first page embeds the server's own
     * address.
     */
    private final Map<String, String> pages = new HashMap<>();

    /** Serves the video page on loopback, opens the TikTok screen and enters the page's link. */
    private void visit(LocalWeb web) {
        pages.put("/@someone/video/1", "<html><body><script id=\"__NEXT_DATA__\">{}</script><script id=\"videoObject\">"
                + "{\"contentUrl\":\"" + web.url("www.tiktok.com", "/play/1") + "\"}</script></body></html>");
        // B is expected to turn this playAddr into video_id=v09ab: the id after "vid:" up to the
        // encoded slash, with its underscore removed.
        pages.put("/play/1", "<html>\n<p>playAddr:\"https://v.example/?vid:v09_ab%2F12%26x\"</p>\n</html>");
        start();
        open(R.id.titktokFragmentD, null);
        ((EditText) view(R.id.edt_link)).setText(web.url("www.tiktok.com", "/@someone/video/1"));
    }

    private ShadowDownloadManager.ShadowRequest download(LocalWeb web, int button) {
        visit(web);
        click(button);
        // The request shows up only after the page fetch, so the test waits for exactly one.
        await(() -> downloads().size() == 1);
        ShadowDownloadManager.ShadowRequest request = downloads().get(0);
        File saved = new File(request.getDestination().getPath());
        assertEquals(Utils.RootDirectoryTikTok, saved.getParentFile());
        assertTrue(saved.getName().matches("tiktok_\\d+\\.mp4"));
        return request;
    }

    @Test
    public void downloadATakesThePagesVideo() throws Exception {
        try (LocalWeb web = new LocalWeb(pages)) {
            assertEquals(Uri.parse(web.url("www.tiktok.com", "/play/1")), download(web, R.id.downloadA).getUri());
        }
    }

    @Test
    public void downloadBTakesTheAddressWithoutWatermark() throws Exception {
        try (LocalWeb web = new LocalWeb(pages)) {
            assertEquals(Uri.parse("http://api2.musical.ly/aweme/v1/play/?video_id=v09ab"), download(web, R.id.downloadB).getUri());
            // B also clears the link field once the download is queued.
            assertEquals("", ((EditText) view(R.id.edt_link)).getText().toString());
        }
    }

    @Test
    public void leavingBeforeTheAddressArrivesDownloadsNothing() throws Exception {
        try (LocalWeb web = new LocalWeb(pages)) {
            visit(web);
            tapAndLeave(R.id.downloadB);
        }
    }

    @Test
    public void badLinksAreRefused() {
        start();
        open(R.id.titktokFragmentD, null);
        for (int button : new int[] {R.id.downloadA, R.id.downloadB}) {
            // Each case is a link and the message expected for it: an empty field, text that is
            // not a link, and a host other than TikTok's.
            assertRefused(button, new String[] {"", "Url field can't be Empty"}, new String[] {"no link", "EnterValid URL"},
                    new String[] {"https://example.com/@someone/video/1", "Enter Valid Url"});
        }
    }
}
