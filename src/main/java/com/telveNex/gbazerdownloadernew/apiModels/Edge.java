/*
 * Gson target for one carousel child; its node is parsed as the same ShortcodeMedia type as a
 * whole post.
 */
package com.telveNex.gbazerdownloadernew.apiModels;

/**
 * One child of an Instagram carousel post.
 */
public class Edge {
    private ResponseModel.ShortcodeMedia node;

    public ResponseModel.ShortcodeMedia getNode() {
        return node;
    }
}
