/*
 * Gson target for a post's JSON. Gson fills the private fields by name, so each field must match
 * its snake_case key exactly; there are only getters. A single post carries its media directly in
 * shortcode_media. A carousel carries its media in edge_sidecar_to_children.edges[].node, each
 * node again a ShortcodeMedia. Keys missing from the JSON leave null, or false for is_video.
 */
package com.telveNex.gbazerdownloadernew.apiModels;

import java.util.List;

/**
 * Gson target for an Instagram post's JSON: graphql.shortcode_media, with the children of a
 * carousel in edge_sidecar_to_children.
 */
public class ResponseModel {
    /**
     * Null when the body has no "graphql" key; InstagramTest serves "{}" for exactly this case.
     */
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }

    public static class Graphql {
        private ShortcodeMedia shortcode_media;

        public ShortcodeMedia getShortcode_media() {
            return shortcode_media;
        }
    }

    /**
     * A post, or one child of a carousel (a child has no edge_sidecar_to_children).
     */
    public static class ShortcodeMedia {
        /**
         * Null for a single post and for every child.
         */
        private EdgeSidecarToChildren edge_sidecar_to_children;
        private boolean is_video;
        /**
         * Meaningful only when is_video is true; an image node has no video_url.
         */
        private String video_url;
        /**
         * InstagramTest expects the last entry (big.jpg, not small.jpg) to be the one downloaded.
         */
        private List<DisplayResource> display_resources;

        public EdgeSidecarToChildren getEdge_sidecar_to_children() {
            return edge_sidecar_to_children;
        }

        public boolean isIs_video() {
            return is_video;
        }

        public String getVideo_url() {
            return video_url;
        }

        public List<DisplayResource> getDisplay_resources() {
            return display_resources;
        }
    }

    /**
     * One size of an image; the list runs from the smallest to the largest.
     */
    public static class DisplayResource {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
