// Stand-in for the MAME4droid emulator engine's screen view (com.seleuco.mame4droid.views): a plain
// black view where the emulator would draw the game.
package com.seleuco.mame4droid.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class InputView extends View {
    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
