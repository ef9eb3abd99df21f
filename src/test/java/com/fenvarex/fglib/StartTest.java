/*
 * Checks what fgGame does on start and on native calls: the launch entry point, the first messages
 * sent, notification extras, number formatting and the logging of unknown commands.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTest {
    @Test
    public void launcherStartsFgGameWhichSendsCacheDirVersionAndInstantFlag() {
        // The package's launcher intent must name fgGame.
        Intent launch = game.getPackageManager().getLaunchIntentForPackage(game.getPackageName());
        assertEquals(fgGame.class.getName(), launch.getComponent().getClassName());
        File images = new File(game.getCacheDir(), "images");
        assertTrue(images.isDirectory());
        // Startup messages in order: the cache images dir with a trailing slash, the version name,
        // and an instant flag of 0.
        assertEquals(Arrays.asList("cachedir|" + images.getAbsolutePath() + "/", "version_name|1.1.18", "googleplay_instant|0"), started);
    }

    @Test
    public void notificationExtraIsSentOnCreateAndOnNewIntent() {
        Intent tap = new Intent(game, fgGame.class).putExtra("notification", "daily");
        // A second fgGame started with the notification extra reports its name on creation, and
        // delivering the same intent again reports it again.
        fgGame second = Robolectric.buildActivity(fgGame.class, new Intent(tap)).setup().get();
        // Other startup messages are filtered out, leaving only the notification origin.
        assertEquals(Collections.singletonList("notificationorigin|daily"), origins(heard()));
        assertEquals(Collections.singletonList("notificationorigin|daily"), newIntent(second, tap));
    }

    static List<String> origins(List<String> heard) {
        return heard.stream().filter(m -> m.startsWith("notificationorigin")).collect(Collectors.toList());
    }

    @Test
    public void formatFromCppUsesTheDefaultLocale() {
        // The default locale is restored in finally, so other tests keep theirs.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            // The US locale groups thousands with commas; 1.239 at two digits rounds to 1.24, and
            // 1234.5 gets no trailing zero.
            assertEquals("1,234.5", fgGame.FormatFromCPP(1234.5f, 2));
            assertEquals("1.24", fgGame.FormatFromCPP(1.239f, 2));
            Locale.setDefault(Locale.GERMANY);
            assertEquals("1.234,5", fgGame.FormatFromCPP(1234.5f, 2));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void unknownCommandsAreLoggedInTheirFormAndNoOpsSendNothing() {
        ShadowLog.clear();
        // The debug and fgConfig commands are accepted but send nothing and log nothing under
        // fgGame.TAG.
        fgGame.CallFromCPP("debug", "x");
        fgGame.CallFromCPP("fgConfig", "x");
        fgGame.CallFromCPP("nope", "x");
        fgGame.CallFromCPP("nope", new String[] {"x"});
        fgGame.CallFromCPP("nope", new String[0], new String[0], new String[0]);
        assertEquals(Collections.emptyList(), heard());
        List<String> errors = ShadowLog.getLogsForTag(fgGame.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
        // Each CallFromCPP form marks its log line with its own prefix before UNKNOWN CALL.
        assertEquals(Arrays.asList("(str)UNKNOWN CALL nope", "(list)UNKNOWN CALL nope", "(list,list)UNKNOWN CALL nope"), errors);
    }
}
