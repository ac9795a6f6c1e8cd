/*
 * Keeps the Application object in a static field at start-up and initialises the ad SDK holder. It
 * then serves that context and the screen metrics to the rest of the app, so every helper here
 * needs onCreate to have run first.
 */
package com.talrito.aianswer.control;

import android.app.Application;
import android.content.Context;

import com.talrito.aianswer.m.TTAdManagerHolder;

public class Super extends Application {
    private static Super context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        TTAdManagerHolder.init(this);
    }

    public static Context getContext() {
        return context;
    }

    // 屏幕宽高（像素）
    public static int getWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dp(int px) {
        // Adding 0.5 before the cast rounds to nearest: 300 px at density 2.75 is 109.09, which
        // gives 109.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
