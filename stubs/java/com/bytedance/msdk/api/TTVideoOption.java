// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api;

public class TTVideoOption {
    public static class Builder {
        public Builder useSurfaceView(boolean use) { return this; }
        public Builder setMuted(boolean muted) { return this; }
        public Builder setGDTExtraOption(GDTExtraOption option) { return this; }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
