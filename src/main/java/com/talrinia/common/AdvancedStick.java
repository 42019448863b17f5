/*
 * Turns multi-touch on the pad into pad bits for the emulator. initRectInputBtn keeps each
 * button's rect in step with its layout and puts one touch listener on the buttons' shared parent.
 * Each touch event then rebuilds the whole held mask from scratch in sendPad, sets the indicator
 * colour, and sends the mask for pad 0. buttonKeepPress is added to every mask that a touch event
 * sends.
 */
package com.talrinia.common;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.teltetix.roughranger.AppContext;
import com.seleuco.mame4droid.Emulator;

import java.util.ArrayList;

/**
 * The pad's buttons: each pointer inside a button's rect holds that button's tag bits, and the
 * held bits go to the emulator on each touch event of the pad.
 */
public final class AdvancedStick {
    // a pad bit that is held without a touch; -1 for none
    public static int buttonKeepPress = -1;

    /**
     * Precondition: buttons is non-empty and its first button already has a parent View. That
     * parent gets the single touch listener, and its event coordinates are compared with rects
     * given in parent coordinates.
     */
    public static void initRectInputBtn(final ArrayList<SquareTextView> buttons) {
        for (SquareTextView button : buttons) {
            // An empty rect contains no point, so a button can't be hit until its first layout
            // pass fills the rect.
            button.rect = new Rect();
            button.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ((SquareTextView) view).rect.set(left, top, right, bottom);
                }
            });
        }
        ((View) buttons.get(0).getParent()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View layout, MotionEvent event) {
                sendPad(buttons, event);
                // Returning true consumes the gesture, so the parent keeps getting moves and ups
                // after the first down.
                return true;
            }
        });
    }

    /**
     * The mask is rebuilt from all current pointers on every event, with no per-pointer state. A
     * finger that slides from one button to another releases the first and presses the second in
     * one MOVE.
     */
    private static void sendPad(ArrayList<SquareTextView> buttons, MotionEvent event) {
        int action = event.getActionMasked();
        // the pointer that goes up holds nothing any more
        int liftedIndex = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                ? event.getActionIndex() : -1;
        // On CANCEL the inner loop never runs, so every button is released and only the kept bit
        // is sent.
        boolean cancel = action == MotionEvent.ACTION_CANCEL;
        long held = 0;
        for (SquareTextView button : buttons) {
            boolean pressed = false;
            for (int i = 0; i < event.getPointerCount() && !cancel; i++) {
                if (i != liftedIndex && button.rect.contains((int) event.getX(i), (int) event.getY(i))) {
                    pressed = true;
                }
            }
            if (pressed) {
                // Tags are ORed together: fingers on buttons tagged 1 and 4 give held 5. A missing
                // or non-numeric tag adds 0 through objToInt.
                held |= AppContext.objToInt(button.getTag());
            }
            button.setPressed(pressed, false);
        }
        // The indicator stays null unless indicator_init ran. A kept bit alone is not in held, so
        // it leaves the light red.
        if (GameApp.directIndicator != null) {
            GameApp.directIndicator.setBackgroundResource(
                    AppContext.getResourceId(held != 0 ? "btn_indi_green" : "btn_indi_red", "drawable"));
        }
        // For example, held 5 with buttonKeepPress 8 sends 13. While buttonKeepPress is -1, held
        // is sent unchanged.
        Emulator.setPadData(0, held | (buttonKeepPress != -1 ? buttonKeepPress : 0));
    }

    /**
     * Only the emulator's mask is cleared. The buttons' pressed looks and buttonKeepPress stay, so
     * the next touch event sends the kept bit again.
     */
    public static void clearAllInputOnce() {
        Emulator.setPadData(0, 0L);
    }
}
