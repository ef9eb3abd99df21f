/*
 * Sends fgGPG commands and checks the replies, each with four pipe-separated fields after the
 * prefix, for sign-in, saved games, achievements and the screens opened for a result.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PlayGamesTest extends GameTest {
    @Test
    public void connectsOnlyAfterSignIn() {
        // Install alone reports connected false; Connect then reports true.
        assertEquals(Arrays.asList("fgGPG|connected|false||"), send("fgGPG", "Install"));
        assertEquals(Arrays.asList("fgGPG|connected|true||"), send("fgGPG", "Connect"));
    }

    @Test
    public void loadsWhatWasSaved() {
        String data = Base64.encodeToString(new byte[] {1, 2, 3, 4}, 0);
        // SaveGame takes slot, Base64 data, a description and two numbers; LoadGame of the same
        // slot returns the data unchanged.
        assertEquals(Arrays.asList("fgGPG|Saved|||"), send("fgGPG", "SaveGame", "slot1", data, "Level 2", "12.5", "40"));
        assertEquals(Arrays.asList("fgGPG|Loaded||" + data + "|"), send("fgGPG", "LoadGame", "slot1"));
        // Saving again over an existing slot still answers Saved.
        assertEquals(Arrays.asList("fgGPG|Saved|||"), send("fgGPG", "SaveGame", "slot1", data, "Level 3", "20", "60"));
    }

    @Test
    public void fetchesEachAchievementThenTheEnd() {
        send("fgGPG", "fgAchievements_Unlock", "first");
        send("fgGPG", "fgAchievements_SetSteps", "stars", "7");
        // Each achievement yields one AchievementDesc, an incremental one with its step count, and
        // AchievementsFetched closes the list.
        assertEquals(Arrays.asList("fgGPG|AchievementDesc|first|standard|unlocked",
                "fgGPG|AchievementDesc|stars|incremental|7", "fgGPG|AchievementsFetched|||"),
                send("fgGPG", "fgAchievements_FetchAll"));
    }

    @Test
    public void opensEachScreenForItsResult() {
        // Request codes are 9003 for achievements, 9004 for leaderboards and 9009 for saves; an
        // empty leaderboard name leaves leaderboardId null.
        assertEquals(Arrays.asList("9003:null", "9004:board", "9004:null", "9009:null"),
                Arrays.asList(opened("fgAchievements_OpenUI"), opened("fgLeaderboards_OpenUI", "board"),
                        opened("fgLeaderboards_OpenUI", ""), opened("OpenSavesUI")));
    }

    /** The request code of the screen started, and the leaderboard it shows. */
    private String opened(String... list) {
        send("fgGPG", list);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        return started.requestCode + ":" + started.intent.getStringExtra("leaderboardId");
    }
}
