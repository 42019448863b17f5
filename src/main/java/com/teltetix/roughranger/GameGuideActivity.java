/*
 * Shows a full-screen guide page. It hides the status and action bars, wires a back button, and
 * sets the text size of eight guide labels from screen-scaled values. Any exception during setup
 * is caught and logged, and navigation is hidden again each time onStart runs.
 */
package com.teltetix.roughranger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talrinia.common.GameApp;

public class GameGuideActivity extends AppCompatActivity {

    /**
     * Looked up by resource name at runtime through EmulatorActivity.getResId rather than through
     * the generated R class.
     */
    private int backButtonId;
    private TextView guideText1;
    private TextView guideText2;
    private TextView guideText3;
    private TextView guideText4;
    private TextView guideText5;
    private TextView guideText6;
    private TextView guideText7;
    private TextView guideText8;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            // The fullscreen flag hides the status bar.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.setContentView(R.layout.activity_guide);
            // Hides the framework action bar when one exists and falls back to the support action
            // bar otherwise.
            if(this.getActionBar() == null){
                this.getSupportActionBar().hide();
            } else {
                this.getActionBar().hide();
            }

            this.backButtonId = com.seleuco.mame4droid.EmulatorActivity.getResId("btn_back", "id");
            Button backButton = (Button) this.findViewById(this.backButtonId);
            // The listener is given this activity instance.
            backButton.setOnClickListener(new BackClickListener(this));
            this.guideText1 = (TextView) this.findViewById(R.id.text_guide_1);
            this.guideText2 = (TextView)this.findViewById(R.id.text_guide_2);
            this.guideText3 = (TextView)this.findViewById(R.id.text_guide_3);
            this.guideText4 = (TextView)this.findViewById(R.id.text_guide_4);
            this.guideText5 = (TextView)this.findViewById(R.id.text_guide_5);
            this.guideText6 = (TextView)this.findViewById(R.id.text_guide_6);
            this.guideText7 = (TextView)this.findViewById(R.id.text_guide_7);
            this.guideText8 = (TextView)this.findViewById(R.id.text_guide_8);

            // Sizes are raw pixels from GameApp.getProperSizeLand, and each label has its own base
            // value between 23 and 28; setTextSize here overrides any size given in the layout
            // XML.
            this.guideText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(23));
            this.guideText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(28));
            this.guideText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(27));
            this.guideText4.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(25));
            this.guideText5.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(25));
            this.guideText6.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(28));
            this.guideText7.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(27));
            this.guideText8.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(28));

        } catch (Exception e) {
            // A failure at any step, such as a view that cannot be found, skips the rest of the
            // setup but keeps the activity open; only the message is logged.
            Log.i("myinfo2020", "eror:"+e.getMessage());
        }

        Log.i("myinfo2020", " onCreate guide ! ");
    }

    @Override
    public void onStart() {
        Log.i("myinfo2020", "onStart "+this);
        super.onStart();

        // Navigation is hidden again after super.onStart each time the page becomes visible.
        GameApp.hideNavigation(this);
    }
}
