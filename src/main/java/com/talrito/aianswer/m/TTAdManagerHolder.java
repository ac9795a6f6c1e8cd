/*
 * Initializes the mediation ad SDK with the app configuration and a user segment, then registers
 * an empty config callback. The ad builders in this package call into TTMediationAdSdk, and this
 * method sets it up.
 */
package com.talrito.aianswer.m;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.UserInfoForSegment;

public class TTAdManagerHolder {
    public static void init(Context context) {
        // Every segment field is a fixed value, so each user reports the same segment.
        UserInfoForSegment userInfoForSegment = new UserInfoForSegment();
        userInfoForSegment.setUserId("123456");
        userInfoForSegment.setGender("unknown");
        userInfoForSegment.setChannel("test");
        userInfoForSegment.setSubChannel("test");
        userInfoForSegment.setAge(999);
        userInfoForSegment.setUserValueGroup("test");


        TTMediationAdSdk.initialize(context,
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .appName("四季花园")
                        .openAdnTest(false)     //是否打开adn测试模式
                        .isPanglePaid(false)
                        .openDebugLog(true)
                        .usePangleTextureView(true)
                        .setPangleTitleBarTheme(1)
                        .allowPangleShowNotify(true)
                        .allowPangleShowPageWhenScreenLock(true)
                        .setPangleDirectDownloadNetworkType(4, 3)
                        .needPangleClearTaskReset()
                        .setUserInfoForSegment(userInfoForSegment)
                        .build());
        // The callback is empty, so nothing runs when the config finishes loading.
        TTMediationAdSdk.registerConfigCallback(() -> {
        });
    }
}
