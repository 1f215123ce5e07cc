/*
 * Loads Audience Network native and interstitial ads by unit id into static maps keyed by that id.
 * A native ad is stored before its load finishes, so having an entry does not mean it is ready. A
 * successful load is announced instead with a local broadcast of
 * MainActivity.AD_LOAD_SUCCESS_ACTION. After an interstitial is shown, show creates and loads a
 * fresh one for the same unit.
 */
package com.bralerix.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bralerix.plugin.activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.util.HashMap;

public class FacebookUtils {

    public static HashMap<String, NativeAd> nativeAdMap = new HashMap<>();
    private static HashMap<String, InterstitialAd> interstitialAdMap = new HashMap<>();

    public static void loadNativeAd(final Context context, String unitId) {
        NativeAd nativeAd = new NativeAd(context, unitId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The broadcast carries no unit id, so a receiver cannot tell which native unit
                // finished loading.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.AD_LOAD_SUCCESS_ACTION));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        nativeAdMap.put(unitId, nativeAd);
        nativeAd.loadAd();
    }

    public static void loadInterstitialAd(Context context, String unitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context, unitId);
        interstitialAdMap.put(unitId, interstitialAd);
        interstitialAd.loadAd();
    }

    /** Shows the unit's full-screen ad if it is loaded, and loads the next one. */
    public static boolean show(String unitId, Activity activity) {
        InterstitialAd interstitialAd = interstitialAdMap.get(unitId);
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return false;
        }
        interstitialAd.show();
        // The new ad gets the application context, not the activity, and replaces this unit's
        // entry in interstitialAdMap.
        loadInterstitialAd(activity.getApplicationContext(), unitId);
        return true;
    }
}
