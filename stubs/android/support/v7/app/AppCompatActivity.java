// Stand-in for appcompat-v7's AppCompatActivity (android.support.v7.app), which no registry here
// serves: a plain Activity that hands out a support action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;

    /**
     * This is never null here, while appcompat gives null under a theme without an action bar.
     */
    public ActionBar getSupportActionBar() {
        if (supportActionBar == null) {
            supportActionBar = new ActionBar();
        }
        return supportActionBar;
    }
}
