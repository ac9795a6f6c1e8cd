// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.PlaceholderAd;

/** A splash that shows for SHOW_MILLIS and then dismisses itself, or ends at once on skip. */
public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000L;
    private final Activity activity;
    private TTSplashAdListener listener;
    private boolean ended;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, PangleNetworkRequestInfo backup, TTSplashAdLoadCallback callback, int timeoutMillis) {
        PlaceholderAd.MAIN.post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        container.addView(PlaceholderAd.view(activity, "开屏广告", Color.rgb(46, 125, 50), listener::onAdClicked, () -> end(true)));
        listener.onAdShow();
        PlaceholderAd.MAIN.postDelayed(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean skipped) {
        if (ended) return;
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdDismiss();
        }
    }
}
