// Stand-in for play-services-ads (an ad service; not rebuilt, no registry serves it here):
// InterstitialAdLoadCallback, told how an interstitial load ended.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
