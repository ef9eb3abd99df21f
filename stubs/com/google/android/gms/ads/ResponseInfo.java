// Stand-in for the Google Mobile Ads SDK (an ad service).
package com.google.android.gms.ads;

public class ResponseInfo {
    /**
     * Gives this stub's own class name, not a mediation adapter's.
     */
    public String getMediationAdapterClassName() {
        return getClass().getName();
    }
}
