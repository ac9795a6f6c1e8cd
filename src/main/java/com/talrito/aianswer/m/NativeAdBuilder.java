/*
 * Keeps a process-wide cache of express native ads from the mediation SDK and shows them in a
 * FrameLayout. load builds the AdSlot that every later reload reuses, so it must run first. reload
 * requests up to three ads at a time while the cache holds fewer than five. showNativeAd renders
 * the head ad and adds its view when rendering succeeds. With an empty cache it shows a banner
 * through BannerAdBuilder and records that in isNextBannerAd, so that closeNativeAd also closes
 * the banner.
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
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.talrito.aianswer.LogUtils;
import com.talrito.aianswer.control.Super;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeAdBuilder {
    private static NativeAdBuilder nativeAdBuilder;
    private String mId;
    private Activity activity;
    private FrameLayout.LayoutParams gdtNativeAdLogoParams;
    private AdSlot adSlot;
    /**
     * True when the last showNativeAd fell back to a banner. closeNativeAd reads it.
     */
    private boolean isNextBannerAd = false;

    private CopyOnWriteArrayList<TTNativeAd> adList = new CopyOnWriteArrayList<>();

    // 缓存数
    private int adListSize = 5;

    private NativeAdBuilder() {
    }

    public static NativeAdBuilder get() {
        if (nativeAdBuilder == null) {
            synchronized (NativeAdBuilder.class) {
                if (nativeAdBuilder == null) {
                    nativeAdBuilder = new NativeAdBuilder();
                }
            }
        }
        return nativeAdBuilder;
    }

    private TTSettingConfigCallback mSettingConfigCallback = () -> {
    };

    public void load(Activity activity, String mId) {
        this.activity = activity;
        this.mId = mId;

        if (!TTMediationAdSdk.configLoadSuccess()) {
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }


        // A 40 by 13 dp box at the bottom left, handed to the slot as the GDT logo placement.
        gdtNativeAdLogoParams = new FrameLayout.LayoutParams(Super.dp2px(40.0F), Super.dp2px(13.0F), Gravity.BOTTOM | Gravity.LEFT);
        // The width is the screen width in dp, and each request asks for up to three ads.
        adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(Super.px2dp(Super.getWidth()), 0)
                .setAdCount(3)
                .setGdtNativeAdLogoParams(gdtNativeAdLogoParams)
                .build();
        reload();

    }

    private void reload() {

        // The size is checked before a request, so the cache can pass five: 4 cached plus 3
        // returned gives 7.
        if (adList.size() < adListSize) {
            TTUnifiedNativeAd ttUnifiedNativeAd = new TTUnifiedNativeAd(activity, mId);
            ttUnifiedNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<TTNativeAd> ads) {
                    // An empty result starts another request right away instead of ending the
                    // chain.
                    if (ads == null || ads.isEmpty()) {
                        reload();
                        return;
                    }
                    adList.addAll(ads);
                    LogUtils.e("信息流家在成功，当前缓存数：" + adList.size());
                    if (adList.size() < adListSize) {
                        reload();
                    }
                }

                @Override
                public void onAdLoadedFial(AdError adError) {
                    LogUtils.e("信息流加载失败" + adError.message);
                }
            });
        }
    }

    public void showNativeAd(FrameLayout adLayout) {

        // 没有缓存的信息流时改用 Banner
        if (adList.size() <= 0) {
            BannerAdBuilder.get().showBanner(adLayout);
            isNextBannerAd = true;
            return;
        }
        isNextBannerAd = false;
        // The layout is cleared before rendering, so it stays empty until onRenderSuccess adds a
        // view.
        adLayout.removeAllViews();

        if (adList.size() > 0) {
            TTNativeAd nativeAd = adList.get(0);
            // Only express ads are handled. A non-express ad at the head stays cached, and nothing
            // is shown.
            if (nativeAd.isExpressAd()) {
                nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.e("onRenderSuccess ： " + System.currentTimeMillis());
                        // The view is added only when this call removes the ad from the cache, so
                        // one ad is never added twice.
                        if (adList.remove(nativeAd)) {

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.BOTTOM;

                            adLayout.addView(view, layoutParams);
                            LogUtils.e("addView ： " + System.currentTimeMillis());
                        }
                        // Refills the cache whether or not a view was added.
                        reload();
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // An ad that fails to render is dropped from the cache so the next show
                        // tries a different one.
                        adList.remove(nativeAd);
                        reload();
                    }
                });

                // The outcome arrives in onRenderSuccess or onRenderFail above.
                nativeAd.render();

                LogUtils.e("render ： " + System.currentTimeMillis());
                LogUtils.e("媒体平台ID：" + nativeAd.getAdNetworkPlatformId());
            }
        }
    }

    public void closeNativeAd(FrameLayout adLayout) {
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
        reload();
        // Closing the banner clears the same layout again and refills the banner cache.
        if (isNextBannerAd) {
            BannerAdBuilder.get().closeBanner(adLayout);
        }
    }

}
