/*
 * A mutable holder filled through setters, with no checks; fields never set stay null.
 */
package com.telveNex.gbazerdownloadernew.apiModels;

import android.net.Uri;

/**
 * One media file of a status or gallery folder: its URI for display, its path for copying and
 * its file name.
 */
public class StatusModel {
    private Uri uri;
    private String path;
    private String filename;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the filename field, under a name that differs from the field and from setFilename.
     */
    public String getName() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
