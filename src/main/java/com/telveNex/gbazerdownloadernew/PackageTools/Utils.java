/*
 * Defines one folder per source under Downloads/GbDownloader, hands URLs to the system
 * DownloadManager and derives file names from URLs. The *Show fields are the same File objects as
 * the download folders, so the gallery lists exactly what the downloaders saved. WhatsApp has only
 * a Show folder. CreatFolder must run before anything is saved, because getDownload writes into
 * these folders without creating them.
 */
package com.telveNex.gbazerdownloadernew.PackageTools;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The app's folders under the public Downloads folder, and the hand-off of a URL to the system
 * DownloadManager. What a downloader saves into RootDirectoryX the gallery lists from
 * RootDirectoryXShow, the same folder.
 */
public class Utils {
    /**
     * Computed once, when the class is first loaded.
     */
    private static final File appFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GbDownloader");
    public static File RootDirectoryInsta = new File(appFolder, "Instagram");
    public static File RootDirectoryFacebook = new File(appFolder, "Facebook");
    public static File RootDirectoryTikTok = new File(appFolder, "TikTok");
    public static File RootDirectoryTwitter = new File(appFolder, "Twitter");

    /**
     * The only WhatsApp folder; no downloader field points here.
     */
    public static File RootDirectoryWhatsappShow = new File(appFolder, "WhatsApp");
    /**
     * These aliases hold the same File instance, not a copy. They are plain public static fields,
     * so assigning a new File to RootDirectoryInsta later would leave this alias on the old path.
     */
    public static File RootDirectoryInstaShow = RootDirectoryInsta;
    public static File RootDirectoryFacebookShow = RootDirectoryFacebook;
    public static File RootDirectoryTikTokShow = RootDirectoryTikTok;
    public static File RootDirectoryTwitterShow = RootDirectoryTwitter;

    /**
     * mkdirs also creates appFolder and any missing parents. A folder that already exists is left
     * as it is, and the boolean results are not checked.
     */
    public static void CreatFolder() {
        RootDirectoryWhatsappShow.mkdirs();
        RootDirectoryInsta.mkdirs();
        RootDirectoryFacebook.mkdirs();
        RootDirectoryTikTok.mkdirs();
        RootDirectoryTwitter.mkdirs();
    }

    /**
     * Hands url to the system DownloadManager, which saves it as fileName in folder.
     */
    public static void getDownload(File folder, Context context, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // fileName is joined to folder unchanged, so a name containing '/' would point into a
        // subfolder.
        request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * The last segment of the URL's path, e.g. "v.mp4" for ".../v.mp4?x=1"; a URL that can't be
     * parsed gives a time-stamped ".mp4" name.
     */
    public static String getVideonameFromURL(String url) {
        try {
            return new File(new URL(url).getPath()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Reached only for MalformedURLException, e.g. text with no protocol, such as "no
            // link".
            return System.currentTimeMillis() + ".mp4";
        }
    }
}
