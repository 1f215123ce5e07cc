/*
 * Static package helpers: a flag filled once at start-up, an installed-version lookup and a store
 * opener.
 */
package com.bralerix.plugin.kika.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageUtil {

    /**
     * Set by App.onCreate from getVersionCode and false until then.
     */
    public static boolean isFbInstalled = false;

    /** The installed version code of the package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static void openStore(Context context, String pkgName) {
        // NEW_TASK lets this start an activity from a context that is not an activity, such as the
        // application.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
