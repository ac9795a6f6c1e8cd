// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onInterstitialAdClick();

    void onInterstitialShow();

    void onInterstitialClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
