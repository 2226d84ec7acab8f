// Stand-in for play-services-ads (an ad service; not rebuilt, no registry serves it here):
// AdRequest, what a load asks for (here nothing more than a request).
package com.google.android.gms.ads;

public class AdRequest {
    /** The load succeeded but no ad was available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
