package com.teltetix.roughranger;

import android.app.Activity;
import android.view.View;

/**
 * Takes the taps on the select panel, so that they reach nothing under it.
 */
final class PanelClickListener implements View.OnClickListener {
    private final Activity activity;

    PanelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only logs. Having a click listener makes the panel clickable, so it consumes the taps.
        AppContext.NSLog("panel tap on " + activity);
    }
}
