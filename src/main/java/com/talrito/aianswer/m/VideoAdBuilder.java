/*
 * Keeps a cache of loaded rewarded videos from the ad SDK in one shared builder. load sets the
 * activity, ad id and target cache size. reload then loads one ad at a time and starts the next
 * from each success until the list reaches that size. A failed load stops the chain until a later
 * load call or a closed ad restarts it. show takes the oldest cached ad, plays it and reports
 * click, reward, completion and close to the CallBack, tagging each with the ad id, then refills
 * the cache once the ad closes.
 */
package com.talrito.aianswer.m;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.talrito.aianswer.LogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads and keeps rewarded videos; the scene id handed to the CallBack is the ad id.
 */
public class VideoAdBuilder {
    private static VideoAdBuilder videoAdBuilder;
    private String mId;
    private Activity activity;
    private CopyOnWriteArrayList<TempTTRewardAd> adList = new CopyOnWriteArrayList<>();

    // 缓存数
    private int adListSize = 0;

    private VideoAdBuilder() {
    }

    public static VideoAdBuilder get() {
        if (videoAdBuilder == null) {
            synchronized (VideoAdBuilder.class) {
                if (videoAdBuilder == null) {
                    videoAdBuilder = new VideoAdBuilder();
                }
            }
        }
        return videoAdBuilder;
    }

    public void load(Activity activity, String mId, int count) {
        this.activity = activity;
        this.mId = mId;
        // A later load replaces the id and size; ads already cached stay and are shown with the
        // new id as their scene id.
        this.adListSize = count;
        reload();
    }

    private void reload() {
        // With count 3 and an empty list, three loads run one after another, each started by the
        // success of the one before.
        if (adList.size() < adListSize) {
            TempTTRewardAd tempAd = new TempTTRewardAd();
            tempAd.ttRewardAd = new TTRewardAd(activity, mId);
            tempAd.ttRewardAd.loadRewardAd(new AdSlot.Builder().setAdStyleType(1).build(), new TTRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoAdLoad() {
                    adList.add(tempAd);
                    LogUtils.e("激励视频缓存数：" + adList.size());
                    reload();
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    LogUtils.e("激励视频加载失败" + adError.message);
                }
            });
        }
    }

    public void show(Activity activity, CallBack callBack) {
        // With an empty cache nothing plays and the CallBack is never called.
        if (adList.isEmpty()) {
            LogUtils.e("没有缓存的激励视频");
            return;
        }
        // The oldest ad is taken first and leaves the cache before playing, so it cannot be shown
        // twice.
        TempTTRewardAd tempAd = adList.remove(0);
        // Captured now, so the callbacks report the id current at show time even if load changes
        // mId later.
        String sceneId = mId;
        tempAd.ttRewardAd.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
            }

            @Override
            public void onRewardClick() {
                callBack.click(sceneId);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                if (rewardVerify) {
                    callBack.keep(sceneId);
                }
            }

            @Override
            public void onVideoComplete() {
                // Marks the play as finished, so close knows to pass the scene id.
                tempAd.isShowOver = true;
                callBack.over(sceneId);
            }

            @Override
            public void onRewardedAdClosed() {
                // 没播完的视频不给场景 id，游戏不发奖励
                callBack.close(tempAd.isShowOver ? sceneId : null);
                // Refills the slot freed when this ad was taken from the list.
                reload();
            }
        });
    }

    public interface CallBack {
        // 点击
        void click(String sceneId);

        // 奖励已发放
        void keep(String sceneId);

        // 播放完成
        void over(String sceneId);

        // 关闭
        void close(String sceneId);
    }
}
