/*
 * Opens the system share sheet for a text, optionally with a JPEG file shared through the app's
 * FileProvider. On Android 5.1 and later the chooser is given a callback broadcast to
 * fgShareBroadcastReceiver, which tells the game which app was picked.
 */
package com.fenvarex.fglib;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class fgShare {
    public static String TAG = "fgShare";

    public static void Share(Activity activity, String text, String pictureName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // An empty pictureName means text only; otherwise the file must lie under a path the
        // provider exposes, since getUriForFile throws IllegalArgumentException for other files.
        if (!"".equals(pictureName)) {
            File picture = new File(pictureName);
            // The authority is the package name plus ".fileprovider" and has to match the provider
            // the app declares.
            Uri contentUri = FileProvider.getUriForFile(activity, fgGenerated.package_name() + ".fileprovider", picture);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType("image/jpeg");
            // Lets the receiving app read the content URI without holding storage permissions.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooserIntent;
        PendingIntent callbackIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // LOLLIPOP_MR1+ have a built-in way to know what app was picked.
            Log.d(TAG, "The current android version allow us to know what app is chosen by the user.");
            Intent broadcastReceiverIntent = new Intent(activity, fgShareBroadcastReceiver.class);
            // FLAG_CANCEL_CURRENT invalidates any earlier chooser callback, so only the latest
            // share reports back; it is mutable so that the chooser can add the chosen component.
            callbackIntent = PendingIntent.getBroadcast(activity, 0, broadcastReceiverIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
            chooserIntent = Intent.createChooser(shareIntent, null,
                callbackIntent.getIntentSender());
        } else {
            // Without the callback, the game never learns which app was chosen on older versions.
            chooserIntent = Intent.createChooser(shareIntent, null);
        }
        activity.startActivity(chooserIntent);
    }
}
