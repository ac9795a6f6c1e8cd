// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.PlaceholderAd;

/** A rewarded video: closing the placeholder grants the reward and completes the video first. */
public class TTRewardAd {
    private boolean ready;

    public TTRewardAd(Activity activity, String adUnitId) {
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        PlaceholderAd.MAIN.post(() -> {
            ready = true;
            callback.onRewardVideoAdLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        ready = false;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(PlaceholderAd.view(activity, "激励视频广告", Color.rgb(183, 28, 28), listener::onRewardClick, () -> {
            listener.onRewardVerify(true);
            listener.onVideoComplete();
            dialog.dismiss();
            listener.onRewardedAdClosed();
        }));
        dialog.setCancelable(false);
        dialog.show();
        listener.onRewardedAdShow();
    }
}
