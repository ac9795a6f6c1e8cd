/*
 * Keeps string settings in the private preferences file aianswer through Super's context, which
 * exists only after Super.onCreate; put saves asynchronously with apply.
 */
package com.talrito.aianswer;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrito.aianswer.control.Super;

public class SPUtil {
    private static SharedPreferences sp() {
        return Super.getContext().getSharedPreferences("aianswer", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
