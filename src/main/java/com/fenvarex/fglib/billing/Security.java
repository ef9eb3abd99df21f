package com.fenvarex.fglib.billing;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks that Google Play signed a purchase. */
public class Security {
    private static final String TAG = "fgIapSecurity";
    /** The app's Base64 X.509 RSA public key from the Play Console. */
    public static String BASE_64_ENCODED_PUBLIC_KEY = "";

    /** True when signature is the Base64 SHA1withRSA signature of signedData by the public key. */
    public static boolean verifyPurchase(String signedData, String signature) {
        try {
            // Play signs the purchase JSON with SHA1withRSA.
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, Base64.DEFAULT))));
            // getBytes uses the default charset, UTF-8 on Android.
            s.update(signedData.getBytes());
            return s.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // A placeholder or malformed key, or a signature that is not Base64 or not RSA.
            Log.e(TAG, "Signature check failed: " + e);
            // Any exception counts as unverified, so the purchase is not reported.
            return false;
        }
    }
}
