/*
 * Drives MainActivity through Robolectric. start builds and sets up the activity, idles the main
 * looper and returns the recommend grid. tap checks a cell's text, clicks it and returns the next
 * started activity intent. install adds a package with a launcher activity to the shadow package
 * manager. The tests cover theme taps, the keyboard header as packages appear, the ad broadcast,
 * pressing back twice to exit, and incoming intents.
 */
package com.bralerix.plugin.activities;

import static com.bralerix.plugin.configs.ImeVersionConfig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bralerix.plugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    private RecyclerView start() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) mActivity.findViewById(R.id.rv_recommend);
    }

    private Intent tap(int position, String text) {
        // Each tap builds a new activity, so the header is recomputed from whatever packages were
        // installed before that tap.
        TextView cell = (TextView) start().getChildAt(position);
        assertEquals(text, cell.getText().toString());
        cell.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void install(String pkgName, int versionCode) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkgName;
        info.versionCode = versionCode;
        packageManager.installPackage(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter on an activity lets getLaunchIntentForPackage resolve the
        // package, which the ready header needs in order to launch it.
        packageManager.addActivityIfNotPresent(new ComponentName(pkgName, "Main"));
        packageManager.addIntentFilterForActivity(new ComponentName(pkgName, "Main"), filter);
    }

    @Test
    public void gridShowsHeaderThenThemesAndTapOpensStore() {
        // Position 1 holds the first theme because no ad row is shown here.
        assertEquals("market://details?id=com.bralerix.theme.neon", tap(1, "Neon Emoji").getDataString());
        assertFalse(MainActivity.isShowAd);
        // Tracker writes each event to the log under the tag Tracker as category, event and
        // values, so this checks category plugin_apk with event homepage_show.
        assertTrue(ShadowLog.getLogsForTag("Tracker").toString().contains("plugin_apk homepage_show"));
    }

    @Test
    public void headerFollowsInstalledKeyboards() {
        // No keyboard installed: the header offers install and opens the store for the default
        // package.
        assertEquals("market://details?id=com.qisiemoji.inputmethod", tap(0, "Tap to get the keyboard.").getDataString());
        install("com.emoji.coolkeyboard", 107);
        // An installed version of 107 turns the header into an update offer for that package.
        assertEquals("market://details?id=com.emoji.coolkeyboard", tap(0, "Keyboard too old: tap to update it.").getDataString());
        install("com.emoji.ikeyboard", 200);
        // A version of 200 for another package makes the header ready and launches that package
        // instead of opening the store.
        assertEquals("com.emoji.ikeyboard", tap(0, "Keyboard ready: tap to open it.").getPackage());
        // getState passes its check for LITE_PKG_NAME only when the installed version equals
        // Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, getSupportVersion(LITE_PKG_NAME));
    }

    @Test
    public void adBroadcastWithNoAdLoadedLeavesGrid() {
        RecyclerView grid = start();
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent(MainActivity.AD_LOAD_SUCCESS_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at five, so the broadcast alone does not add an ad row when no native ad
        // actually loaded.
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void backWithNoAdFinishesOnSecondPress() {
        start();
        // Keys other than back are not consumed.
        assertFalse(mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Each press is a down then an up. The first press leaves the activity running and the
        // second finishes it.
        for (boolean finishing : new boolean[] {false, true}) {
            mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(finishing, mActivity.isFinishing());
        }
    }

    @Test
    public void smartCrossOpeningIsShownAndOtherOpeningIsOnlyTracked() {
        start();
        // A plain new intent is only tracked: the event appears in the log and no dialog is shown.
        mController.newIntent(new Intent());
        assertTrue(ShadowLog.getLogsForTag("Tracker").toString().contains("user_open_homepage"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An openType of SmartCross with a JSON data extra is shown in a dialog titled with the
        // JSON's title field.
        mController.newIntent(new Intent().putExtra("openType", "SmartCross").putExtra("data", "{\"title\":\"Hi\"}"));
        assertEquals("Hi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
