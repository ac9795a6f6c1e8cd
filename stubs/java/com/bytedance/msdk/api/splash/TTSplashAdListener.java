// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
