/*
 * Sets up process-wide state when the application starts. It records whether the package
 * com.facebook.katana is installed, parses the bundled recommend data, and starts five ad loads
 * across both ad libraries so they may be ready before any screen asks for them.
 */
package com.bralerix.plugin;

import android.app.Application;

import com.bralerix.plugin.kika.utils.PackageUtil;
import com.bralerix.plugin.managers.DataCenter;
import com.bralerix.plugin.utils.AdmobUtils;
import com.bralerix.plugin.utils.FacebookUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PackageUtil.isFbInstalled = PackageUtil.getVersionCode(this, "com.facebook.katana") >= 0;
        // This must run before anything reads getRecommendData, which returns null until load has
        // run.
        DataCenter.getInstance().load(this);
        FacebookUtils.loadNativeAd(this, getString(R.string.facebook_ad_unit_id_recommend));
        FacebookUtils.loadNativeAd(this, getString(R.string.facebook_ad_unit_id_back));
        FacebookUtils.loadInterstitialAd(this, getString(R.string.fb_banner_ad_unit_id));
        AdmobUtils.loadNativeAd(this, getString(R.string.admob_ad_unit_id));
        AdmobUtils.loadInterstitialAd(this, getString(R.string.banner_ad_unit_id));
    }
}
