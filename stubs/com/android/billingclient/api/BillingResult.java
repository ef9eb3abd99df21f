// Stand-in for Play Billing (a billing service).
package com.android.billingclient.api;

public final class BillingResult {
    final int code;

    BillingResult(int code) {
        this.code = code;
    }

    public int getResponseCode() {
        return code;
    }
}
