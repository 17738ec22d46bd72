/*
 * Loads an AdMob interstitial using the unit id stored in preferences and shows it as soon as it
 * has loaded. Each call builds a new ad object, so nothing is kept between calls.
 */
package com.qualaren.getmoneywallett.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {

    public static void showInterstitial(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(new PreferencesUtility(activity).getAdmobInterstitialId());
        // Showing happens in the load callback because an interstitial can only be shown once
        // loaded; no failure callback is set, so a failed load shows nothing.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
