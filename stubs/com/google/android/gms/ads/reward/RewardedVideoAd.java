// Stand-in for the Google Mobile Ads SDK's rewarded video ad (com.google.android.gms.ads.reward): a
// show of a loaded ad reports opened, started, rewarded with the unit's amount, then closed.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public static int rewardAmount = 10;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        AdLoader.load(adUnitId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdFailedToLoad(AdLoader.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // Every callback runs at once with no video played, unlike the SDK.
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
            @Override
            public int getAmount() {
                return rewardAmount;
            }
        });
        listener.onRewardedVideoAdClosed();
    }
}
