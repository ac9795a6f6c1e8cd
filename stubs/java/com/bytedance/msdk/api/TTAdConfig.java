// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api;

/** The app's ad settings; the stand-in needs none of them. */
public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder openAdnTest(boolean open) { return this; }
        public Builder isPanglePaid(boolean paid) { return this; }
        public Builder openDebugLog(boolean open) { return this; }
        public Builder usePangleTextureView(boolean use) { return this; }
        public Builder setPangleTitleBarTheme(int theme) { return this; }
        public Builder allowPangleShowNotify(boolean allow) { return this; }
        public Builder allowPangleShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder setPangleDirectDownloadNetworkType(int... types) { return this; }
        public Builder needPangleClearTaskReset(String... names) { return this; }
        public Builder setUserInfoForSegment(UserInfoForSegment info) { return this; }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
