package com.teltetix.roughranger;

import android.app.Activity;

// The quit button finishes the screen, as the back button does.
final class ButtonClickListener extends BackClickListener {
    /**
     * Behaves exactly as BackClickListener.
     */
    ButtonClickListener(Activity activity) {
        super(activity);
    }
}
