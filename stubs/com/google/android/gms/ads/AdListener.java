/*
 * Stand-in for the ad service's listener: the ad service is not rebuilt here. It holds only what
 * EditingActivity calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only onAdClosed exists here; the real AdListener has other callbacks too.
     */
    public void onAdClosed() {
    }
}
