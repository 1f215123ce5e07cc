// Stand-in for the SmartCross cross-promotion service (served nowhere): shows the ad's title in a dialog.
package com.smartcross.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class SmartCross {
    public static void show(Activity activity, Ad ad, View view) {
        new AlertDialog.Builder(activity).setTitle(ad.title).show();
    }
}
