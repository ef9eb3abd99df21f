/*
 * Bridges the native game engine and Android. Native code calls the static CallFromCPP overloads,
 * which hop onto the UI thread and run the matching _JNICall. Each _JNICall dispatches on the
 * command string to the notification, purchase, tracking, ads, share or sign-in helper. Results
 * and system events flow back to native code through CallFromJava and CallFromJava4. onCreate
 * stores the activity in the static Get and builds the helpers the dispatchers use, so every
 * static entry point depends on onCreate having run. Lifecycle callbacks forward resume, activity
 * results and destruction to the purchase and sign-in helpers.
 */
package com.fenvarex.fglib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.instantapps.InstantApps;

import java.io.File;
import java.text.NumberFormat;

import org.cocos2dx.cpp.AppActivity;

public class fgGame extends AppActivity {
    protected fgNotifications _notifications;
    protected fgIAP _iap;
    protected fgKochava _kochava;
    protected fgGPG _gpg = null;
    public static String TAG = "fgGame";
    /**
     * Current activity, assigned first thing in onCreate; the static CallFromCPP methods and
     * several helpers dereference it, so they can only be used after onCreate.
     */
    public static fgGame Get;

    /**
     * Posts the command to the UI thread, or runs it at once when already called on it, so native
     * callers on other threads never touch views or helpers directly.
     */
    public static void CallFromCPP(final String cmd, final String str) {
        Get.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Get._JNICall(cmd, str);
            }
        });
    }

    public static void CallFromCPP(final String cmd, final String[] list) {
        // The array is copied before posting so the deferred Runnable sees the contents as they
        // were at call time, even if the caller reuses or changes its array afterwards.
        final String[] copy = new String[list.length];
        System.arraycopy(list, 0, copy, 0, list.length);

        Get.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Get._JNICall(cmd, copy);
            }
        });
    }

    public static void CallFromCPP(final String cmd, final String[] list1, final String[] list2, final String[] list3) {
        // Each of the three arrays is copied for the same reason as in the single-list overload.
        final String[] copy1 = new String[list1.length];
        System.arraycopy(list1, 0, copy1, 0, list1.length);
        final String[] copy2 = new String[list2.length];
        System.arraycopy(list2, 0, copy2, 0, list2.length);
        final String[] copy3 = new String[list3.length];
        System.arraycopy(list3, 0, copy3, 0, list3.length);
        Get.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Get._JNICall(cmd, copy1, copy2, copy3);
            }
        });
    }

    /**
     * Formats for the default locale with grouping and at most max_decimals fraction digits,
     * without forcing trailing zeros; e.g. 1234.5f with 2 gives "1,234.5" in an English locale.
     */
    public static String FormatFromCPP(float price, int max_decimals) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(max_decimals);
        return nf.format(price);
    }

    /**
     * Implemented in native code; delivers a command and one string argument back to the game.
     */
    public static native void CallFromJava(String cmd, String str);

    /**
     * Four-argument variant, used for purchase confirmations.
     */
    public static native void CallFromJava4(String cmd, String a, String b, String c, String d);

    private static native void nativeOnActivityResult(final Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Reports the notification name carried by a launch or new intent to the game, then removes
     * that extra from the activity's getIntent().
     */
    void _CheckFromNotification(Intent intent) {
        String n = intent.getStringExtra("notification");
        if (n != null) {
            Log.d(TAG, "notification in intent: " + n);
            CallFromJava("notificationorigin", n);
            getIntent().removeExtra("notification");
        }
    }

    /**
     * Dispatch for single-string commands; the commands with empty bodies are accepted on purpose,
     * so they do not reach the unknown-command error log.
     */
    void _JNICall(String cmd, String a) {
        if (fgGenerated.BuildConfig_DEBUG()) Log.d(TAG, "JNICall: " + cmd + " " + a);
        if (cmd.equals("notificationremove")) {
            _notifications.dismissNotification(a);
        } else if (cmd.equals("notificationcancel")) {
            _notifications.cancelNotification(a);
        } else if (cmd.equals("notificationaskpermissions")) {
            // nothing to do
        } else if (cmd.equals("debug")) {
            // nothing to do
        } else if (cmd.equals("iap_debug_consumeall")) {
            _iap.DEBUG_ConsumeAll();
        } else if (cmd.equals("fgConfig") || cmd.equals("fgConfigAuthToken")) {
            // do nothing
        } else if (cmd.equals("iaprestore")) {
            _iap.Restore();
        } else {
            Log.e(TAG, "(str)UNKNOWN CALL " + cmd);
        }
    }

    /**
     * Dispatch for list commands; each branch reads arguments by position, so native code must
     * send enough entries, e.g. five for notificationset (name, delay in seconds, text, channel
     * id, channel name), and a non-numeric delay throws NumberFormatException.
     */
    void _JNICall(String cmd, String[] a) {
        if (fgGenerated.BuildConfig_DEBUG()) {
            String str = "JNICall: " + cmd;
            for (int i = 0; i < a.length; i++)
                str += " " + a[i];
            Log.d(TAG, str);
        }
        if (cmd.equals("notificationset")) {
            _notifications.scheduleNotification(a[0], Integer.parseInt(a[1]), a[2], a[3], a[4]);
        } else if (cmd.equals("share")) {
            // The picture path is optional: unless exactly two entries arrive, an empty string is
            // passed, which fgShare treats as text only.
            fgShare.Share(fgGame.Get, a[0], (a.length == 2 ? a[1] : ""));
        } else if (cmd.equals("iappurchase")) {
            _iap.Purchase(a[0], a[1]);
        } else if (cmd.equals("iaprestore")) {
            _iap.Restore();
        } else if (cmd.equals("kochava")) {
            _kochava.handleEvent(a);
        } else if (cmd.equals("fgAdsGoogleAds")) {
            // The ads helper is created on the first ads event only.
            if (fgAdsGoogleAds.instance == null) {
                new fgAdsGoogleAds(this);
            }
            fgAdsGoogleAds.instance.EventFromGame(a[0], (a.length >= 2 ? a[1] : ""));
        } else if (cmd.equals("fgGPG")) {
            _gpg.handleEvent(a);
        } else {
            Log.e(TAG, "(list)UNKNOWN CALL " + cmd);
        }
    }

    /**
     * Only iapinit uses three lists: plain products, consumables and subscriptions, in that order.
     */
    void _JNICall(String cmd, String[] a, String[] b, String[] c) {
        if (fgGenerated.BuildConfig_DEBUG())
            Log.d(TAG, "JNICall: " + cmd + " array:" + a.length + " array2:" + b.length + " array3:" + c.length);
        if (cmd.equals("iapinit")) {
            _iap.InitIAPs(a, b, c);
        } else {
            Log.e(TAG, "(list,list)UNKNOWN CALL " + cmd);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded after the base activity has handled the result.
        _iap.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code reached from the base activity's creation can already
        // use Get.
        Get = this;
        super.onCreate(savedInstanceState);

        // Keeps the screen on and makes the volume keys change the music stream while the game is
        // in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Log.d(TAG, "onCreate");

        // All helpers exist before the launch intent is checked and before native code receives
        // the values sent below.
        _iap = new fgIAPSpecific(this);
        _iap.Init();
        _notifications = new fgNotifications(this);
        _kochava = new fgKochava(this);
        _gpg = new fgGPG(this);
        _CheckFromNotification(getIntent());

        // Creates an images folder in the app cache, which mkdir leaves alone if it exists, and
        // sends its path with a trailing slash so native code can append file names directly.
        File imagePath = new File(fgGame.Get.getCacheDir(), "images");
        imagePath.mkdir();
        CallFromJava("cachedir", imagePath.getAbsolutePath() + "/");
        CallFromJava("version_name", fgGenerated.BuildConfig_VERSION_NAME());

        // Sends "1" when running as a Google Play Instant app, otherwise "0".
        CallFromJava("googleplay_instant",
            InstantApps.getPackageManagerCompat(getApplicationContext()).isInstantApp() ? "1" : "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _iap.Term();
    }

    @Override
    protected void onLoadNativeLibraries() {
        super.onLoadNativeLibraries();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification tap while the activity already exists arrives here rather than through
        // onCreate.
        _CheckFromNotification(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sign-in and purchase state are refreshed each time the activity returns to the
        // foreground.
        if (_gpg != null) {
            _gpg.resumeSignIn();
        }

        _iap.onResume();


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Forwards log lines to the game's own log only in debug builds; with BuildConfig_DEBUG
     * returning false they are dropped.
     */
    public void Log(String tag, String msg) {
        if (fgGenerated.BuildConfig_DEBUG()) {
            CallFromJava("log", tag + ":" + msg);
        }
    }

}
