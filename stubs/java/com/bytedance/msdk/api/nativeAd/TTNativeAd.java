// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.PlaceholderAd;

/** One loaded native ad: an express ad that renders into a placeholder view. */
public class TTNativeAd {
    private final Context context;
    private TTNativeExpressAdListener listener;
    private View expressView;

    TTNativeAd(Context context) {
        this.context = context;
    }

    public boolean isExpressAd() {
        return true;
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        PlaceholderAd.MAIN.post(() -> {
            expressView = PlaceholderAd.view(context, "信息流广告", Color.rgb(106, 27, 154), listener::onAdClick, () -> {
                if (expressView.getParent() != null) {
                    ((ViewGroup) expressView.getParent()).removeView(expressView);
                }
            });
            listener.onRenderSuccess(expressView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listener.onAdShow();
        });
    }

    /** No real ad network serves the stand-in's ads. */
    public int getAdNetworkPlatformId() {
        return 0;
    }
}
