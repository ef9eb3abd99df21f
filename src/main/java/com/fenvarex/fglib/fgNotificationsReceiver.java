/*
 * Posts the notification when an alarm set by fgNotifications fires, using the text and channel
 * carried in the broadcast. Tapping it brings the game activity to the front with the notification
 * name as an extra, which fgGame reads to tell native code where the player came from.
 */
package com.fenvarex.fglib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class fgNotificationsReceiver extends BroadcastReceiver {
    public String TAG = "fgNotificationsReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("name");
        String text = intent.getStringExtra("text");
        String channel_id = intent.getStringExtra("channel");
        if (channel_id == null) {
            channel_id = fgNotifications.DEFAULT_CHANNEL_ID;
        }
        int smallIconId = fgGenerated.R_drawable_ic_notif();
        Intent gameIntent = new Intent(context, fgGame.class);
        gameIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        gameIntent.putExtra("notification", name);
        // The request code is the name's hash, so each name keeps its own tap intent while a
        // repeat of the same name updates it.
        PendingIntent pIntent = PendingIntent.getActivity(context, name.hashCode(), gameIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channel_id);
        mBuilder.setSmallIcon(smallIconId);
        mBuilder.setContentTitle(text);
        mBuilder.setTicker(text);
        mBuilder.setAutoCancel(true);
        // DEFAULT_ALL enables all default sound, vibration and light settings.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        mBuilder.setContentIntent(pIntent);
        // Posted with the name as tag, so a later notification with the same name replaces this
        // one and dismissNotification can remove it.
        NotificationManagerCompat.from(context).notify(name, 0, mBuilder.build());
    }
}
