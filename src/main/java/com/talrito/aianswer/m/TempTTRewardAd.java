/*
 * Holds a reward ad with a public flag recording whether its playback finished.
 */
package com.talrito.aianswer.m;

import com.bytedance.msdk.api.reward.TTRewardAd;

public class TempTTRewardAd {
    // 是否播放完成
    public boolean isShowOver = false;
    public TTRewardAd ttRewardAd;
}
