// Stand-in for Play Games v2 (a game service, not served here): its clients and its server's state.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.games.achievement.Achievement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PlayGames {
    static boolean signedIn;
    /**
     * Held in memory and shared by every client, so it is lost when the process ends, unlike Play
     * Games.
     */
    static final Map<String, Achievement> achievements = new LinkedHashMap<>();
    static final Map<String, Long> scores = new HashMap<>();
    static final Map<String, byte[]> saves = new HashMap<>();
    static final Set<String> openSaves = new HashSet<>();

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }
}
