/*
 * Reads and writes string values in the private preferences file "share", always through the
 * application context. putString uses apply, so the value is seen by getString at once while the
 * disk write happens in the background.
 */
package com.velnofen.pdftransfor.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the SharedPreferences file "share".
 */
public class ShareUtils {

    private static final String NAME = "share";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
