/*
 * Drives one SquareTextView through setPressed, setPressedLand and its clear methods, and checks
 * the static state the button writes: Emulator.values slot 31, AdvancedStick.buttonKeepPress,
 * Emulator.padData[0], plus its status, text and text size. reset() builds a new button and
 * restores those statics before each test, because they keep their values from one test to the
 * next. padData[0] is seeded with 77 so a clear that wipes it reads back 0 and one that leaves it
 * reads 77. press() is a full down-then-up, and each step below relies on the state left by the
 * step before.
 */
package com.talrinia.common;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import com.seleuco.mame4droid.Emulator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pad button as a control: the autofire toggle, the outzone cycle, the landscape keep-press
 * and the clears that put them back.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTextViewTest {
    private SquareTextView button;

    @Before
    public void reset() {
        button = new SquareTextView(RuntimeEnvironment.getApplication());
        // -1 is the value the tests expect once no key is kept.
        AdvancedStick.buttonKeepPress = -1;
        Emulator.values.clear();
        Emulator.padData[0] = 77;
    }

    /**
     * Each pair of calls makes one complete press; the second argument is passed as true both
     * times.
     */
    private void press() {
        button.setPressed(true, true);
        button.setPressed(false, true);
    }

    @Test
    public void autofireButtonTogglesValue31AndCountsAHeldPressOnce() {
        // With tag 5418 the button acts as the autofire toggle, as the asserts show.
        button.setTag(5418);
        button.setPressed(true, true);
        assertEquals(3, (int) Emulator.values.get(31));
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        // A second down with no up in between leaves slot 31 at 3, so a held press toggles only
        // once.
        button.setPressed(true, true);
        assertEquals(3, (int) Emulator.values.get(31));
        button.setPressed(false, true);
        // The release lets the next full press toggle autofire off: slot 31 becomes 0 and the text
        // turns opaque grey 0xFF777777.
        press();
        assertEquals(0, (int) Emulator.values.get(31));
        assertEquals(0xFF777777, button.getCurrentTextColor());

        press();
        // The press above turned autofire on again. clearAutofire zeroes slot 31 and also resets
        // the toggle, so the next press turns it on (3) rather than off.
        button.clearAutofire();
        assertEquals(0, (int) Emulator.values.get(31));
        press();
        assertEquals(3, (int) Emulator.values.get(31));
    }

    @Test
    public void outzoneButtonCyclesAutofireKeepAndRelease() {
        // The outzone tag cycles unpress, autofire, keep-press and back to unpress, one step per
        // full press.
        button.setTag(InputIndicator.A_PLUS_OUTZONE);
        press();
        assertEquals(SquareTextView.STATUS_AUTOFIRE, button.currentStatus);
        assertEquals(3, (int) Emulator.values.get(31));
        press();
        assertEquals(SquareTextView.STATUS_KEEPPRESS, button.currentStatus);
        assertEquals("S2", button.getText().toString());
        assertEquals(8192, AdvancedStick.buttonKeepPress);
        assertEquals(0, (int) Emulator.values.get(31));
        press();
        assertEquals(SquareTextView.STATUS_UNPRESS, button.currentStatus);
        assertEquals("S1", button.getText().toString());
        assertEquals(-1, AdvancedStick.buttonKeepPress);
    }

    @Test
    public void clearFireOutzoneReleasesAHeldKeyOnly() {
        button.setTag(InputIndicator.A_PLUS_OUTZONE);
        press();
        // Clearing from autofire returns to unpress and zeroes slot 31, but padData[0] keeps its
        // 77 because no key was kept.
        button.clearFireOutzone();
        assertEquals(SquareTextView.STATUS_UNPRESS, button.currentStatus);
        assertEquals(0, (int) Emulator.values.get(31));
        assertEquals(77, Emulator.padData[0]);

        // Two presses from unpress reach keep-press. Clearing then also restores the "S1" text,
        // sets the keep back to -1 and zeroes padData[0].
        press();
        press();
        button.clearFireOutzone();
        assertEquals("S1", button.getText().toString());
        assertEquals(-1, AdvancedStick.buttonKeepPress);
        assertEquals(0, Emulator.padData[0]);
    }

    @Test
    public void landscapeKeepPressTogglesAndClearFireTumblePutsItBack() {
        // The unpressed landscape text size, used to check that the size goes back.
        int small = GameApp.getProperSizeLand(31);
        // Two downs with no up toggle keep-press once: the keep becomes 8192 and the text grows to
        // the scaled size of 58.
        button.setPressedLand(true);
        button.setPressedLand(true);
        assertEquals(8192, AdvancedStick.buttonKeepPress);
        assertEquals(GameApp.getProperSizeLand(58), (int) button.getTextSize());
        button.setPressedLand(false);
        button.setPressedLand(true);
        assertEquals(-1, AdvancedStick.buttonKeepPress);
        assertEquals(small, (int) button.getTextSize());

        // Nothing is kept here, so clearFireTumble leaves padData[0] at 77.
        button.clearFireTumble();
        assertEquals(77, Emulator.padData[0]);
        button.setPressedLand(false);
        button.setPressedLand(true);
        button.clearFireTumble();
        assertEquals(SquareTextView.STATUS_UNPRESS, button.currentStatus);
        assertEquals(-1, AdvancedStick.buttonKeepPress);
        assertEquals(0, Emulator.padData[0]);
        assertEquals(small, (int) button.getTextSize());
    }

    @Test
    public void measuresSquare() {
        // With exact specs of 120 wide and 40 high, the measured height follows the width, giving
        // 120.
        button.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(120, button.getMeasuredHeight());
    }
}
