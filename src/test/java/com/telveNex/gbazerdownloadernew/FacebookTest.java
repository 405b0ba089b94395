package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.EditText;

import com.telveNex.gbazerdownloadernew.PackageTools.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

public class FacebookTest extends AppTest {
    /**
     * Holds two og:video tags. The test expects the second URL to be downloaded, so the first,
     * first.mp4, must not be picked.
     */
    private static final String VIDEO_PAGE = "<html><head>"
            + "<meta property=\"og:video\" content=\"http://video.example/v/first.mp4\">"
            + "<meta property=\"og:video\" content=\"http://video.example/v/123_n.mp4?efg=1\">"
            + "</head></html>";

    private void enter(String link) {
        ((EditText) view(R.id.edt_link)).setText(link);
        click(R.id.img_download);
    }

    @Test
    public void aVideoPostDownloadsItsVideo() throws Exception {
        try (LocalWeb web = new LocalWeb(Map.of("/watch/1", VIDEO_PAGE))) {
            start();
            open(R.id.facebookFragment, null);
            enter(web.url("www.facebook.com", "/watch/1"));
            // The page is fetched off the main thread, so the test polls rather than checking
            // once.
            await(() -> downloads().size() == 1);
            ShadowDownloadManager.ShadowRequest request = downloads().get(0);
            assertEquals(Uri.parse("http://video.example/v/123_n.mp4?efg=1"), request.getUri());
            // The saved name comes from the URL path with the query dropped: "123_n.mp4".
            assertEquals(Uri.fromFile(new File(Utils.RootDirectoryFacebook, "123_n.mp4")), request.getDestination());
            assertEquals("", ((EditText) view(R.id.edt_link)).getText().toString());
        }
    }

    @Test
    public void otherLinksAndPagesDownloadNothing() throws Exception {
        try (LocalWeb web = new LocalWeb(Map.of("/photo/2", "<html><head></head></html>"))) {
            start();
            open(R.id.facebookFragment, null);
            enter("no link");
            // Text that is not a link is rejected before any request reaches the server.
            assertTrue(web.requests.isEmpty());
            enter("https://example.com/watch/1");
            // This screen's toast is "InvalidUrl", without the space used by the Instagram screen.
            assertEquals("InvalidUrl", ShadowToast.getTextOfLatestToast());
            enter(web.url("www.facebook.com", "/photo/2"));
            // Waits until the server has seen the page request; only after that can the answer be
            // checked.
            await(() -> web.requests.size() == 1);
            Thread.sleep(200); // the page's answer reaches the screen on the main thread
            idle();
            // A page without og:video leads to no download.
            assertTrue(downloads().isEmpty());
        }
    }
}
