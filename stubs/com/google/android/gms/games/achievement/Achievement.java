// Stand-in for a Play Games v2 achievement.
package com.google.android.gms.games.achievement;

public class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String id;
    private final int type, state, steps;

    public Achievement(String id, int type, int state, int steps) {
        this.id = id;
        this.type = type;
        this.state = state;
        this.steps = steps;
    }

    public String getAchievementId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getCurrentSteps() {
        return steps;
    }

    public boolean isDataValid() {
        return true;
    }
}
