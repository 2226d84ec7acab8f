// Stand-in for play-services-ads (an ad service; not rebuilt, no registry serves it here):
// FullScreenContentCallback, told what became of a full-screen ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
