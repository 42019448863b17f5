/*
 * Runs the game screen on top of the emulator activity. onCreate sizes and shows or hides the
 * panels, help overlay and hint labels, reads display and input preferences, builds the shared
 * on-screen button list in GameApp, and then either shows a loading frame or starts the game.
 * onTouch handles every touch registered here: taps on the help overlay page through the help
 * steps, player buttons (tags 1 to 3) record a character, and mode options (tags 104 to 106) start
 * a game mode. Much of the state lives in static fields of GameApp and other helpers, which
 * onCreate fills only while they are null and onDestroy clears, so a new instance rebuilds them
 * only after the previous one was destroyed. The finally block in onCreate always records the
 * first character and launches through LaunchHelper, whether or not setup threw.
 */
package com.teltetix.roughranger;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrinia.common.AdvancedStick;
import com.talrinia.common.GameApp;
import com.talrinia.common.GameMenu;
import com.talrinia.common.GameSettings;
import com.talrinia.common.InputIndicator;
import com.talrinia.common.RankingSave;
import com.talrinia.common.SquareTextView;
import com.seleuco.mame4droid.Emulator;
import com.seleuco.mame4droid.views.InputView;

import java.util.ArrayList;

public class GameSceneActivity extends com.seleuco.mame4droid.EmulatorActivity implements View.OnTouchListener {
    private FrameLayout loadingFrame;
    private FrameLayout loadingOverlay;
    private ProgressBar loadingBar;
    private LinearLayout selectPanel;
    private LinearLayout gamePanel;
    private LinearLayout modePanel;
    /**
     * The touch target for the help pages; each tap on it advances helpStep.
     */
    private LinearLayout helpOverlay;
    private LinearLayout rootPanel;

    private TextView modeOption1;
    private TextView modeOption2;
    private TextView netStatusText;
    private TextView headerText1;
    private TextView headerText2;
    private TextView headerText3;

    private Button playerButton1;
    private Button playerButton2;
    private Button playerButton3;
    private InputView inputView;

    private TextView hintText1;
    private TextView hintText2;
    private TextView hintText3;
    private TextView hintText4;

    private FrameLayout helpFrame;
    private TextView helpIllustration;
    private SquareTextView helpButtonLabel;
    private TextView helpText;

    private int helpTextSize;
    /**
     * Counts taps on the help overlay. Values 1 to 4 select a page, 4 hides the overlay, and
     * higher values do nothing.
     */
    private int helpStep = 0;
    private int textSizeSmall;
    private int textSizeLarge;
    /**
     * Reused as scratch for several hint sizes in onCreate, so it keeps whatever value was
     * assigned last there.
     */
    private int textSizeMedium;
    private boolean loading;

    /**
     * Scratch holder for ids looked up by name in onTouch; each lookup overwrites it.
     */
    private int resourceId;


    /**
     * Returns true for every event, so each touch is consumed here and Android does not pass it on
     * to the view's own touch handling.
     */
    public boolean onTouch(View sender, MotionEvent args) {
        // role 101 marks views whose background drawable gets a colour filter (buttons and the
        // help overlay layout). role 102 marks plain text views, whose background colour is
        // replaced instead.
        int role = 101;
        int savedBgColor = 0;
        if(!(sender instanceof Button) && sender instanceof TextView) {
            role = 102;
            // The colour restored later is the view's drawing-cache background colour, read again
            // on each event, not the colour that the press tint replaced.
            savedBgColor = sender.getDrawingCacheBackgroundColor();
        }

        switch(args.getAction()) {
            // Moves and other actions return early, so the highlight stays on until the finger is
            // released.
            case MotionEvent.ACTION_DOWN:
                if (role == 101) {
                    // A translucent black is drawn with SRC_ATOP, so it darkens the drawable only
                    // where the drawable is opaque.
                    sender.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    sender.invalidate();
                    return true;
                } else {
                    // Applies white at alpha 100 of 255 as the press highlight for plain text
                    // views.
                    sender.setBackgroundColor(Color.argb( 100,255,255,255));
                    sender.invalidate();
                    return true;
                }

            case MotionEvent.ACTION_UP:
                if (sender instanceof LinearLayout) {
                    // each tap on the help overlay advances to the next page
                    ++helpStep;
                    // Worked example: the first tap makes helpStep 1 and reveals the frame, text
                    // and label; tap 2 switches to the B page, tap 3 to the arrow page, and tap 4
                    // hides the overlay.
                    switch(helpStep) {
                        case 1:

                            helpFrame.setVisibility(View.VISIBLE);
                            helpText.setVisibility(View.VISIBLE);
                            helpButtonLabel.setVisibility(View.VISIBLE);

                            // Steps 1 and 3 set the help text to the scaled size 36, up from the
                            // scaled 28 set in onCreate; step 2 keeps the size from step 1.
                            helpTextSize = GameApp.getProperSizeLand(36);
                            helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX,helpTextSize);

                            break;

                        case 2:

                            helpButtonLabel.setText("B");
                            // Drawable and string ids are found by resource name at runtime
                            // through AppContext.getResourceId.
                            resourceId = AppContext.getResourceId("btn_indi_green", "drawable");
                            helpButtonLabel.setBackgroundResource(resourceId);
                            resourceId = AppContext.getResourceId("txt_txt_command02", "string");
                            helpText.setText(resourceId);
                            resourceId = AppContext.getResourceId("how_b", "drawable");
                            helpIllustration.setBackgroundResource(resourceId);
                            break;

                        case 3:

                            helpButtonLabel.setText("↑");
                            resourceId = AppContext.getResourceId("btn_indi_red", "drawable");
                            helpButtonLabel.setBackgroundResource(resourceId);
                            resourceId = AppContext.getResourceId("txt_txt_command03", "string");
                            helpText.setText(resourceId);

                            helpTextSize = GameApp.getProperSizeLand(36);
                            helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX,helpTextSize);

                            resourceId = AppContext.getResourceId("how_c", "drawable");
                            helpIllustration.setBackgroundResource(resourceId);
                            break;

                        case 4:
                            helpOverlay.setVisibility(View.INVISIBLE);
                            break;

                        default:
                            break;
                    }
                } else {
                    // The tags read here are the ints set in onCreate: 1 to 3 on the player
                    // buttons and 104 to 106 on the mode options.
                    int tag = GameApp.objToInt(sender.getTag());
                    // tags 1-3 pick a player, other tags pick a game mode
                    if (tag <= 0 || tag > 3) {
                        gamePanel.setVisibility(View.INVISIBLE);
                        if (GameApp.state_emu != 6) {
                            loadingBar.setVisibility(View.VISIBLE);
                        } else {
                            loadingBar.setVisibility(View.INVISIBLE);
                        }

                        // Every mode choice clears the saved score and marks a mode as selected
                        // before any game start is attempted.
                        RankingSave.delScore();
                        GameApp.isModeSelect = true;

                        int mode = 0;
                        // case 105 has no break: it sets mode 2 and falls into case 106. So tag
                        // 104 starts mode 1, tag 105 mode 2, tag 106 mode 0, and any other tag
                        // starts nothing.
                        switch (tag) {
                            case 104:
                                GameMenu.tryToGameStart(1);
                                break;
                            case 105:
                                mode = 2;
                            case 106:
                                GameMenu.tryToGameStart(mode);
                                break;
                            default:
                                break;
                        }

                        AppContext.NSLog("tag:" + tag);
                    } else {
                        try {
                            switch (tag) {
                                case 1:
                                    // Each player button reports its own code to AdViewManager,
                                    // together with the current session id, before the panels
                                    // switch.
                                    AdViewManager.sendStatus("008", "sta", SessionState.sessionId, "1.sta");
                                    break;
                                case 2:
                                    AdViewManager.sendStatus("031", "sta", SessionState.sessionId, "1.sta");
                                    break;
                                case 3:
                                    AdViewManager.sendStatus("032", "sta", SessionState.sessionId, "1.sta");
                                    break;
                                default:
                                    break;
                            }

                            // If sendStatus throws, the panel switch is skipped, but the finally
                            // block still records the player.
                            this.selectPanel.setVisibility(View.INVISIBLE);
                            this.gamePanel.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            AppContext.NSLog("error213:" + e.getLocalizedMessage());
                        }
                        finally {
                            GameApp.isPlayerSelect = true;
                            // Tag 1 is stored as character 0, tag 2 as 1 and tag 3 as 2.
                            RankingSave.setCharacterEtc(tag - 1);
                        }
                    }
                }
                break;
            // A cancelled touch skips the action and only removes the highlight below.
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return true;
        }

        // UP and CANCEL both reach here and undo the ACTION_DOWN highlight in the same way it was
        // applied.
        if (role == 101) {
            sender.getBackground().clearColorFilter();
        } else {
            sender.setBackgroundColor(savedBgColor);
        }

        sender.invalidate();
        return true;
    }

    /**
     * super is not called, so the back key never closes this screen; it is only logged.
     */
    public void onBackPressed(){
        AppContext.NSLog("ignore Back press as loading!");
    }

    public void onCreate(Bundle savedInstanceState) {
        this.loading = true;
        Log.i(TAG, "onCreate "+this);

        // LaunchHelper.prepare runs before super.onCreate, so it happens ahead of the emulator
        // activity's own setup.
        LaunchHelper.prepare();

        super.onCreate(savedInstanceState);

        try {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(this.getActionBar() == null){
                this.getSupportActionBar().hide();
            } else {
                this.getActionBar().hide();
            }

            // Sizes are raw pixels scaled by GameApp.getProperSizeLand from the given base values.
            textSizeSmall = GameApp.getProperSizeLand(28);
            this.textSizeLarge = GameApp.getProperSizeLand(43);
            this.textSizeMedium = GameApp.getProperSizeLand(35);

            this.headerText1 = (TextView)this.findViewById(R.id.text_header1);
            this.headerText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeSmall);

            this.headerText2 = (TextView)this.findViewById(R.id.text_header2);
            this.headerText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeSmall);

            this.headerText3 = (TextView)this.findViewById(R.id.text_header3);
            this.headerText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeSmall);

            this.rootPanel = (LinearLayout)this.findViewById(R.id.panel_game);
            this.loadingFrame = (FrameLayout)this.findViewById(R.id.frame_loading);
            this.loadingFrame.setVisibility(View.INVISIBLE);
            this.inputView = (InputView)this.findViewById(R.id.InputView);
            this.loadingOverlay = (FrameLayout)this.findViewById(R.id.overlay_loading);
            // selectPanel and rootPanel both hold the view with id panel_game.
            this.selectPanel = (LinearLayout)this.findViewById(R.id.panel_game);
            this.selectPanel.setVisibility(View.VISIBLE);
            this.loadingBar = (ProgressBar)this.findViewById(R.id.bar_loading);
            this.loadingBar.setVisibility(View.INVISIBLE);
            this.gamePanel = (LinearLayout)this.findViewById(R.id.main_panel);
            this.gamePanel.setVisibility(View.INVISIBLE);
            this.modePanel = (LinearLayout)this.findViewById(R.id.mode_panel);
            this.helpOverlay = (LinearLayout)this.findViewById(R.id.help_overlay);
            // Only the help overlay, the three player buttons and the two mode options get this
            // activity as touch listener, so onTouch sees only those views.
            this.helpOverlay.setOnTouchListener(this);
            this.helpButtonLabel = (SquareTextView)this.findViewById(R.id.button_help_1);
            this.helpText = (TextView)this.findViewById(R.id.text_how);
            this.helpFrame = (FrameLayout)this.findViewById(R.id.frame_how);
            this.helpIllustration = (TextView)this.findViewById(R.id.img_how);
            this.helpFrame.setVisibility(View.INVISIBLE);
            this.helpText.setVisibility(View.INVISIBLE);
            this.helpButtonLabel.setVisibility(View.INVISIBLE);
            this.helpTextSize = GameApp.getProperSizeLand(28);
            this.helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX,helpTextSize);

            this.hintText1 = (TextView)this.findViewById(R.id.text_hint);
            this.hintText2 = (TextView)this.findViewById(R.id.text_hint_2);
            this.hintText3 = (TextView)this.findViewById(R.id.text_hint_3);
            this.hintText4 = (TextView)this.findViewById(R.id.text_hint_4);
            this.hintText1.setVisibility(View.INVISIBLE);
            this.hintText2.setVisibility(View.INVISIBLE);
            this.hintText3.setVisibility(View.INVISIBLE);
            this.hintText4.setVisibility(View.INVISIBLE);
            this.playerButton1 = (Button)this.findViewById(R.id.button_player_1);
            this.playerButton2 = (Button)this.findViewById(R.id.button_player_2);
            this.playerButton3 = (Button)this.findViewById(R.id.button_player_3);
            // onTouch turns these tags into the chosen character.
            this.playerButton1.setTag(1);
            this.playerButton2.setTag(2);
            this.playerButton3.setTag(3);
            this.playerButton1.setOnTouchListener(this);
            this.playerButton2.setOnTouchListener(this);
            this.playerButton3.setOnTouchListener(this);
            this.panelA = (LinearLayout)this.findViewById(R.id.panel_button_1);
            this.panelB = (LinearLayout)this.findViewById(R.id.panel_button_2);
            this.panelC = (LinearLayout)this.findViewById(R.id.panel_how);
            this.panelC.setVisibility(View.INVISIBLE);
            this.panelB.setVisibility(View.INVISIBLE);
            this.panelA.setVisibility(View.INVISIBLE);


            // The select panel gets a click listener of its own, separate from onTouch.
            this.selectPanel.setOnClickListener(new PanelClickListener(this));


            this.modeOption1 = (TextView)this.findViewById(R.id.button_select_1);
            this.modeOption2 = (TextView)this.findViewById(R.id.button_select_2);
            this.modeOption1.setOnTouchListener(this);
            this.modeOption2.setOnTouchListener(this);
            // In onTouch, tag 104 starts mode 1 and tag 105 starts mode 2.
            this.modeOption1.setTag(104);
            this.modeOption2.setTag(105);
            this.netStatusText = (TextView)this.findViewById(R.id.text_mode);

            // When offline, the first option becomes a back option tagged 106, which in onTouch
            // calls tryToGameStart(0), and the mode panel is hidden.
            if(!DeviceIdProvider.isNetOK) {

                this.modeOption1.setText(getString(R.string.txt_txt_back));
                this.modeOption1.setTag(106);

                this.netStatusText.setText(getString(R.string.txt_txt_offline));
                this.modePanel.setVisibility(View.INVISIBLE);
            }

            // textSizeMedium is overwritten three times, replacing the 35 set above: hints 1 and 3
            // get the scaled 33, hint 2 the scaled 31, and hint 4 the scaled 26.
            this.textSizeMedium = GameApp.getProperSizeLand(33);
            this.hintText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeMedium);
            this.hintText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeMedium);
            this.textSizeMedium = GameApp.getProperSizeLand(31);
            this.hintText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeMedium);

            this.textSizeMedium = GameApp.getProperSizeLand(26);
            this.hintText4.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeMedium);

            this.modeOption1.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
            this.modeOption2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);

            AppContext.NSLog("   setSelection setSelection  初期化！！！  "+this.modeOption1);
            // Published through the static GameApp.mame4droid; onDestroy sets it back to null.
            GameApp.mame4droid = this;

            String showKey = "PREF_SHOW_INDICATOR";

            // A missing preference falls back to "1", so the indicator is shown by default.
            String prefValue = GameSettings.sharedPreferences.getString(showKey, "1");
            if(prefValue.equals("1")) {
                InputIndicator.isShowIndicator = true;
            } else {
                InputIndicator.isShowIndicator = false;
            }

            String scaleKey = "PREF_LANDSCAPE_SCALING_MODE_4";

            // A missing preference falls back to "2", so the fullscreen flag is set by default.
            String strScale = GameSettings.sharedPreferences.getString(scaleKey, "2");
            if(strScale.equals("2")) {
                InputIndicator.isFullscreen = true;
            } else {
                InputIndicator.isFullscreen = false;
            }

            // init runs before adjust, and both run after the two indicator flags above are set.
            InputIndicator.indicator_init();
            InputIndicator.indicator_adjust();

            SquareTextView buttonA;
            // The button layout is a static shared across instances. It is resized to a scaled 600
            // x 600 only while GameApp.layoutButton is null, as it is again after onDestroy.
            if(GameApp.layoutButton == null){
                GameApp.layoutButton = (LinearLayout)this.findViewById(R.id.por_button_layout);
                FrameLayout.LayoutParams resizeLayoutParam = (FrameLayout.LayoutParams)GameApp.layoutButton.getLayoutParams();
                resizeLayoutParam.width = GameApp.getProperSizeLand(600);
                resizeLayoutParam.height = GameApp.getProperSizeLand(600);
                GameApp.layoutButton.setLayoutParams(resizeLayoutParam);
            }

            // The list is built only while GameApp.inputButton is null. The AB tag 24576 equals
            // 16384 + 8192, the tags of A and B combined.
            if(GameApp.inputButton == null) {
                GameApp.inputButton = new ArrayList<SquareTextView>();

                buttonA = (SquareTextView)this.findViewById(R.id.por_button_a);
                buttonA.setTag(16384);
                SquareTextView buttonB = (SquareTextView)this.findViewById(R.id.por_button_b);
                buttonB.setTag(8192);
                SquareTextView buttonMiddle = (SquareTextView)this.findViewById(R.id.por_button_middle);
                buttonMiddle.setTag(4096);
                SquareTextView buttonAB = (SquareTextView) this.findViewById(R.id.por_button_ab);
                buttonAB.setTag(24576);
                GameApp.inputButton.add(buttonA);
                GameApp.inputButton.add(buttonB);
                GameApp.inputButton.add(buttonMiddle);
                GameApp.inputButton.add(buttonAB);

                AppContext.NSLog(" size:" + GameApp.inputButton.size());

                // initRectInputBtn is called while the list still holds all four buttons; the
                // removals below happen afterwards on the same list.
                AdvancedStick.initRectInputBtn(GameApp.inputButton);

                buttonA.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(31));
                buttonB.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(31));
                buttonMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(31));
                buttonAB.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(31));

                // The middle button is always hidden and dropped from the list, leaving A, B and
                // possibly AB.
                buttonMiddle.setVisibility(View.INVISIBLE);
                GameApp.inputButton.remove(buttonMiddle);

                String buttonABKey = "PREF_ADD_BUTTON_AB";

                // The default "0" hides and removes the AB button, so unless the preference is
                // changed the list holds only A and B.
                String strButtonAB = GameSettings.sharedPreferences.getString(buttonABKey, "0");
                if(strButtonAB.equals("0")) {
                    buttonAB.setVisibility(View.INVISIBLE);
                    GameApp.inputButton.remove(buttonAB);
                } else {
                    buttonAB.setVisibility(View.VISIBLE);
                }

                boolean isDisplayBorder = true;
                String buttonFrameKey = "PREF_SHOW_BUTTONFRAME";

                // prefValue is reused here. The default "1" keeps the button frames; any other
                // value removes the background drawables of A and B.
                prefValue = GameSettings.sharedPreferences.getString(buttonFrameKey, "1");
                if(prefValue.equals("1")) {
                    isDisplayBorder = true;
                } else {
                    isDisplayBorder = false;
                }

                if (!isDisplayBorder) {
                    buttonA.setBackgroundDrawable(null);
                    buttonB.setBackgroundDrawable(null);
                }
            }

            // If the session is not ready, only the loading frame is shown. Otherwise the loading
            // views are handed to GameApp and the game starts with startMyGame(0).
            if(!SessionState.isReady) {
                this.loadingOverlay.setVisibility(View.INVISIBLE);
                this.loadingFrame.setVisibility(View.VISIBLE);
            } else {
                GameApp.initLoadingComponent(this.loadingFrame, this.loadingOverlay, this.inputView, this.loadingBar);
                AppContext.NSLog("    起動一次　！！！　 起動一次　！！！  " + this);

                GameApp.startMyGame(0);

                GameApp.mame4droid = this;
            }

            Button quitButton = (Button)this.findViewById(R.id.button_game_quit);
            // The quit button is hidden, but its listener is attached so that it works if the
            // button is made visible later.
            quitButton.setVisibility(View.INVISIBLE);
            quitButton.setOnClickListener(new ButtonClickListener(this));

        } catch (Exception e) {
            // A setup exception is only logged, and the finally block still runs.
            Log.i(TAG, "error12:" + e.getMessage());

        } finally {

            // Runs whether or not setup failed. It hides the selection panel that was shown above,
            // shows the game panel, records character 0 and launches through LaunchHelper, so the
            // screen always opens on the game panel with the first character.
            AppContext.NSLog("  player 1 fixed  ");
            this.selectPanel.setVisibility(View.INVISIBLE);
            this.gamePanel.setVisibility(View.VISIBLE);

            GameApp.isPlayerSelect = true;
            RankingSave.setCharacterEtc(0);

            LaunchHelper.launch(this, 1, 0);
        }

    }


    /**
     * Clears the static state held in GameApp, InputIndicator and GameMenu so that a later
     * instance's onCreate builds it again, then pulses emulator value 2.
     */
    protected void onDestroy() {
        try {
            super.onDestroy();
            GameApp.mame4droid = null;
            // finishAndRemoveTask requires API 21 (LOLLIPOP); older versions call finish instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                super.finishAndRemoveTask();
            } else {
                super.finish();
            }

            GameApp.layoutButton = null;

            InputIndicator.indicator_free();

            GameMenu.release_menu();

            GameApp.progressLoading = null;
            GameApp.inputButton = null;
            GameApp.directIndicator = null;

            // The emulator is resumed, then value 2 is set to 1 for about 100 ms and back to 0.
            // The sleep blocks the main thread for that time.
            Emulator.resume();
            Emulator.setValue(2, 1);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // If the sleep is interrupted, the stack trace is printed and the value is still
                // reset to 0.
                e.printStackTrace();
            }
            Emulator.setValue(2, 0);

        } catch (Exception e) {
            // An exception at any step skips the remaining cleanup, so some of the statics above
            // may stay set.
            Log.i(TAG, "onDestroyError:" + e.getLocalizedMessage());

        } finally {
            // Requests garbage collection twice after cleanup; the JVM may ignore these requests.
            System.gc();
            System.gc();
            Log.i(TAG, "onDestroy "+this);
        }
    }

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart "+this);
        super.onStart();

        // Navigation is hidden each time the screen becomes visible, and then AdConfig.showAd is
        // called with this activity and true.
        GameApp.hideNavigation(this);
        AdConfig.showAd(this, true);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        Log.i(TAG, " onNewIntent "+this);

        super.onNewIntent(intent);
    }
    protected void onPause() {
        Log.i(TAG, "onPause "+this);

        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume "+this);
        super.onResume();

        // This only logs the visibility of inputView; it does not change it.
        if(inputView.getVisibility() == View.GONE) {
            AppContext.NSLog("  getVisibility() == View.GONE   " + this.inputView);
        } else {
            AppContext.NSLog("  not  View.VISIBLE  " + inputView.getVisibility());
        }
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop "+this);

        super.onStop();
    }

    /**
     * Three panels that onCreate looks up and hides. Unlike the other fields, they have package
     * access.
     */
    LinearLayout panelA;
    LinearLayout panelB;
    LinearLayout panelC;
}
