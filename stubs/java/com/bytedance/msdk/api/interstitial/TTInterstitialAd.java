// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.PlaceholderAd;

public class TTInterstitialAd {
    private TTInterstitialAdListener listener;
    private boolean ready;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    /**
     * Never fails or fetches anything; the real SDK requests an ad for the unit id and may call
     * onInterstitialLoadFail.
     */
    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        PlaceholderAd.MAIN.post(() -> {
            ready = true;
            callback.onInterstitialLoad();
        });
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(PlaceholderAd.view(activity, "插屏广告", Color.rgb(0, 121, 107),
                () -> listener.onInterstitialAdClick(), () -> {
                    dialog.dismiss();
                    listener.onInterstitialClosed();
                }));
        dialog.setCancelable(false);
        dialog.show();
        listener.onInterstitialShow();
    }
}
