/*
 * Reads and writes strings in one private SharedPreferences file named by NAME, reached through
 * MyApplication.getInstance(). getString returns an empty string when a key is absent. putString
 * saves with apply(), which writes to disk asynchronously.
 */
package com.meldebex.jiayuntong.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldebex.jiayuntong.MyApplication;

public class AppPreferences {
    private static final String NAME = "jiayuntong";

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
