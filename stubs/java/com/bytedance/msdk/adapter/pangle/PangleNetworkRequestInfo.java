// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.adapter.pangle;

/** The backup splash source asked for when mediation has none. */
public class PangleNetworkRequestInfo {
    public final String appId, adId;

    public PangleNetworkRequestInfo(String appId, String adId) {
        this.appId = appId;
        this.adId = adId;
    }
}
