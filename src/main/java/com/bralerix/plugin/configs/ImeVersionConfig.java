/*
 * Holds integer thresholds per keyboard package for four feature kinds (theme, emoji, sticker and
 * sound), filled once in the static initializer. getSupportVersion resolves a package's value by
 * picking one table from the prefix of a fixed channel string and then looking the package up. A
 * package missing from the chosen table gets Integer.MAX_VALUE, and a channel with none of the
 * four prefixes gets 0.
 */
package com.bralerix.plugin.configs;

import java.util.LinkedHashMap;

public class ImeVersionConfig {

    public static final String KIKA_PKG_NAME = "com.qisiemoji.inputmethod";
    public static final String LITE_PKG_NAME = "com.ikeyboard.theme.petal";
    public static final String PRO_PKG_NAME = "com.emoji.coolkeyboard";
    public static final String IKEY_PKG_NAME = "com.emoji.ikeyboard";

    /**
     * Public, mutable and static, so any caller can change these tables; LinkedHashMap keeps
     * insertion order.
     */
    public static LinkedHashMap<String,Integer> themeSupportImeVersionMap = new LinkedHashMap<>();
    public static LinkedHashMap<String,Integer> emojiSupportImeVersionMap = new LinkedHashMap<>();
    public static LinkedHashMap<String,Integer> stickerSupportImeVersionMap = new LinkedHashMap<>();
    public static LinkedHashMap<String,Integer> soundSupportImeVersionMap = new LinkedHashMap<>();


    static {
        //theme
        themeSupportImeVersionMap.put(KIKA_PKG_NAME,129);
        themeSupportImeVersionMap.put(PRO_PKG_NAME,10);
        themeSupportImeVersionMap.put(IKEY_PKG_NAME,34);
        // LITE_PKG_NAME appears only in the theme table, so lookups in the other three tables
        // return Integer.MAX_VALUE for it.
        themeSupportImeVersionMap.put(LITE_PKG_NAME,1);
        //emoji
        emojiSupportImeVersionMap.put(KIKA_PKG_NAME,1267);
        emojiSupportImeVersionMap.put(PRO_PKG_NAME,108);
        emojiSupportImeVersionMap.put(IKEY_PKG_NAME,200);
        //sticker
        stickerSupportImeVersionMap.put(KIKA_PKG_NAME,221);
        stickerSupportImeVersionMap.put(PRO_PKG_NAME,81);
        stickerSupportImeVersionMap.put(IKEY_PKG_NAME,131);
        //sound
        soundSupportImeVersionMap.put(KIKA_PKG_NAME,162);
        soundSupportImeVersionMap.put(PRO_PKG_NAME,23);
        soundSupportImeVersionMap.put(IKEY_PKG_NAME,51);
    }



    public static int getSupportVersion(String pkgName) {
        // The channel is fixed and starts with "emoji", so the emoji table is used; for example
        // PRO_PKG_NAME gives 108, IKEY_PKG_NAME gives 200, and LITE_PKG_NAME gives
        // Integer.MAX_VALUE.
        String channel = "emoji_funny_ikey";
        if(channel.startsWith("theme")){
            return getVersion(themeSupportImeVersionMap, pkgName);
        }
        if(channel.startsWith("emoji")) {
            return getVersion(emojiSupportImeVersionMap, pkgName);
        }
        if(channel.startsWith("sticker")) {
            return getVersion(stickerSupportImeVersionMap, pkgName);
        }
        if(channel.startsWith("sound")) {
            return getVersion(soundSupportImeVersionMap, pkgName);
        }
        return 0;
    }

    private static int getVersion(LinkedHashMap<String,Integer> map, String pkgName) {
        Integer version = map.get(pkgName);
        // A package absent from the map gives a null Integer, which becomes Integer.MAX_VALUE; a
        // present entry is unboxed as stored, for example 1267 for KIKA_PKG_NAME in the emoji
        // table.
        return version == null ? Integer.MAX_VALUE : version;
    }





}
