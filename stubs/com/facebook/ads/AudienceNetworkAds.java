// Stand-in for Facebook Audience Network, which no registry serves here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, unlike Audience Network, which initializes its SDK.
     */
    public static void initialize(Context context) {
    }
}
