// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api;

public class GDTExtraOption {
    public static class Builder {
        public GDTExtraOption build() {
            return new GDTExtraOption();
        }
    }
}
