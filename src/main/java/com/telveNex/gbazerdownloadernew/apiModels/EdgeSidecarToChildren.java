/*
 * Gson fills edges from the JSON array of that name; if the key is absent it stays null.
 */
package com.telveNex.gbazerdownloadernew.apiModels;

import java.util.List;

/**
 * The children of an Instagram carousel post.
 */
public class EdgeSidecarToChildren {
    private List<Edge> edges;

    public List<Edge> getEdges() {
        return edges;
    }
}
