package com.fenvarex.fglib;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class fgShareBroadcastReceiver extends BroadcastReceiver {
    public static String TAG = "fgShare";

    @Override
    public void onReceive(Context context, Intent intent) {
        // retrieve the ComponentName of the app chosen by the user.
        // May be null.
        // This only works LOLLIPOP MR1 or newer
        ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        // Sends an empty string when no component was reported, so native code always receives
        // exactly one reply.
        fgGame.CallFromJava("share_component", (componentName != null ? componentName.getPackageName() : ""));
    }
}
