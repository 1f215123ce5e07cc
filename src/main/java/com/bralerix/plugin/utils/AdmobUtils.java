/*
 * Loads ads from the Google Mobile Ads SDK by unit id and keeps them in static maps keyed by that
 * id. A native app-install ad enters mNativeAds only after its load succeeds, so a missing key
 * means it is not loaded yet. Each interstitial is stored as soon as it is created and reloads
 * itself after it is closed, so show can be called again for the same unit.
 */
package com.bralerix.plugin.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.HashMap;

public class AdmobUtils {

    public static HashMap<String, NativeAd> mNativeAds = new HashMap<>();
    private static HashMap<String, InterstitialAd> mInterstitialAds = new HashMap<>();

    public static void loadNativeAd(Context context, final String unitId) {
        new AdLoader.Builder(context, unitId).forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                mNativeAds.put(unitId, nativeAppInstallAd);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAd(Context context, String unitId) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Loading the same unit again replaces its entry, and show then uses only the newest ad
        // object.
        mInterstitialAds.put(unitId, interstitialAd);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static boolean show(String unitId) {
        InterstitialAd interstitialAd = mInterstitialAds.get(unitId);
        // Returns false at once when the unit was never loaded or its ad has not finished loading.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return false;
        }
        interstitialAd.show();
        return true;
    }
}
