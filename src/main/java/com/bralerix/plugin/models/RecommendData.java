/*
 * Gson model of the recommend data: named themes with store packages.
 */
package com.bralerix.plugin.models;

import java.util.List;

public class RecommendData {

    public List<Theme> themes;

    public static class Theme {
        public String name;
        public String pkgName;
    }
}
