/*
 * Holds one interstitial ad from the mediation SDK and shows it on request, reporting show and
 * close through CallBack. Each load call replaces the held TTInterstitialAd with a new one and
 * starts loading it. show attaches a listener, then either displays a ready ad or treats the ad as
 * closed. Both close paths call load again with the stored mId, so a new ad is requested after
 * every show attempt. show does nothing if load was never called.
 */
package com.talrito.aianswer.m;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

public class InsertAdBuilder {
    private static InsertAdBuilder insertAdBuilder;
    private String mId;
    private Activity activity;
    private TTInterstitialAd ttInterstitialAd;

    private InsertAdBuilder() {

    }

    public static InsertAdBuilder get() {
        if (insertAdBuilder == null) {
            synchronized (InsertAdBuilder.class) {
                if (insertAdBuilder == null) {
                    insertAdBuilder = new InsertAdBuilder();
                }
            }
        }
        return insertAdBuilder;
    }

    private TTSettingConfigCallback mSettingConfigCallback = () -> {
    };

    public void load(Activity activity, String mId) {
        this.mId = mId;
        this.activity = activity;

        // Unlike the other builders, this registers the empty config callback on every load,
        // without checking configLoadSuccess.
        TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);

        // Replaces any earlier ad object, together with its listener. That is why show attaches a
        // fresh listener each time.
        ttInterstitialAd = new TTInterstitialAd(activity, this.mId);

        // Video plays muted on a SurfaceView. The slot asks for a 600 by 600 image size.
        TTVideoOption videoOption = new TTVideoOption.Builder().useSurfaceView(true).setMuted(true)
                .setGDTExtraOption(new GDTExtraOption.Builder().build())
                .build();

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setTTVideoOption(videoOption)
                .setImageAdSize(600, 600).build();

        // Both load callbacks are empty, and readiness is checked later in show through isReady.
        ttInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
            }
        });


    }

    /**
     * The activity parameter shadows the field, so showAd and the reload after closing both use
     * this activity, not the one passed to load.
     */
    public void show(Activity activity, CallBack callBack) {
        if (ttInterstitialAd != null) {
            ttInterstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
                @Override
                public void onInterstitialAdClick() {
                }

                @Override
                public void onInterstitialShow() {
                    if (callBack != null) {
                        callBack.show();
                    }
                }

                @Override
                public void onInterstitialClosed() {
                    if (callBack != null) {
                        callBack.close();
                    }
                    // 关闭后重新加载下一条
                    if (activity != null && mId != null) {
                        load(activity, mId);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }
            });
            // When the ad is not ready, close is reported at once so the caller can continue, and
            // a new load begins.
            if (ttInterstitialAd.isReady()) {
                ttInterstitialAd.showAd(activity);
            } else {
                // 还没加载好或加载失败：当作已关闭，并重新加载
                if (callBack != null) {
                    callBack.close();
                }
                if (activity != null && mId != null) {
                    load(activity, mId);
                }
            }
        }
    }

    public interface CallBack {
        // 展示
        void show();

        // 关闭
        void close();
    }

}
