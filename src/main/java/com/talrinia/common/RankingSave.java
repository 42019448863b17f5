package com.talrinia.common;

/**
 * The score entry that the game saves for the ranking.
 */
public final class RankingSave {
    public static void delScore() {
        // apply writes in the background; the removal is visible to readers of these prefs at
        // once.
        GameApp.sharedPreferences.edit().remove("key_score").apply();
    }

    public static void setCharacterEtc(int character) {
        GameApp.sharedPreferences.edit().putInt("key_character", character).apply();
    }
}
