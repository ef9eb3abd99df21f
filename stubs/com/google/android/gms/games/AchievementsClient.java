// Stand-in for the Play Games v2 achievements client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class AchievementsClient {
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(new ArrayList<>(PlayGames.achievements.values()))));
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    public void unlock(String id) {
        PlayGames.achievements.put(id, new Achievement(id, Achievement.TYPE_STANDARD, Achievement.STATE_UNLOCKED, 0));
    }

    /**
     * Stays revealed at any step count, while Play Games unlocks the achievement once its steps
     * reach the total.
     */
    public void setSteps(String id, int numSteps) {
        PlayGames.achievements.put(id, new Achievement(id, Achievement.TYPE_INCREMENTAL, Achievement.STATE_REVEALED, numSteps));
    }
}
