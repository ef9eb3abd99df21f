// Stand-in for the game's native side: takes the place of fgGame's native methods under Robolectric
// and prints each message that the game would hear, one a line.
package com.fenvarex.fglib;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(fgGame.class)
public class NativeSide extends ShadowActivity {
    /** Every message received, as "cmd|a|b|c|d". */
    public static final List<String> messages = new ArrayList<>();

    static void receive(String... parts) {
        String message = String.join("|", parts);
        messages.add(message);
        System.out.println("< " + message);
    }

    @Implementation
    protected static void CallFromJava(String cmd, String str) {
        receive(cmd, str);
    }

    @Implementation
    protected static void CallFromJava4(String cmd, String a, String b, String c, String d) {
        receive(cmd, a, b, c, d);
    }

    @Implementation
    protected static void nativeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity and the result intent are dropped; only the two codes are recorded.
        receive("onActivityResult", "" + requestCode, "" + resultCode);
    }
}
