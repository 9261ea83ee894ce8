/*
 * Both methods use the private preference file "config"; the application reads the base URL from
 * its "url" key. apply() writes in the background, but later reads in the same process see the
 * value at once.
 */
package com.beltabex.tingtingserver.utils;

import android.content.Context;

/**
 * String preferences of the app.
 */
public class PrefUtils {
    private static final String NAME = "config";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
