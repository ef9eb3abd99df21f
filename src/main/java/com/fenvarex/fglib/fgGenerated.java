/*
 * Build-specific values and resource ids exposed to the library through static methods;
 * BuildConfig_DEBUG returning false switches off the debug-only logging in the other classes.
 */
package com.fenvarex.fglib;

import com.fenvarex.starsandasteroids.R;

public class fgGenerated {
    static boolean BuildConfig_DEBUG() {
        return false;
    }

    static String BuildConfig_VERSION_NAME() {
        return "1.1.18";
    }

    static int R_drawable_ic_notif() {
        return R.drawable.ic_notif;
    }

    static int R_string_app_name() {
        return R.string.app_name;
    }

    static int R_mipmap_ic_launcher() {
        return R.mipmap.ic_launcher_adaptive;
    }

    static String package_name() {
        return "com.fenvarex.starsandasteroids";
    }
}
