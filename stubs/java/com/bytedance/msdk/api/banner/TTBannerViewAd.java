// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.PlaceholderAd;

public class TTBannerViewAd {
    private final Activity activity;
    private boolean allowClose;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowClose = allow;
    }

    /**
     * Always succeeds with a local placeholder; the real SDK fetches an ad for the unit id and can
     * report failure.
     */
    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callBack) {
        PlaceholderAd.MAIN.post(() -> {
            bannerView = PlaceholderAd.view(activity, "Banner 广告", Color.rgb(21, 101, 192), () -> { }, () -> {
                if (allowClose && bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
            });
            callBack.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }
}
