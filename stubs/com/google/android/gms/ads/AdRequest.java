// Stand-in for the AdMob SDK's ad request, which no registry serves here.
package com.google.android.gms.ads;

public class AdRequest {
    /** AdMob's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
