// Stand-in for the AdMob SDK's load error, which no registry serves here.
package com.google.android.gms.ads;

public class LoadAdError {
    /** AdMob's code for a request that got no ad. */
    public static final int NO_FILL = 3;

    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
