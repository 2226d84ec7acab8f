// Stand-in for play-services-ads (an ad service; not rebuilt, no registry serves it here):
// AdView, a banner slot that stays empty: no ad is ever loaded into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad service: the request is dropped and the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
