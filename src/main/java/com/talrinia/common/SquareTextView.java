/*
 * Implements a square text view that serves as an on-screen game button and drives emulator input
 * through static calls. Its press handlers change colours, background drawables, label and text
 * size, and write to emulator value 31 and to AdvancedStick.buttonKeepPress. The numeric tag set
 * on the view selects which behaviour applies. Both press handlers share the pressLocked flag: a
 * pressed call does its work once, and further pressed calls are ignored until a released call
 * clears the flag. currentStatus holds the current step of a tap cycle, and the clear methods let
 * other code force the button back to its released look and emulator state without a tap.
 */
package com.talrinia.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.teltetix.roughranger.AppContext;
import com.seleuco.mame4droid.Emulator;

public class SquareTextView extends TextView {
    /**
     * Holds one of the STATUS_ constants. setPressed and setPressedLand advance it on each new
     * press, and clearFireOutzone and clearFireTumble reset it to STATUS_UNPRESS.
     */
    public int currentStatus;
    public static final int STATUS_UNPRESS = 0;
    public static final int STATUS_AUTOFIRE = 1;
    public static final int STATUS_KEEPPRESS = 2;
    /**
     * True while the tag-5418 toggle is on. setPressed flips it and clearAutofire clears it.
     */
    private boolean autofireActive;
    /**
     * Set by the first pressed call on the autofire path of setPressed or in setPressedLand, and
     * cleared by the next released call, so a run of pressed calls with no release between them
     * acts as a single tap.
     */
    private boolean pressLocked;
    private int screenWidth;
    public Rect rect;

    public SquareTextView(Context context) {
        super(context);
        // Each constructor records the display width in pixels at the moment the view is created.
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Turns the toggle off without a tap: it restores the released look, clears autofireActive and
     * writes 0 to emulator value 31. It leaves pressLocked and currentStatus unchanged.
     */
    public void clearAutofire() {
        this.setTextColor(Color.parseColor("#777777"));
        this.setBackgroundResource(AppContext.getResourceId("por_button", "drawable"));
        this.autofireActive = false;
        Emulator.setValue(31, 0);
        AppContext.NSLog(" 強制連射解除！！！ ");
    }

    /**
     * Returns the outzone cycle to its first step from any step: released look, label S1, value 31
     * set to 0 and currentStatus reset.
     */
    public void clearFireOutzone() {
        this.setTextColor(Color.parseColor("#777777"));
        this.setBackgroundResource(AppContext.getResourceId("por_button", "drawable"));
        this.setText("S1");
        Emulator.setValue(31, 0);
        currentStatus = STATUS_UNPRESS;

        // Pad data is zeroed only when a keep-press was active, so calling this on a button that
        // is already released sends nothing to the pad.
        if(AdvancedStick.buttonKeepPress != -1) {
            AdvancedStick.buttonKeepPress = -1;
            Emulator.setPadData(0, 0L);
        }

        AppContext.NSLog("outzone 強制解除！");
    }

    /**
     * Ends a keep-press started by setPressedLand and shrinks the text back to the released size;
     * it does not touch colours or background.
     */
    public void clearFireTumble() {
        this.currentStatus = STATUS_UNPRESS;
        // clearAllInputOnce runs only when a held button code was set, so repeated calls do no
        // extra work.
        if(AdvancedStick.buttonKeepPress != -1) {
            AdvancedStick.buttonKeepPress = -1;
            AppContext.NSLog(" 強制　unpress A ! ");
            AdvancedStick.clearAllInputOnce();
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameApp.getProperSizeLand(31));
        AppContext.NSLog(" tumble 強制解除！");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = this.getMeasuredWidth();

        // Height is forced to the measured width so the view stays square; for example, a measured
        // width of 120 px gives 120 x 120 whatever height the layout asked for.
        this.setMeasuredDimension(width, width);

        // Bold is applied again on every measure pass, so it replaces any typeface set earlier.
        this.setTypeface(null, Typeface.BOLD);
    }

    /**
     * With isAutofire false, this only shows the pressed or released look and ignores pressLocked.
     * With isAutofire true, the view's tag decides the action, which is taken once per press.
     */
    public void setPressed(boolean pressed, boolean isAutofire) {

        // The tag, converted by AppContext.objToInt, is read on every call, but only the autofire
        // path below uses it.
        int state = AppContext.objToInt(this.getTag());

        if(!isAutofire){

            if (pressed) {
                this.setTextColor(Color.parseColor("#FFFFFF"));
                this.setBackgroundResource(AppContext.getResourceId("por_button_press", "drawable"));
            } else {
                this.setTextColor(Color.parseColor("#777777"));
                this.setBackgroundResource(AppContext.getResourceId("por_button", "drawable"));
            }

            return;
        }

        if (pressed) {
            // A second pressed call before a release returns here, so one touch toggles or cycles
            // only once.
            if (pressLocked == true) {
                AppContext.NSLog("処理不要アクション！");
                return;
            }
            pressLocked = true;

            // autofire toggle button
            if (state == 5418) {
                // Each new tap flips the state: when off, it shows the pressed look, sets
                // autofireActive and writes 3 to value 31; when on, it shows the released look,
                // clears the flag and writes 0.
                if (!autofireActive) {
                    setTextColor(Color.parseColor("#FFFFFF"));
                    this.setBackgroundResource(AppContext.getResourceId("por_button_press", "drawable"));
                    autofireActive = true;
                    Emulator.setValue(31, 3);
                    AppContext.NSLog(" 連射設置！！！ ");
                    return;
                }
                setTextColor(Color.parseColor("#777777"));
                this.setBackgroundResource(AppContext.getResourceId("por_button", "drawable"));
                autofireActive = false;
                Emulator.setValue(31, 0);
                AppContext.NSLog(" 連射解除！！！ ");
                return;
            }

            // each tap cycles: unpressed -> autofire -> keep pressed -> unpressed
            if (state == InputIndicator.A_PLUS_OUTZONE) {
                // Traced through three taps: the first writes 3 to value 31; the second writes 0,
                // sets label S2 and sets buttonKeepPress to 8192 while keeping the pressed look;
                // the third restores label S1, the released look and buttonKeepPress -1.
                switch (this.currentStatus) {
                    case STATUS_UNPRESS:
                        this.setTextColor(Color.parseColor("#FFFFFF"));
                        this.setBackgroundResource(AppContext.getResourceId("por_button_press", "drawable"));
                        Emulator.setValue(31, 3);
                        AppContext.NSLog("outzone 連射！");
                        this.currentStatus = STATUS_AUTOFIRE;
                        AdvancedStick.buttonKeepPress = -1;
                        return;
                    case STATUS_AUTOFIRE:
                        this.setText("S2");
                        Emulator.setValue(31, 0);
                        AdvancedStick.buttonKeepPress = 8192;
                        AppContext.NSLog("outzone キープ！");
                        this.currentStatus = STATUS_KEEPPRESS;
                        return;
                    case STATUS_KEEPPRESS:
                        this.setText("S1");
                        this.setTextColor(Color.parseColor("#777777"));
                        this.setBackgroundResource(AppContext.getResourceId("por_button", "drawable"));
                        Emulator.setValue(31, 0);
                        AppContext.NSLog("outzone unpress！");
                        this.currentStatus = STATUS_UNPRESS;
                        AdvancedStick.buttonKeepPress = -1;
                        break;
                    default:
                        break;
                }
                return;
            }
        } else {
            // Any released call unlocks, so the next pressed call acts again. For tags other than
            // 5418 and A_PLUS_OUTZONE, a press only set the lock and did nothing else.
            pressLocked = false;
        }
    }

    /**
     * Two-step toggle: each new press swaps between STATUS_UNPRESS and STATUS_KEEPPRESS, holding
     * buttonKeepPress at 8192 and enlarging the text while held. It shares pressLocked with
     * setPressed.
     */
    public void setPressedLand(boolean pressed) {
        if (pressed) {
            if (pressLocked == true) {
                AppContext.NSLog("処理不要アクション！");
                return;
            }
            pressLocked = true;

            // A currentStatus of STATUS_AUTOFIRE matches neither case, so a press in that state
            // only sets the lock.
            switch (this.currentStatus) {
                case SquareTextView.STATUS_UNPRESS:
                    // keep the button held down
                    AdvancedStick.buttonKeepPress = 8192;
                    AppContext.NSLog("TumblePop キープ！");
                    this.currentStatus = SquareTextView.STATUS_KEEPPRESS;
                    // The text grows to the scaled size 58 while held and returns to 31 on
                    // release, the same size that clearFireTumble restores.
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameApp.getProperSizeLand(58));
                    break;
                case SquareTextView.STATUS_KEEPPRESS:
                    AppContext.NSLog("TumblePop unpress！");
                    this.currentStatus = SquareTextView.STATUS_UNPRESS;
                    AdvancedStick.buttonKeepPress = -1;
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameApp.getProperSizeLand(31));
                    break;
            }
        } else {
            pressLocked = false;
        }
    }
}
