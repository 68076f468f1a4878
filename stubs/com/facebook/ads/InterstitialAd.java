// Stand-in for the Facebook Audience Network SDK (an ad service): only what MainActivity calls, no network.
package com.facebook.ads;

import android.content.Context;

/** loadAd() loads at once; show() is displayed and closed at once, as when the user closes it. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;
    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        adLoaded = true;
        adListener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * This is never invalidated, unlike SDK ads, which expire.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        adLoaded = false;
        adListener.onInterstitialDisplayed(this);
        adListener.onInterstitialDismissed(this);
    }

    public void destroy() {
        adListener = null;
        adLoaded = false;
    }
}
