/*
 * Lazily created singleton that hands out one Handler bound to the main looper, so code on any
 * thread can post work to the UI thread.
 */
package com.bralerix.plugin.kika.common.service;

import android.os.Handler;
import android.os.Looper;

public class ThreadService {

    private static ThreadService sInstance;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ThreadService getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadService();
        }
        return sInstance;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }
}
