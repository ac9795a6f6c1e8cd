/*
 * Keeps a process-wide cache of up to five loaded banner views from the mediation ad SDK and
 * places them in a FrameLayout. load stores the activity and ad unit id and must run first,
 * because reload builds each TTBannerViewAd from them. reload chains new loads from onAdLoaded
 * until the cache is full. showBanner shows the oldest cached view and asks for another one. When
 * the cache is empty it reuses bView, the last view that loaded. NativeAdBuilder falls back to
 * this class when it has no native ads.
 */
package com.talrito.aianswer.m;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.talrito.aianswer.LogUtils;
import com.talrito.aianswer.control.Super;

import java.util.concurrent.CopyOnWriteArrayList;

public class BannerAdBuilder {
    private static BannerAdBuilder bannerAdBuilder;
    private String mId;
    private Activity activity;
    private CopyOnWriteArrayList<View> views = new CopyOnWriteArrayList<>();
    private View bView;

    // 缓存数
    private int adListSize = 5;

    private BannerAdBuilder() {
    }

    public static BannerAdBuilder get() {
        if (bannerAdBuilder == null) {
            synchronized (BannerAdBuilder.class) {
                if (bannerAdBuilder == null) {
                    bannerAdBuilder = new BannerAdBuilder();
                }
            }
        }
        return bannerAdBuilder;
    }

    private TTSettingConfigCallback mSettingConfigCallback = () -> {
    };

    public void load(Activity activity, String mId) {
        this.activity = activity;
        this.mId = mId;

        // The config callback is registered only while the config is not yet loaded. The callback
        // is empty, and reload runs either way.
        if (!TTMediationAdSdk.configLoadSuccess()) {
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

        reload();
    }

    private void reload() {
        if (views.size() < adListSize) {

            TTBannerViewAd ttBannerViewAd = new TTBannerViewAd(activity, mId);

            ttBannerViewAd.setRefreshTime(30);
            ttBannerViewAd.setAllowShowCloseBtn(true);
            ttBannerViewAd.loadAd(new AdSlot.Builder()
                    .setAdStyleType(1)
                    .setBannerSize(6)
                    .setImageAdSize(Super.px2dp(Super.getWidth()), 100)
                    .build(), new TTAdBannerLoadCallBack() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    LogUtils.e("Banner加载错误:" + adError.message + "  code:" + adError.code);
                }

                @Override
                public void onAdLoaded() {
                    // bView keeps the latest loaded view as a fallback, even after that view
                    // leaves the cache.
                    bView = ttBannerViewAd.getBannerView();
                    views.add(bView);
                    LogUtils.e("当前Banner缓存数量:" + views.size());
                    // Each success starts one more load, so an empty cache fills after five
                    // successful loads. A failure ends the chain until the next call to reload.
                    if (views.size() < adListSize) {
                        reload();
                    }
                }
            });
        }
    }

    public void showBanner(FrameLayout adLayout) {
        adLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // The head of the cache is shown and removed, and reload then tops the cache up again.
        if (views.size() > 0 ){
            adLayout.addView(views.get(0), layoutParams);
            views.remove(0);
            reload();
        }else {
            // Nothing is shown when no banner has ever loaded.
            if (bView != null) {
                adLayout.addView(bView, layoutParams);
            }
        }
    }

    public void closeBanner(FrameLayout adLayout) {
        if (adLayout !=null){
            adLayout.removeAllViews();
        }
        // Closing also refills the cache.
        reload();
    }
}
