/*
 * Loads one splash ad and shows it in a given ViewGroup, turning SDK events into CallBack.over or
 * CallBack.err. The caller builds the instance with an activity, a layout, the mediation id and
 * the Pangle app and ad ids, then calls load. Skip, dismiss and load timeout all report over. Only
 * a load failure reports err.
 */
package com.talrito.aianswer.m;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;

public class StartAdBuilder {
    private String mId;
    private String appId;
    private String adId;
    private CallBack callBack;
    private Activity activity;
    private ViewGroup adLayout;

    public StartAdBuilder(Activity activity, ViewGroup adLayout, String mId, String appId, String adId, CallBack callBack) {
        this.mId = mId;
        this.appId = appId;
        this.adId = adId;
        this.callBack = callBack;
        this.activity = activity;
        this.adLayout = adLayout;
    }

    public void load() {
        TTSplashAd mTTSplashAd = new TTSplashAd(activity, mId);
        // The listener is set before loadAd so that skip and dismiss events during display reach
        // the callback.
        mTTSplashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdSkip() {
                callBack.over();
            }

            @Override
            public void onAdDismiss() {
                callBack.over();
            }
        });
        // Requests a 1080 by 1920 image and passes the Pangle ids as network request info. The
        // last argument, 4000, is the timeout value handed to the SDK.
        mTTSplashAd.loadAd(new AdSlot.Builder()
                .setImageAdSize(1080, 1920)
                .build(), new PangleNetworkRequestInfo(appId, adId), new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // On success the ad is shown straight into adLayout, and over follows later
                // through skip or dismiss.
                if (mTTSplashAd != null) {
                    mTTSplashAd.showAd(adLayout);
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.e("onSplashAdLoadFail", adError.message);
                callBack.err();
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout is reported the same way as an ad that finished, so the caller simply
                // moves on.
                callBack.over();
            }
        }, 4000);
    }


    public interface CallBack {
        // 广告结束
        void over();

        // 广告出错
        void err();
    }
}
