/*
 * Logs error messages tagged LogUtils, writing a null message as null.
 */
package com.talrito.aianswer;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }
}
