// Stand-in for the MAME4droid emulator engine's Emulator (com.seleuco.mame4droid): no emulator
// runs here. It keeps what it is given, so the game's calls can be seen.
package com.seleuco.mame4droid;

import java.util.HashMap;

public class Emulator {
    public static final HashMap<Integer, Integer> values = new HashMap<Integer, Integer>();
    public static final long[] padData = new long[4];
    public static boolean resumed;

    public static void setValue(int key, int value) {
        values.put(key, value);
    }

    public static void resume() {
        resumed = true;
    }

    public static void setPadData(int player, long data) {
        padData[player] = data;
    }
}
