// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.reward): what a watched ad pays.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
