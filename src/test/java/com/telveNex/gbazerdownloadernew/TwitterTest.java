/*
 * Tests the Twitter screen against a local HTTPS server answering on the downloader API path. The
 * status id from the link is posted, and the media chosen from the JSON answer is queued under
 * Utils.RootDirectoryTwitter, named after its last path segment. The link field is then cleared,
 * and leaving early and malformed links are covered too.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.widget.EditText;

import com.telveNex.gbazerdownloadernew.PackageTools.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.Map;

public class TwitterTest extends AppTest {
    private static final String API = "/twittervideodownloadv2/index.php";

    private ShadowDownloadManager.ShadowRequest download(String link, String answer) throws Exception {
        try (LocalWeb web = LocalWeb.https(Map.of(API, answer))) {
            start();
            open(R.id.twitterFragment, null);
            ((EditText) view(R.id.edt_link)).setText(link);
            click(R.id.img_download);
            await(() -> downloads().size() == 1);
            // Only the numeric status id is sent, so the "?s=20" after it never reaches the
            // server.
            assertEquals("POST " + API + " id=1234567890", web.requests.get(0));
            assertEquals("", ((EditText) view(R.id.edt_link)).getText().toString());
            return downloads().get(0);
        }
    }

    @Test
    public void aTweetDownloadsItsLastVideo() throws Exception {
        ShadowDownloadManager.ShadowRequest request = download("https://twitter.com/someone/status/1234567890?s=20",
                "{\"videos\":[{\"type\":\"video\",\"url\":\"https://video.example/low.mp4\"},"
                        + "{\"type\":\"video\",\"url\":\"https://video.example/vid/high.mp4?tag=1\"}]}");
        // Of two videos the last is taken, and its file name drops the "?tag=1" query, giving
        // high.mp4.
        assertEquals(Uri.parse("https://video.example/vid/high.mp4?tag=1"), request.getUri());
        assertEquals(Uri.fromFile(new File(Utils.RootDirectoryTwitter, "high.mp4")), request.getDestination());
    }

    @Test
    public void aTweetWithAnImageDownloadsTheImage() throws Exception {
        // The mobile.twitter.com host is accepted like twitter.com.
        ShadowDownloadManager.ShadowRequest request = download("https://mobile.twitter.com/someone/status/1234567890",
                "{\"videos\":[{\"type\":\"image\",\"url\":\"https://pbs.example/media/pic.jpg\"},"
                        + "{\"type\":\"video\",\"url\":\"https://video.example/other.mp4\"}]}");
        // An image listed before a video is what gets fetched here, and its file is pic.jpg.
        assertEquals(Uri.parse("https://pbs.example/media/pic.jpg"), request.getUri());
        assertEquals(Uri.fromFile(new File(Utils.RootDirectoryTwitter, "pic.jpg")), request.getDestination());
    }

    @Test
    public void leavingBeforeTheAnswerCancelsTheCall() throws Exception {
        try (LocalWeb web = LocalWeb.https(Map.of(API, "{\"videos\":[{\"type\":\"image\",\"url\":\"https://pbs.example/p.jpg\"}]}"))) {
            start();
            open(R.id.twitterFragment, null);
            ((EditText) view(R.id.edt_link)).setText("https://twitter.com/someone/status/1234567890");
            tapAndLeave(R.id.img_download);
        }
    }

    @Test
    public void badLinksAreRefused() {
        start();
        open(R.id.twitterFragment, null);
        // Each case is a link and its expected message, and the messages are compared exactly as
        // written.
        assertRefused(R.id.img_download, new String[] {"", "Url can't be Empty"}, new String[] {"no link", "enter valid URL"},
                new String[] {"https://example.com/someone/status/1234567890", "Enter Valid Url"});
    }
}
