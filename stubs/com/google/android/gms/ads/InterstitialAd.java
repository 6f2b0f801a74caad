/*
 * Stand-in for the ad service's interstitial ad: the ad service is not rebuilt here, so no ad is
 * ever loaded and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * The listener is dropped, so onAdClosed never runs, unlike the real class when an ad is
     * dismissed.
     */
    public void setAdListener(AdListener adListener) {
    }
}
