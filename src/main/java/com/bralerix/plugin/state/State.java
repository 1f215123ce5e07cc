/*
 * Base for the header row: a package name, the text to show, and a click action.
 */
package com.bralerix.plugin.state;

import android.content.Context;

public abstract class State {

    protected String mPkgName;

    public State(String pkgName) {
        mPkgName = pkgName;
    }

    public abstract String getText(Context context);

    public abstract void onClick(Context context);
}
