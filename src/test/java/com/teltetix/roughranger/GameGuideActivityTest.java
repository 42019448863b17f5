/*
 * Opens GameGuideActivity on a 960x540 px screen and checks that each of the eight guide texts is
 * shown, holds its string looked up by name, and has its scaled pixel size; the back button then
 * finishes the activity.
 */
package com.teltetix.roughranger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guide on a 960x540 px screen, where GameApp.getProperSizeLand scales by 0.75. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-hdpi")
public class GameGuideActivityTest {

    @Test
    public void showsEightScaledTextsAndBackFinishes() {
        GameGuideActivity guide = Robolectric.buildActivity(GameGuideActivity.class).setup().get();
        int[] ids = {R.id.text_guide_1, R.id.text_guide_2, R.id.text_guide_3, R.id.text_guide_4,
                R.id.text_guide_5, R.id.text_guide_6, R.id.text_guide_7, R.id.text_guide_8};
        // 23, 28, 27, 25, 25, 28, 27, 28 px on 1280x720, times 0.75, rounded down
        int[] sizes = {17, 21, 20, 18, 18, 21, 20, 21};
        for (int i = 0; i < ids.length; i++) {
            TextView text = (TextView) guide.findViewById(ids[i]);
            assertTrue(text.isShown());
            // Resource names are numbered from 1, hence i + 1.
            assertEquals(guide.getString(AppContext.getResourceId("txt_txt_guide_" + (i + 1), "string")),
                    text.getText().toString());
            // For example, 23 × 0.75 = 17.25 gives 17 and 28 × 0.75 = 21; a delta of 0 demands an
            // exact match.
            assertEquals(sizes[i], text.getTextSize(), 0);
        }
        guide.findViewById(R.id.btn_back).performClick();
        assertTrue(guide.isFinishing());
    }
}
