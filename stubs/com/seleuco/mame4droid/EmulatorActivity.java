// Stand-in for the MAME4droid emulator engine's base activity (com.seleuco.mame4droid): it sets the
// game screen's layout "main" and finds resources by name in the app's package.
package com.seleuco.mame4droid;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class EmulatorActivity extends AppCompatActivity {
    public static String TAG = "MAME4droid";

    public static int getResId(String name, String type) {
        Context context = ActivityThread.currentApplication();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId("main", "layout"));
    }
}
