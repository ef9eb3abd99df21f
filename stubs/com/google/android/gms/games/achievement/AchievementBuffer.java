// Stand-in for the Play Games v2 list of loaded achievements.
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer {
    private final List<Achievement> list;

    public AchievementBuffer(List<Achievement> list) {
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Achievement get(int position) {
        return list.get(position);
    }

    /**
     * Nothing to free here.
     */
    public void release() {
    }
}
