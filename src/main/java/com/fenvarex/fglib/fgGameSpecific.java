/*
 * Per-game constants: the billing public key and the Kochava app GUID.
 */
package com.fenvarex.fglib;

public class fgGameSpecific {
    public static String IAPKey() {
        return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    }

    public static String KochavaAppGuid = "YOUR_KOCHAVA_APP_GUID";
}
