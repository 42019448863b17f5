// Stand-in for the Google Mobile Ads SDK's banner view (com.google.android.gms.ads): once loaded it
// shows as a plain grey placeholder of the banner's size; a destroyed one shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;
    public boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Without a unit id this stub reports a failed load, unlike the SDK's AdView, which throws
     * IllegalStateException when the size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        AdLoader.load(adUnitId, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.GRAY);
                if (adListener != null) adListener.onAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdFailedToLoad(AdLoader.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        adListener = null;
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
