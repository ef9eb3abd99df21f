/*
 * Schedules local notifications with AlarmManager and cancels or dismisses them by name.
 * scheduleNotification makes sure a channel exists, then sets a one-shot wake-up alarm whose
 * broadcast reaches fgNotificationsReceiver, which posts the notification. The name is the key
 * throughout: its hash is the PendingIntent request code and it is also the notification tag, so
 * scheduling, cancelling and dismissing must use the same name.
 */
package com.fenvarex.fglib;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class fgNotifications {
    public String TAG = "fgNotifications";
    fgGame game;
    /**
     * Names scheduled while this object lives; cancelNotification only acts on names listed here,
     * and a name scheduled twice appears twice while one remove drops one entry.
     */
    List<String> scheduledNames = new ArrayList<>();
    public static String DEFAULT_CHANNEL_ID = "Notifications";

    fgNotifications(fgGame game) {
        this.game = game;
    }

    void cancelNotification(String name) {
        if (scheduledNames.contains(name)) {
            scheduledNames.remove(name);
            // A PendingIntent with the same request code and target matches the scheduled one
            // regardless of extras, so rebuilding it without text or channel is enough to cancel
            // the alarm.
            PendingIntent pendingIntent = createPendingIntent(name, null, null);
            AlarmManager alarmManager = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    void dismissNotification(String name) {
        NotificationManager nManager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tag is the name and id is 0, matching how fgNotificationsReceiver posts it.
        nManager.cancel(name, 0);
    }

    void scheduleNotification(String name, Integer delay, String text, String channel_id, String channel_name) {
        if (channel_id == null || channel_id.length() == 0) {
            channel_id = DEFAULT_CHANNEL_ID;
        }

        if (channel_name == null || channel_name.length() == 0) {
            channel_name = channel_id;
        }

        // Channels exist only on Android 8.0 and later; creating a channel again with an existing
        // id does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                channel_id,
                channel_name,
                NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager =
                game.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        PendingIntent pendingIntent = createPendingIntent(name, text, channel_id);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // delay is in seconds from now, e.g. 3600 fires about an hour later.
        calendar.add(Calendar.SECOND, delay);

        AlarmManager alarmManager = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        scheduledNames.add(name);
    }

    PendingIntent createPendingIntent(String name, String text, String channel) {
        Intent alarmIntent = new Intent(this.game.getApplicationContext(), fgNotificationsReceiver.class);
        alarmIntent.putExtra("name", name);
        if(text != null) {
            alarmIntent.putExtra("text", text);
        }
        if(channel != null) {
            alarmIntent.putExtra("channel", channel);
        }
        // FLAG_UPDATE_CURRENT makes a new schedule under the same name replace the earlier extras,
        // and setting the same PendingIntent again replaces the earlier alarm.
        return PendingIntent.getBroadcast(this.game.getApplicationContext(), name.hashCode(), alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
