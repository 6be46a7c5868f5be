package com.google.android.gms.games;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for Google Play games services, which are not rebuilt: it records each request as
 * "name(args)" in {@link #requests} and answers with plain intents for its screens.
 */
public final class Games {
    public static final List<String> requests = new ArrayList<>();
    public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    private Games() {
    }

    /**
     * Unlike Play games services, no API client is needed, and connect, disconnect, unlock,
     * increment and submitScore only add a line to requests.
     */
    public static void connect() {
        requests.add("connect()");
    }

    public static void disconnect() {
        requests.add("disconnect()");
    }

    public static final class Achievements {
        public static void unlock(String id) {
            requests.add("unlock(" + id + ")");
        }

        public static void increment(String id, int steps) {
            requests.add("increment(" + id + "," + steps + ")");
        }

        public static Intent getAchievementsIntent() {
            return new Intent(ACTION_ACHIEVEMENTS);
        }
    }

    public static final class Leaderboards {
        public static void submitScore(String id, long score) {
            requests.add("submitScore(" + id + "," + score + ")");
        }

        public static Intent getAllLeaderboardsIntent() {
            return new Intent(ACTION_LEADERBOARDS);
        }

        public static Intent getLeaderboardIntent(String id) {
            return new Intent(ACTION_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD_ID, id);
        }
    }
}
