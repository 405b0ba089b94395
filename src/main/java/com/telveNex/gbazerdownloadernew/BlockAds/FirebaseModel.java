/*
 * Plain data holder that Firebase Realtime Database fills by bean mapping when BlockClass reads
 * the ad node. The public no-argument constructor and getter/setter pairs are what that mapping
 * relies on, and mDuration stays 0 when the node lacks it.
 */
package com.telveNex.gbazerdownloadernew.BlockAds;

public class FirebaseModel {


    private String gbfbAds;
    private String gbAdmobAds;
    private String PackageName;
    private int mDuration;

    public FirebaseModel() {
    }

    public String getGbfbAds() {
        return gbfbAds;
    }

    public void setGbfbAds(String gbfbAds) {
        this.gbfbAds = gbfbAds;
    }

    public String getGbAdmobAds() {
        return gbAdmobAds;
    }

    public void setGbAdmobAds(String gbAdmobAds) {
        this.gbAdmobAds = gbAdmobAds;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }
}
