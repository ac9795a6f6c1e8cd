// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

public class TTUnifiedNativeAd {
    private final Activity activity;

    public TTUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        PlaceholderAd.MAIN.post(() -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new TTNativeAd(activity));
            }
            callback.onAdLoaded(ads);
        });
    }
}
