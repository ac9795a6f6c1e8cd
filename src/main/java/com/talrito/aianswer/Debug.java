/*
 * Writes debug messages to the Android log, tagged Debug.
 */
package com.talrito.aianswer;

import android.util.Log;

public class Debug {
    public static void show(String msg) {
        Log.d("Debug", msg);
    }
}
