package com.teltetix.roughranger;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A self ad. A touch arms it, so that only a URL that the user opened leaves the app.
 */
public class AdHolder extends WebView {
    public boolean armed;

    public AdHolder(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows goes through AdConfig along with this holder, whose
                // armed flag it can read.
                return AdConfig.handleUrlOverride(AdHolder.this, url);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event arms the holder, a move included, and nothing here disarms it.
        armed = true;
        return super.onTouchEvent(event);
    }
}
