/*
 * Placeholder State: shows an empty string and does nothing when clicked.
 */
package com.bralerix.plugin.state;

import android.content.Context;

public class EmptyState extends State {

    public EmptyState(String pkgName) {
        super(pkgName);
    }

    @Override
    public String getText(Context context) {
        return "";
    }

    @Override
    public void onClick(Context context) {
    }
}
