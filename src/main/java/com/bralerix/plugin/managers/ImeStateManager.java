/*
 * Works out the header state from the installed keyboards. It walks the keys of
 * emojiSupportImeVersionMap in that map's iteration order. The first key whose installed version
 * reaches its support version wins with ime_ready. Failing that, the first installed but older key
 * gives ime_update, and with none installed it falls back to KIKA_PKG_NAME with ime_install.
 */
package com.bralerix.plugin.managers;

import android.content.Context;
import android.content.Intent;

import com.bralerix.plugin.R;
import com.bralerix.plugin.configs.ImeVersionConfig;
import com.bralerix.plugin.kika.utils.PackageUtil;
import com.bralerix.plugin.state.State;

public class ImeStateManager {

    private static ImeStateManager sInstance;

    public static synchronized ImeStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImeStateManager();
        }
        return sInstance;
    }

    /** Ready with the first keyboard that supports this content, else update or install one. */
    public State getState(Context context) {
        String pkgName = ImeVersionConfig.KIKA_PKG_NAME;
        int textRes = R.string.ime_install;
        // Example: with keys A then B, A installed at 5 under a support version of 10, and B not
        // installed, the result is A with ime_update. If B were installed at or above its own
        // support version, the loop would break with B and ime_ready.
        for (String name : ImeVersionConfig.emojiSupportImeVersionMap.keySet()) {
            int versionCode = PackageUtil.getVersionCode(context, name);
            if (versionCode >= ImeVersionConfig.getSupportVersion(name)) {
                pkgName = name;
                textRes = R.string.ime_ready;
                break;
            }
            // getVersionCode returns -1 for a missing package, so a value of 0 or more means
            // installed. The textRes check keeps the first such package rather than a later one.
            if (versionCode >= 0 && textRes == R.string.ime_install) {
                pkgName = name;
                textRes = R.string.ime_update;
            }
        }
        final int text = textRes;
        return new State(pkgName) {
            @Override
            public String getText(Context context) {
                return context.getString(text);
            }

            @Override
            public void onClick(Context context) {
                // Install and update both open the store page. Ready launches the keyboard, and
                // does nothing if the package has no launch intent.
                if (text != R.string.ime_ready) {
                    PackageUtil.openStore(context, mPkgName);
                    return;
                }
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(mPkgName);
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        };
    }
}
