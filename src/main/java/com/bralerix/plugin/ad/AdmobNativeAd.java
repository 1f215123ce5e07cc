/*
 * Shows an already loaded native app-install ad inside a dialog. A lazily created singleton holds
 * the dismiss listener. setDismissListener returns the same instance so it can be chained, and it
 * must come before show, because show reads the listener when it builds the dialog. show inflates
 * the facebook_native_ad layout into an install-ad view and fills the title, body and icon from
 * the ad. Its exit button finishes the hosting activity.
 */
package com.bralerix.plugin.ad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralerix.plugin.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class AdmobNativeAd {

    private static AdmobNativeAd sInstance;

    private DialogInterface.OnDismissListener mDismissListener;

    public static synchronized AdmobNativeAd getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdmobNativeAd();
        }
        return sInstance;
    }

    public AdmobNativeAd setDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    /**
     * Precondition: nativeAd must be a NativeAppInstallAd, such as those AdmobUtils stores in
     * mNativeAds, or the cast throws.
     */
    public void show(NativeAd nativeAd, final Activity activity) {
        NativeAppInstallAd ad = (NativeAppInstallAd) nativeAd;
        NativeAppInstallAdView adView = new NativeAppInstallAdView(activity);
        LayoutInflater.from(activity).inflate(R.layout.facebook_native_ad, adView);
        TextView title = adView.findViewById(R.id.native_ad_title);
        title.setText(ad.getHeadline());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(ad.getBody());
        ((ImageView) adView.findViewById(R.id.native_ad_icon)).setImageDrawable(ad.getIcon().getDrawable());
        adView.setHeadlineView(title);
        adView.setNativeAd(ad);
        adView.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit finishes the whole host activity, not just the dialog.
                activity.finish();
            }
        });
        // The false argument to customView means the ad view is not wrapped in a scroll view.
        new MaterialDialog.Builder(activity).customView(adView, false).dismissListener(mDismissListener).show();
    }
}
