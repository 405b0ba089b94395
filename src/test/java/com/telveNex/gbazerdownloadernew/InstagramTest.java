/*
 * Drives the Instagram screen against LocalWeb, which serves post JSON at "?__a=1" paths. It
 * checks that a carousel downloads each child in order, that a single post downloads its largest
 * image, and that missing and empty posts show error toasts. It also checks that leaving before
 * the answer neither crashes nor downloads, and that bad links are refused without any download.
 * Downloaded files must land in RootDirectoryInsta under names taken from their URL paths.
 */
package com.telveNex.gbazerdownloadernew;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.widget.EditText;

import com.telveNex.gbazerdownloadernew.PackageTools.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class InstagramTest extends AppTest {
    /**
     * A video node: is_video true, with video_url.
     */
    private static final String VIDEO = "{\"is_video\":true,\"video_url\":\"http://cdn.example/v/clip.mp4?e=1\"}";
    /**
     * An image node with two sizes; the tests expect the last one, big.jpg, to be chosen.
     */
    private static final String IMAGE = "{\"is_video\":false,\"display_resources\":[{\"src\":\"http://cdn.example/i/small.jpg\"},"
            + "{\"src\":\"http://cdn.example/i/big.jpg?e=2\"}]}";

    /** Enters the link to path and taps download, then waits for the toast. */
    private void enter(LocalWeb web, String path, String toast) {
        // Resetting first means a toast left from an earlier link cannot satisfy the wait.
        ShadowToast.reset();
        ((EditText) view(R.id.edt_link)).setText(web.url("www.instagram.com", path));
        click(R.id.img_download);
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Serves the post /p/abc/ with media on loopback and opens the Instagram screen. */
    private LocalWeb visit(String media) throws IOException {
        // Pages are keyed by "?__a=1". A link such as "/p/abc/?utm_source=share" must therefore be
        // requested as "/p/abc/?__a=1", with its own query dropped. "/p/login/" answers "{}",
        // which has no graphql.
        LocalWeb web = new LocalWeb(Map.of("/p/abc/?__a=1", "{\"graphql\":{\"shortcode_media\":" + media + "}}", "/p/login/?__a=1", "{}"));
        start();
        open(R.id.instagramFragment, null);
        return web;
    }

    private List<ShadowDownloadManager.ShadowRequest> download(String media, int count) throws Exception {
        try (LocalWeb web = visit(media)) {
            enter(web, "/p/abc/?utm_source=share", "Downloading...");
            // Exactly one request per link.
            assertEquals(1, web.requests.size());
            // The field is cleared after a successful download.
            assertEquals("", ((EditText) view(R.id.edt_link)).getText().toString());
            assertEquals(count, downloads().size());
            return downloads();
        }
    }

    private static void assertDownload(String url, String name, ShadowDownloadManager.ShadowRequest request) {
        assertEquals(Uri.parse(url), request.getUri());
        // The name keeps only the last path segment: "big.jpg?e=2" in the URL becomes "big.jpg".
        assertEquals(Uri.fromFile(new File(Utils.RootDirectoryInsta, name)), request.getDestination());
    }

    @Test
    public void aCarouselDownloadsEveryChild() throws Exception {
        // The carousel has two children, a video and then an image; the requests must follow that
        // order.
        List<ShadowDownloadManager.ShadowRequest> requests = download("{\"edge_sidecar_to_children\":{\"edges\":["
                + "{\"node\":" + VIDEO + "},{\"node\":" + IMAGE + "}]}}", 2);
        assertDownload("http://cdn.example/v/clip.mp4?e=1", "clip.mp4", requests.get(0));
        assertDownload("http://cdn.example/i/big.jpg?e=2", "big.jpg", requests.get(1));
    }

    @Test
    public void aSinglePostDownloadsItsMediaOnEachLinkOfOneVisit() throws Exception {
        try (LocalWeb web = visit(IMAGE)) {
            // "/p/gone/" has no page, so the server answers 404 and the screen shows "Error".
            // "/p/login/" answers "{}", shown as "Download Failed". Only the two "/p/abc/" links
            // download, giving 4 requests and 2 downloads.
            enter(web, "/p/gone/", "Error");
            enter(web, "/p/login/", "Download Failed");
            enter(web, "/p/abc/", "Downloading...");
            enter(web, "/p/abc/?utm_source=share", "Downloading...");
            assertEquals(4, web.requests.size());
            assertEquals(2, downloads().size());
            assertDownload("http://cdn.example/i/big.jpg?e=2", "big.jpg", downloads().get(1));
        }
    }

    @Test
    public void leavingBeforeTheAnswerCancelsTheCall() throws Exception {
        try (LocalWeb web = visit(IMAGE)) {
            ((EditText) view(R.id.edt_link)).setText(web.url("www.instagram.com", "/p/abc/"));
            // tapAndLeave requires that no crash reaches the main thread and that nothing is
            // downloaded.
            tapAndLeave(R.id.img_download);
        }
    }

    @Test
    public void badLinksAreRefused() {
        start();
        open(R.id.instagramFragment, null);
        // An empty field gets its own toast. Both a non-link and a link to another host get
        // "Invalid Url".
        assertRefused(R.id.img_download, new String[] {"", "Url field can't be Empty"}, new String[] {"no link", "Invalid Url"},
                new String[] {"https://example.com/p/abc/", "Invalid Url"});
    }
}
