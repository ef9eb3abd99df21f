/*
 * Exercises notifications, sharing and Kochava events through CallFromCPP, reading Robolectric's
 * shadow alarm and notification managers, the chooser intents and the log. A notification is
 * followed end to end: setting it schedules an alarm, firing the alarm posts it, and tapping it
 * reaches the running fgGame as a new intent naming it.
 */
package com.fenvarex.fglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

public class NotificationsShareAnalyticsTest extends GameTest {
    ShadowAlarmManager alarms() {
        return shadowOf(game.getSystemService(AlarmManager.class));
    }

    NotificationManager notifications() {
        return game.getSystemService(NotificationManager.class);
    }

    /** Taps the notification: its intent is started, and the running fgGame gets it as a new intent. */
    List<String> tap(String name) throws Exception {
        // Clearing first makes getNextStartedActivity return the intent this tap starts, not an
        // earlier one.
        shadowOf(game.getApplication()).clearNextStartedActivities();
        // Notifications are looked up by their name as tag and id 0, the form they are posted in.
        shadowOf(notifications()).getNotification(name, 0).contentIntent.send();
        return newIntent(game, shadowOf(game.getApplication()).getNextStartedActivity());
    }

    @Test
    public void setNotificationsFireAfterTheirDelayAndEachTapReportsItsName() throws Exception {
        // Taken before scheduling, so each trigger time must be at least the delay after it: a
        // delay of 60 seconds gives now + 60000 ms.
        long now = System.currentTimeMillis();
        // Arguments are name, delay in seconds, title, channel id and channel name; the second
        // call leaves both channel fields empty.
        send("notificationset", "daily", "60", "Come back", "ch", "Channel");
        send("notificationset", "weekly", "120", "Miss you", "", "");
        ShadowAlarmManager.ScheduledAlarm first = alarms().getScheduledAlarms().get(0);
        ShadowAlarmManager.ScheduledAlarm second = alarms().getScheduledAlarms().get(1);
        assertTrue(first.getTriggerAtMs() >= now + 60000 && second.getTriggerAtMs() >= now + 120000);
        assertEquals(0, shadowOf(notifications()).size());
        // The channel already exists after the set, before any alarm fires.
        assertEquals("Channel", notifications().getNotificationChannel("ch").getName());

        alarms().fireAlarm(first);
        alarms().fireAlarm(second);
        // Idles the main looper and drops its messages before the posted notifications are read.
        heard();
        Notification daily = shadowOf(notifications()).getNotification("daily", 0);
        assertEquals("Come back", daily.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("ch", daily.getChannelId());
        // An empty channel id falls back to fgNotifications.DEFAULT_CHANNEL_ID.
        assertEquals(fgNotifications.DEFAULT_CHANNEL_ID, shadowOf(notifications()).getNotification("weekly", 0).getChannelId());
        assertEquals(Collections.singletonList("notificationorigin|daily"), tap("daily"));
        assertEquals(Collections.singletonList("notificationorigin|weekly"), tap("weekly"));
    }

    @Test
    public void cancelDropsTheAlarmAndRemoveTakesThePostedOneAway() {
        send("notificationset", "daily", "60", "Come back", "ch", "Channel");
        fgGame.CallFromCPP("notificationcancel", "daily");
        heard();
        assertNull(alarms().peekNextScheduledAlarm());

        // A delay of 0 still schedules an alarm, which the test fires itself.
        send("notificationset", "daily", "0", "Come back", "ch", "Channel");
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        heard();
        assertEquals(1, shadowOf(notifications()).size());
        // Remove takes away a notification already posted, while cancel above acts on the pending
        // alarm.
        fgGame.CallFromCPP("notificationremove", "daily");
        heard();
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void shareOpensAChooserForTextOrPicture() throws Exception {
        send("share", "Play with me");
        // The started activity is a chooser whose EXTRA_INTENT holds the actual share intent.
        Intent text = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("Play with me", text.getStringExtra(Intent.EXTRA_TEXT));

        File picture = new File(game.getCacheDir(), "images/shot.jpg");
        assertTrue(picture.createNewFile());
        send("share", "Look", picture.getAbsolutePath());
        Intent image = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", image.getType());
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the app's .fileprovider authority and the path below the cache dir, giving
        // /images/shot.jpg here.
        assertEquals("content://" + game.getPackageName() + ".fileprovider/images/shot.jpg", uri.toString());
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareReceiverAnswersTheChosenPackageOrEmpty() throws Exception {
        send("share", "Play with me");
        // The chooser carries an IntentSender that is fired with the chosen component.
        IntentSender callback = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        Intent chosen = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.chat", "com.chat.Main"));
        callback.sendIntent(game, 0, chosen, null, null);
        assertEquals(Arrays.asList("share_component|com.chat"), heard());
        // An intent without EXTRA_CHOSEN_COMPONENT answers with an empty package.
        new fgShareBroadcastReceiver().onReceive(game, new Intent());
        assertEquals(Arrays.asList("share_component|"), heard());
    }

    @Test
    public void kochavaSendsTrackerEventsAndMarksAnUnparsablePrice() {
        ShadowLog.clear();
        send("kochava", "ad_view");
        send("kochava", "level_complete", "level1");
        send("kochava", "purchase", "gems", "iap", "2.5", "USD");
        send("kochava", "purchase", "gems", "iap", "free", "USD");
        // The app= part of each line is cut off so the comparison ignores it.
        List<String> events = ShadowLog.getLogsForTag("Kochava").stream().map(l -> l.msg.replaceAll(" app=.*", ""))
            .collect(Collectors.toList());
        // Missing fields log as null and price 0.0; an unparsable price such as free logs 0.0 with
        // currency ???, while 2.5 keeps USD.
        assertEquals(Arrays.asList(
            "event " + com.kochava.base.Tracker.EVENT_TYPE_AD_VIEW + " name=null contentType=null price=0.0 currency=null",
            "event " + com.kochava.base.Tracker.EVENT_TYPE_LEVEL_COMPLETE + " name=level1 contentType=null price=0.0 currency=null",
            "event " + com.kochava.base.Tracker.EVENT_TYPE_PURCHASE + " name=gems contentType=iap price=2.5 currency=USD",
            "event " + com.kochava.base.Tracker.EVENT_TYPE_PURCHASE + " name=gems contentType=iap price=0.0 currency=???"), events);
    }
}
