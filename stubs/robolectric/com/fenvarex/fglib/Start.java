// Stand-in for the Android host and the game's native code on a run: Robolectric launches fgGame as the
// launcher does, each line of standard input goes to fgGame.CallFromCPP, and what the game hears, the
// activities it starts, the alarms that come due and the notifications they post are printed.
package com.fenvarex.fglib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Runs itself under JUnit with Robolectric, starts the app's launcher activity, then feeds each
 * standard-input line to fgGame as a native call and prints the alarms, notifications and started
 * activities that follow.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("> launch " + launch);
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = new ArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "";
        do {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                call(line);
            }
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlarmManager.ScheduledAlarm alarm;
            // Due alarms fire only here, after each input line, so one that comes due while input
            // is awaited waits for the next line; Android fires it on its own at its trigger time.
            while ((alarm = alarms.peekNextScheduledAlarm()) != null && alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                Intent fired = shadowOf(alarm.operation).getSavedIntent();
                System.out.println("> alarm " + fired + " " + fired.getExtras());
                alarms.fireAlarm(alarm);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (!shown.contains(n)) {
                    shown.add(n);
                    System.out.println("> notification " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " on " + n.getChannelId());
                }
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("> activity " + started + " " + started.getExtras());
            }
        } while ((line = in.readLine()) != null);
    }

    /** "str CMD|TEXT", "list CMD|A|B|...", or "lists CMD|A,B|C|D" (three lists, items split by commas). */
    static void call(String line) {
        String[] form = line.split(" ", 2);
        String[] fields = form[1].split("\\|", -1);
        String cmd = fields[0];
        if (form[0].equals("str")) {
            fgGame.CallFromCPP(cmd, fields.length > 1 ? form[1].substring(cmd.length() + 1) : "");
        } else if (form[0].equals("list")) {
            fgGame.CallFromCPP(cmd, Arrays.copyOfRange(fields, 1, fields.length));
        } else if (form[0].equals("lists")) {
            fgGame.CallFromCPP(cmd, items(fields[1]), items(fields[2]), items(fields[3]));
        } else {
            System.out.println("> not a form: " + form[0]);
        }
    }

    static String[] items(String field) {
        return field.isEmpty() ? new String[0] : field.split(",");
    }
}
