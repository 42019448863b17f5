package com.talrinia.common;

import java.util.HashMap;

/**
 * Static, so an entry stays until a caller clears or replaces it.
 */
public final class RankingRead {
    // the ranking entry that ScoreDetailActivity shows, filled by the caller that opens it
    public static HashMap<String, Object> rankingData = new HashMap<String, Object>();
}
