// Stand-in for the Facebook Audience Network SDK (an ad service): only what MainActivity calls, no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** An empty banner as high as its size in dp: loadAd() reports it loaded at once. */
public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.height * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This calls back at once, while the SDK loads over the network.
     */
    public void loadAd() {
        adListener.onAdLoaded(this);
    }

    public void destroy() {
        adListener = null;
    }
}
