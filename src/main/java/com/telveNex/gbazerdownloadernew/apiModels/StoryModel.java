package com.telveNex.gbazerdownloadernew.apiModels;

/**
 * Gson target of ServicesAPI.getStoriesApi, which no screen calls yet.
 */
public class StoryModel {
}
