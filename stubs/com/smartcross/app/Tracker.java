// Stand-in for the SmartCross tracking service (served nowhere): writes each event to the log.
package com.smartcross.app;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Tracker {
    public static void onEvent(Context context, String category, String event) {
        onEvent(context, category, event, null);
    }

    public static void onEvent(Context context, String category, String event, Map<String, String> values) {
        Log.i("Tracker", category + " " + event + " " + values);
    }
}
