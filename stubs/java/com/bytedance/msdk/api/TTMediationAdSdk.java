// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static TTAdConfig config;
    private static final List<TTSettingConfigCallback> waiting = new ArrayList<>();

    public static void initialize(Context context, TTAdConfig adConfig) {
        config = adConfig;
        for (TTSettingConfigCallback callback : waiting) {
            callback.configLoad();
        }
        waiting.clear();
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        if (configLoadSuccess()) {
            callback.configLoad();
        } else {
            waiting.add(callback);
        }
    }
}
