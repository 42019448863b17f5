package com.teltetix.roughranger;

/**
 * The session with the game's server, set up by LaunchHelper.prepare. The production ad units stay
 * empty in this code, so the test units are used.
 */
public final class SessionState {
    // app_id in the server URLs
    public static String sessionKey = "";
    /**
     * LaunchHelper.prepare replaces this with a random UUID.
     */
    public static String sessionId = "";
    public static boolean isReady;

    /**
     * Empty lists make is_admob_test true.
     */
    public static String[] interUnitIds = new String[0];
    public static String[] bannerUnitIds = new String[0];
    public static String[] rewardUnitIds = new String[0];
    public static String[] altRewardUnitIds = new String[0];
}
