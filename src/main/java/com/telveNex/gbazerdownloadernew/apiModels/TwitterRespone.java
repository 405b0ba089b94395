/*
 * Gson maps the "videos" array to Video objects by field name; a response without that key leaves
 * videos null.
 */
package com.telveNex.gbazerdownloadernew.apiModels;

import java.util.List;

/**
 * Gson target for the Twitter download API's answer: the tweet's media, each with its URL and
 * type ("image", or a video variant).
 */
public class TwitterRespone {
    private List<Video> videos;

    public List<Video> getVideos() {
        return videos;
    }

    public static class Video {
        private String url;
        private String type;

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }
}
