// Stand-in for the Instant Apps library (not served here): asks the context's PackageManager.
package com.google.android.gms.instantapps;

import android.content.Context;

public class InstantApps {
    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat(context);
    }

    public static class PackageManagerCompat {
        private final Context context;

        PackageManagerCompat(Context context) {
            this.context = context;
        }

        public boolean isInstantApp() {
            return context.getPackageManager().isInstantApp();
        }
    }
}
