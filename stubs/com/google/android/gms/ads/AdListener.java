// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves:
// the callbacks that an ad reports to its listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdImpression() {}

    public void onAdLeftApplication() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
