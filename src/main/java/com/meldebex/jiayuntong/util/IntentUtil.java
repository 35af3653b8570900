/*
 * Starts activities from a Context, optionally passing one string under STRING_KEY; LearnActivity
 * reads its item id back with that key.
 */
package com.meldebex.jiayuntong.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {
    public static final String STRING_KEY = "string";

    public static void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void startActivityWithString(Context context, Class<?> clazz, String value) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(STRING_KEY, value);
        context.startActivity(intent);
    }
}
