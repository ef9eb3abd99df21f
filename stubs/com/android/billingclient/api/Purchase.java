// Stand-in for Play Billing (a billing service).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    final String json, signature;
    final JSONObject o;
    boolean acknowledged;
    String type;

    public Purchase(String originalJson, String signature) throws JSONException {
        json = originalJson;
        this.signature = signature;
        o = new JSONObject(originalJson);
        acknowledged = o.optBoolean("acknowledged");
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(List.of(o.optString("productId")));
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return o.optString("purchaseToken");
    }

    public int getPurchaseState() {
        // Only a purchaseState of 0 or none counts as purchased here, while Play Billing treats 4
        // as pending and all else as purchased.
        return o.optInt("purchaseState") == 0 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
