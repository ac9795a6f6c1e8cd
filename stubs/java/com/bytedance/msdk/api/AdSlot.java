// Stand-in for the ad mediation SDK (not served): only what the app calls, showing plain placeholder ads.
package com.bytedance.msdk.api;

import android.widget.FrameLayout;

/** What an ad request asks for; the stand-in reads only the count. */
public class AdSlot {
    public int adCount = 1;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setAdStyleType(int type) { return this; }
        public Builder setBannerSize(int size) { return this; }
        public Builder setTTVideoOption(TTVideoOption option) { return this; }
        public Builder setGdtNativeAdLogoParams(FrameLayout.LayoutParams params) { return this; }
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
