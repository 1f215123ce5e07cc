/*
 * Runs the plugin's home screen. It shows a two-column grid of recommended themes whose first cell
 * spans the full width, places a banner ad on start, and shows a native exit ad on the first back
 * press. onCreate builds the grid and the exit-ad dialog and registers a local receiver that
 * onDestroy unregisters. When that receiver hears that a native ad loaded, it refreshes the grid
 * on the main thread. onStart passes the current input-method state to the adapter, and
 * onNewIntent may show a cross-promotion ad built from a JSON extra.
 */
package com.bralerix.plugin.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.bralerix.plugin.R;
import com.bralerix.plugin.ad.AdmobNativeAd;
import com.bralerix.plugin.kika.common.service.ThreadService;
import com.bralerix.plugin.kika.utils.PackageUtil;
import com.bralerix.plugin.managers.DataCenter;
import com.bralerix.plugin.managers.ImeStateManager;
import com.bralerix.plugin.models.RecommendData;
import com.bralerix.plugin.state.EmptyState;
import com.bralerix.plugin.state.State;
import com.bralerix.plugin.utils.AdmobUtils;
import com.bralerix.plugin.utils.FacebookUtils;
import com.bralerix.plugin.views.adapters.RecommendAdapter;
import com.smartcross.app.Ad;
import com.smartcross.app.SmartCross;
import com.smartcross.app.Tracker;

import java.util.HashMap;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances; it holds the result of the last banner show, and
     * when true the next onStart skips showing once and resets it.
     */
    public static boolean isShowAd = false;

    /**
     * Delivered only through LocalBroadcastManager, so only senders in this process reach the
     * receiver registered in onCreate.
     */
    public static String AD_LOAD_SUCCESS_ACTION = "com.bralerix.plugin.ad_load_success";
    /**
     * Set when the activity is reopened by a SmartCross intent; while true, onStart leaves the
     * banner logic and isShowAd untouched.
     */
    private boolean isShowAlert = false;

    private BroadcastReceiver mBroadcastReceiver;
    private LocalBroadcastManager lbm;

    /**
     * Placeholder until onStart reads the real state from ImeStateManager.
     */
    private State imeState = new EmptyState(null);
    private View mContentView;

    /**
     * Built once in onCreate and reused by every back press; onPause dismisses it if it is
     * showing.
     */
    private MaterialDialog mAdDialog;
    /**
     * Created on the first exit-ad display and inserted at index 0 of ad_unit; the null check
     * keeps later displays from adding a second one.
     */
    private AdChoicesView mAdChoicesView;
    public int backPressCount;

    private boolean isInflateBackAdView = false;

    private RecommendAdapter mRecommendAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in mContentView so onNewIntent can pass it to
        // SmartCross.show.
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        setContentView(mContentView);
        // Must run here, because onStart calls mRecommendAdapter.setState and needs the adapter to
        // exist.
        setupRecyclerView();
        mAdDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.facebook_native_ad, false).build();
        isShowAd = false;
        if(mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent.getAction().equals(AD_LOAD_SUCCESS_ACTION)) {
                        // The broadcast carries no ad, so the ad is looked up in the shared map
                        // under the recommend unit id, and the grid refreshes only if that ad has
                        // finished loading.
                        NativeAd nativeAd = FacebookUtils.nativeAdMap.get(getString(R.string.facebook_ad_unit_id_recommend));
                        if (nativeAd != null && nativeAd.isAdLoaded()) {
                            // Posting to the main handler keeps the adapter update and
                            // notifyDataSetChanged on the UI thread.
                            ThreadService.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if(mRecommendAdapter != null) {
                                        mRecommendAdapter.onAdLoaded();
                                        mRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }
            };
            lbm = LocalBroadcastManager.getInstance(this);
            // Paired with the unregister in onDestroy; lbm is set together with the receiver, so
            // it is non-null there.
            lbm.registerReceiver(mBroadcastReceiver, new IntentFilter(AD_LOAD_SUCCESS_ACTION));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Logged on every new intent, before the extras are checked.
        track("user_open_homepage");
        if(intent != null) {
            String key = intent.getStringExtra("openType");
            // A missing or empty openType ends handling after the tracking event.
            if(TextUtils.isEmpty(key)) return;
            if("SmartCross".equals(key)) {
                track("smart_cross_open_homepage");
                isShowAlert = true;
                // The "data" extra is a JSON string that Gson turns into an Ad, which is then
                // shown over the content view.
                Ad ad = new Gson().fromJson(intent.getStringExtra("data"),Ad.class);
                SmartCross.show(this,ad,mContentView);
            }
        }
    }


    /**
     * Puts value under the "action" key and logs it as event "homepage_show" in category
     * "SmartCross"; both SmartCross open events in onNewIntent go through here.
     */
    public void track(String value) {
        HashMap<String,String> map = new HashMap<>();
        map.put("action",value);
        Tracker.onEvent(this,"SmartCross","homepage_show",map);
    }


    private void setupRecyclerView() {
        RecyclerView recommendRV = findViewById(R.id.rv_recommend);
        mRecommendAdapter = new RecommendAdapter(this);
        GridLayoutManager manager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        recommendRV.setLayoutManager(manager);
        recommendRV.setHasFixedSize(true);
        recommendRV.setAdapter(mRecommendAdapter);
        RecommendData recommendData = DataCenter.getInstance().getRecommendData();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes both spans and becomes a full-width header; every later item
                // takes one column. For example, positions 1 and 2 share the second row.
                return position == 0 ? 2 : 1;
            }
        });
        // Catches an ad that loaded before this activity existed; later loads arrive through the
        // AD_LOAD_SUCCESS_ACTION broadcast.
        NativeAd nativeAd = FacebookUtils.nativeAdMap.get(getString(R.string.facebook_ad_unit_id_recommend));
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            mRecommendAdapter.onAdLoaded();
        }
        // Data is set only for a non-empty theme list; otherwise the adapter keeps its initial
        // contents.
        if(recommendData != null && recommendData.themes != null &&recommendData.themes.size() > 0) {
            mRecommendAdapter.setData(recommendData.themes);
            mRecommendAdapter.notifyDataSetChanged();
        }

    }



    @Override
    protected void onStart() {
        super.onStart();
        if (!isShowAlert) {
            if (!isShowAd) {
                // A Facebook banner is used only when the Facebook app is installed; otherwise
                // AdMob is used.
                if (PackageUtil.isFbInstalled) {
                    isShowAd = FacebookUtils.show(getString(R.string.fb_banner_ad_unit_id), this);
                } else {
                    isShowAd = AdmobUtils.show(getString(R.string.banner_ad_unit_id));
                }
            } else {
                // For example, the first start shows the banner and sets true, the second start
                // only resets it to false, and the third shows it again.
                isShowAd = false;
            }
        }
        // Re-read on every start so the adapter reflects input-method changes made while the
        // activity was stopped.
        imeState = ImeStateManager.getInstance().getState(this);
        mRecommendAdapter.setState(imeState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on each resume, separately from the SmartCross homepage events.
        Tracker.onEvent(this,"plugin_apk","homepage_show");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(!isShowAlert){
            isShowAlert = false;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back-press state: when backPressCount is 0, the press shows an exit ad if one is loaded
            // and sets backPressCount to 1. When backPressCount is nonzero, the press finishes. Closing either
            // ad keeps backPressCount at 1 for 5000 ms and then resets it to 0. So a back press within
            // five seconds of closing the ad exits, and a later one shows the ad again. If no ad
            // is available, backPressCount stays 1 and the next press exits.
            if (backPressCount == 0) {
                backPressCount++;
                // Uses the back-ad unit, a different key from the recommend unit read in
                // setupRecyclerView.
                NativeAd nativeAd = FacebookUtils.nativeAdMap.get(getString(R.string.facebook_ad_unit_id_back));
                if (PackageUtil.isFbInstalled && nativeAd != null && nativeAd.isAdLoaded()) {
                    // Views are bound only when the custom view exists, but the dialog is shown
                    // either way.
                    if (mAdDialog.getCustomView() != null) {
                        ImageView nativeAdIcon = mAdDialog.getCustomView().findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = mAdDialog.getCustomView().findViewById(R.id.native_ad_title);
                        TextView nativeAdBody = mAdDialog.getCustomView().findViewById(R.id.native_ad_body);
                        MediaView nativeAdMedia = mAdDialog.getCustomView().findViewById(R.id.native_ad_media);
                        // ad_unit is looked up through the dialog's root view and cast to
                        // LinearLayout to host the AdChoices view; it is also the view registered
                        // for ad interaction.
                        View adView = mAdDialog.getView().findViewById(R.id.ad_unit);
                        // The exit button finishes the activity directly, without going through
                        // backPressCount.
                        View quit = mAdDialog.getCustomView().findViewById(R.id.exit);
                        nativeAdTitle.setText(nativeAd.getAdTitle());
                        nativeAdBody.setText(nativeAd.getAdBody());
                        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                        nativeAd.getAdCoverImage();
                        nativeAdMedia.setNativeAd(nativeAd);
                        if (mAdChoicesView == null) {
                            mAdChoicesView = new AdChoicesView(this, nativeAd, true);
                            ((LinearLayout) adView).addView(mAdChoicesView, 0);
                        }
                        quit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        // Replaced on each display; the dismiss also runs when onPause dismisses
                        // the dialog, which starts the same five-second window.
                        mAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                backPressCount = 1;
                                ThreadService.getInstance().getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        backPressCount = 0;
                                    }
                                }, 5000);
                            }
                        });
                        // Lets the ad SDK handle clicks and impressions on adView.
                        nativeAd.registerViewForInteraction(adView);
                        isInflateBackAdView = true;
                    }
                    mAdDialog.show();
                } else {
                    // AdMob fallback, taken from the shared map under the admob unit id when the
                    // Facebook ad is unavailable.
                    com.google.android.gms.ads.formats.NativeAd admobNativeAd = AdmobUtils.mNativeAds.get(getString(R.string.admob_ad_unit_id));
                    if (admobNativeAd != null) {
                        AdmobNativeAd.getInstance(this).setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                backPressCount = 1;
                                ThreadService.getInstance().getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        backPressCount = 0;
                                    }
                                }, 5000);
                            }
                        }).show(admobNativeAd, this);
                    }
                }
            } else {
                // Reset before finishing, so the count is 0 if this instance handles another key
                // event before it is destroyed.
                backPressCount = 0;
                finish();
            }
            // Back is kept from super, which would track it and finish on its key up.
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the next instance's first onStart tries to show a banner.
        isShowAd = false;
        if (mBroadcastReceiver != null) {
            lbm.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps the dialog from outliving the visible activity, and it
        // triggers the dismiss listener that resets backPressCount after five seconds.
        if (mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }
    }
}
