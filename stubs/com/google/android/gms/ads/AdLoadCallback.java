// Stand-in for play-services-ads (an ad service; not rebuilt, no registry serves it here):
// AdLoadCallback, told how a load ended.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
