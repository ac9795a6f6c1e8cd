// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener {
    void onAdShow();

    void onAdClick();

    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, String msg, int code);
}
