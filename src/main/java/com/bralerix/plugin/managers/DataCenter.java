/*
 * Singleton holding the recommend data, parsed from a raw JSON resource when load is called.
 */
package com.bralerix.plugin.managers;

import android.content.Context;

import com.bralerix.plugin.R;
import com.bralerix.plugin.models.RecommendData;
import com.google.gson.Gson;

import java.io.InputStreamReader;

public class DataCenter {

    private static DataCenter sInstance;

    private RecommendData mRecommendData;

    public static synchronized DataCenter getInstance() {
        if (sInstance == null) {
            sInstance = new DataCenter();
        }
        return sInstance;
    }

    public void load(Context context) {
        // Gson fills RecommendData by field name, so the JSON's themes entries need name and
        // pkgName keys to be read.
        mRecommendData = new Gson().fromJson(new InputStreamReader(
                context.getResources().openRawResource(R.raw.recommend)), RecommendData.class);
    }

    public RecommendData getRecommendData() {
        return mRecommendData;
    }
}
