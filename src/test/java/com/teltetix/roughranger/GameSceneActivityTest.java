/*
 * Launches GameSceneActivity with chosen default preferences and checks the pad, the mode and
 * player menus, the help overlay, quitting and teardown. Results are read from views and from
 * statics in GameApp, Emulator, AdvancedStick and InputIndicator. reset() clears those statics
 * before each test, and close() destroys any screen a test left open so its teardown runs first.
 * tap() sends single-pointer events to one view, while pad() builds multi-pointer events on the
 * pad's layout at the centres of the buttons' rects.
 */
package com.teltetix.roughranger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seleuco.mame4droid.Emulator;
import com.talrinia.common.AdvancedStick;
import com.talrinia.common.GameApp;
import com.talrinia.common.InputIndicator;
import com.talrinia.common.SquareTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GameSceneActivityTest {
    /**
     * Opaque grey, the text colour a released pad button returns to.
     */
    private static final int IDLE = 0xFF777777;
    private ActivityController<GameSceneActivity> controller;
    private GameSceneActivity activity;

    @Before
    public void reset() {
        GameApp.layoutButton = null;
        GameApp.inputButton = null;
        GameApp.directIndicator = null;
        GameApp.state_emu = 0;
        AdvancedStick.buttonKeepPress = -1;
        Emulator.values.clear();
        // Starts at 0 so the pad test sees only what its own events set.
        Emulator.padData[0] = 0;
        Emulator.resumed = false;
    }

    @After
    public void close() {
        // Null when a test has already destroyed the screen itself.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Takes preferences as key/value pairs, written as strings before the activity is built; an
     * odd count throws on prefs[i + 1]. The idle lets posted start-up work finish.
     */
    private void launch(String... prefs) {
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < prefs.length; i += 2) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(prefs[i], prefs[i + 1]).commit();
        }
        controller = Robolectric.buildActivity(GameSceneActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static void touch(View view, int action) {
        // A single-pointer event at (1, 1); the down and event times are both 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    // a multi-touch event on the pad's layout, a point per pointer
    private static void pad(int action, View... buttons) {
        // Pointer ids run from 0 to n-1. Every view must be a SquareTextView, and a launched
        // screen is needed so GameApp.layoutButton is set.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[buttons.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = ((SquareTextView) buttons[i]).rect.centerX();
            coords[i].y = ((SquareTextView) buttons[i]).rect.centerY();
        }
        // Arguments after the coordinates: meta and button state 0, x and y precision 1, and
        // device, edge flags, source and flags 0.
        GameApp.layoutButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, buttons.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void startBuildsThePadAndStartsTheGameForPlayerOne() {
        // With default preferences there are two buttons, tagged 16384 and 8192. The AB button
        // carries 24576, which is 16384 | 8192, but stays invisible.
        launch();
        List<SquareTextView> buttons = GameApp.inputButton;
        assertEquals(2, buttons.size());
        assertEquals(16384, buttons.get(0).getTag());
        assertEquals(8192, buttons.get(1).getTag());
        assertEquals(24576, view(R.id.por_button_ab).getTag());
        assertEquals(View.INVISIBLE, view(R.id.por_button_middle).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.por_button_ab).getVisibility());
        assertNotNull(buttons.get(0).getBackground());
        assertTrue(InputIndicator.isShowIndicator);
        assertTrue(InputIndicator.isFullscreen);
        assertNotNull(GameApp.directIndicator.getParent());

        // Start-up ends with state 6 and the emulator resumed, the loading frame hidden, player
        // select on and character 0 stored.
        assertEquals(6, GameApp.state_emu);
        assertTrue(Emulator.resumed);
        assertEquals(View.INVISIBLE, view(R.id.frame_loading).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.InputView).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.panel_game).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.main_panel).getVisibility());
        assertTrue(GameApp.isPlayerSelect);
        assertEquals(0, GameApp.sharedPreferences.getInt("key_character", -1));
        assertEquals(activity, AppContext.context_root_activity);
    }

    @Test
    public void settingsKeepTheABButtonTakeTheFramesOffAndSetTheIndicator() {
        // With these preferences the AB button is added as a third, visible button. Only the first
        // two lose their frames, and the indicator and fullscreen flags end false with no
        // indicator view.
        launch("PREF_ADD_BUTTON_AB", "1", "PREF_SHOW_BUTTONFRAME", "0",
                "PREF_SHOW_INDICATOR", "0", "PREF_LANDSCAPE_SCALING_MODE_4", "1");
        List<SquareTextView> buttons = GameApp.inputButton;
        assertEquals(3, buttons.size());
        assertEquals(24576, buttons.get(2).getTag());
        assertEquals(View.VISIBLE, buttons.get(2).getVisibility());
        assertNull(buttons.get(0).getBackground());
        assertNull(buttons.get(1).getBackground());
        assertNotNull(buttons.get(2).getBackground());
        assertFalse(InputIndicator.isShowIndicator);
        assertFalse(InputIndicator.isFullscreen);
        assertNull(GameApp.directIndicator);
    }

    @Test
    public void modeOptionsStartTheirModesAndClearTheScore() {
        launch();
        TextView option1 = view(R.id.button_select_1);
        // Tag 104; the tap sets mode 1, removes key_score, turns mode select on and hides the main
        // panel and the loading bar.
        assertEquals(104, option1.getTag());
        GameApp.sharedPreferences.edit().putInt("key_score", 500).commit();
        tap(option1);
        assertEquals(1, GameApp.gameMode);
        assertFalse(GameApp.sharedPreferences.contains("key_score"));
        assertTrue(GameApp.isModeSelect);
        assertEquals(View.INVISIBLE, view(R.id.main_panel).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.bar_loading).getVisibility());

        // 105 falls through into 106 with mode 2
        tap(view(R.id.button_select_2));
        assertEquals(2, GameApp.gameMode);
    }

    @Test
    public void offlineTheFirstOptionGoesBackToModeZero() {
        // With no active network, option 1 reads as back with tag 106, the mode text reads offline
        // and the mode panel is hidden.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        TextView option1 = view(R.id.button_select_1);
        assertEquals(activity.getString(R.string.txt_txt_back), option1.getText().toString());
        assertEquals(106, option1.getTag());
        assertEquals(activity.getString(R.string.txt_txt_offline), ((TextView) view(R.id.text_mode)).getText().toString());
        assertEquals(View.INVISIBLE, view(R.id.mode_panel).getVisibility());
        // Set to -1 first so that the change to 0 is visible.
        GameApp.gameMode = -1;
        tap(option1);
        assertEquals(0, GameApp.gameMode);
    }

    @Test
    public void playerButtonsSendTheirStatusAndKeepTheCharacter() {
        launch();
        // Each player button sends a broadcast carrying its status string and the session id, and
        // stores its index as the character.
        String[] statuses = {"008", "031", "032"};
        int[] ids = {R.id.button_player_1, R.id.button_player_2, R.id.button_player_3};
        for (int i = 0; i < 3; i++) {
            tap(view(ids[i]));
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The status is the latest broadcast sent.
            Intent status = sent.get(sent.size() - 1);
            assertEquals(statuses[i], status.getStringExtra("status"));
            assertEquals(SessionState.sessionId, status.getStringExtra("session"));
            assertEquals(i, GameApp.sharedPreferences.getInt("key_character", -1));
        }
        assertEquals(View.VISIBLE, view(R.id.main_panel).getVisibility());
    }

    @Test
    public void helpOverlayGoesThroughItsPagesAndHides() {
        launch();
        View overlay = view(R.id.help_overlay);
        SquareTextView label = view(R.id.button_help_1);
        TextView text = view(R.id.text_how);
        // The first tap shows the how-to frame, text and label, and the next two step the label to
        // "B" and "↑" with their command texts.
        tap(overlay);
        assertEquals(View.VISIBLE, view(R.id.frame_how).getVisibility());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, label.getVisibility());
        tap(overlay);
        assertEquals("B", label.getText().toString());
        assertEquals(activity.getString(R.string.txt_txt_command02), text.getText().toString());
        tap(overlay);
        assertEquals("↑", label.getText().toString());
        assertEquals(activity.getString(R.string.txt_txt_command03), text.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // A fourth tap hides the overlay and leaves no colour filter on its background.
        tap(overlay);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertNull(overlay.getBackground().getColorFilter());
    }

    @Test
    public void backIsIgnoredAndQuitFinishes() {
        launch();
        // Back is ignored, and only the quit button finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        view(R.id.button_game_quit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void padSendsTheHeldButtonsToTheEmulator() {
        launch();
        SquareTextView a = GameApp.inputButton.get(0);
        SquareTextView b = GameApp.inputButton.get(1);
        // A's down gives 16384, white text and a green indicator.
        pad(MotionEvent.ACTION_DOWN, a);
        assertEquals(16384, Emulator.padData[0]);
        assertEquals(Color.WHITE, a.getCurrentTextColor());
        assertEquals(R.drawable.btn_indi_green, shadowOf(GameApp.directIndicator.getBackground()).getCreatedFromResId());
        // 1 << ACTION_POINTER_INDEX_SHIFT is 256, marking pointer 1 (b) as the one going down, so
        // the state becomes 16384 | 8192 = 24576.
        pad(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b);
        assertEquals(16384 | 8192, Emulator.padData[0]);
        // No index bits mean pointer 0 (a) lifts, leaving 8192.
        pad(MotionEvent.ACTION_POINTER_UP, a, b);
        assertEquals(8192, Emulator.padData[0]);
        assertEquals(IDLE, a.getCurrentTextColor());
        // A kept key is ORed in on the next event: 8192 | 4096 = 12288, and after b's up only 4096
        // remains, with the indicator red.
        AdvancedStick.buttonKeepPress = 4096;
        pad(MotionEvent.ACTION_MOVE, b);
        assertEquals(8192 | 4096, Emulator.padData[0]);
        pad(MotionEvent.ACTION_UP, b);
        assertEquals(4096, Emulator.padData[0]);
        assertEquals(IDLE, b.getCurrentTextColor());
        assertEquals(R.drawable.btn_indi_red, shadowOf(GameApp.directIndicator.getBackground()).getCreatedFromResId());

        // an outzone keep that is cleared off the pad: the held B comes back with the next event
        SquareTextView outzone = new SquareTextView(activity);
        outzone.setTag(InputIndicator.A_PLUS_OUTZONE);
        for (int tap = 0; tap < 2; tap++) {
            outzone.setPressed(true, true);
            outzone.setPressed(false, true);
        }
        pad(MotionEvent.ACTION_DOWN, b);
        outzone.clearFireOutzone();
        assertEquals(0, Emulator.padData[0]);
        pad(MotionEvent.ACTION_MOVE, b);
        assertEquals(8192, Emulator.padData[0]);
    }

    @Test
    public void closingResetsTheScreenAndResumesTheEmulator() {
        launch();
        // Captured first because closing nulls the field.
        View indicator = GameApp.directIndicator;
        Emulator.resumed = false;
        // Closing nulls the pad and loading statics, detaches the indicator, resumes the emulator
        // and sets values slot 2 to 0; controller is nulled so close() does not destroy it twice.
        controller.pause().stop().destroy();
        controller = null;
        assertNull(GameApp.layoutButton);
        assertNull(GameApp.inputButton);
        assertNull(GameApp.directIndicator);
        assertNull(GameApp.progressLoading);
        assertNull(GameApp.mame4droid);
        assertNull(indicator.getParent());
        assertTrue(Emulator.resumed);
        assertEquals(0, (int) Emulator.values.get(2));
    }
}
