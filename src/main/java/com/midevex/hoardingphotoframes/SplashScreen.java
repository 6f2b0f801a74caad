/*
 * Launches the app. onCreate() stores a new interstitial ad in the static field for later use,
 * starts the editing screen, and finishes itself so back does not return here.
 */
package com.midevex.hoardingphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: creates the interstitial ad that EditingActivity.save() shows, then opens the
 * editing screen.
 */
public class SplashScreen extends Activity {

    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        startActivity(new Intent(this, EditingActivity.class));
        finish();
    }
}
