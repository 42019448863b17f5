/*
 * A click listener that finishes the activity it was built with, closing that screen.
 */
package com.teltetix.roughranger;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
