// Stand-in for the Play Games v2 SDK setup: nothing to set up.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
    public static void initialize(Context context) {
    }
}
