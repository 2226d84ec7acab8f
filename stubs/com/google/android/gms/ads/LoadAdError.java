// Stand-in for play-services-ads (an ad service; not rebuilt, no registry serves it here):
// LoadAdError, why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
