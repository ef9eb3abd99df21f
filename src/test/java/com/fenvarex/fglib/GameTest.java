package com.fenvarex.fglib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts fgGame as the launcher does; send() then returns what the native side heard. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    fgGame game;
    /** What the native side heard while fgGame started. */
    List<String> started;

    @Before
    public void launch() {
        // messages is static, so it is emptied before each start.
        NativeSide.messages.clear();
        // setup runs create, start and resume, as a launch does.
        game = Robolectric.buildActivity(fgGame.class).setup().get();
        started = heard();
    }

    /** Runs what is posted to the main thread and returns the messages since the last call. */
    static List<String> heard() {
        // Runs the posted work, billing stub answers included, so it is heard before returning.
        shadowOf(Looper.getMainLooper()).idle();
        // Copied before clearing, so the returned list stays fixed.
        List<String> heard = new ArrayList<>(NativeSide.messages);
        NativeSide.messages.clear();
        return heard;
    }

    /** Delivers an intent to the running fgGame as Android does for FLAG_ACTIVITY_REORDER_TO_FRONT. */
    static List<String> newIntent(fgGame activity, Intent intent) {
        // Calls onNewIntent on the same fgGame, with no new activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        return heard();
    }

    static List<String> send(String cmd, String... list) {
        fgGame.CallFromCPP(cmd, list);
        return heard();
    }
}
