// Stand-in for Play Billing (a billing service).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Read from JSON keyed by the getters' names (productId, pricingPhases, billingPeriod...). */
public final class ProductDetails {
    final JSONObject o;

    public ProductDetails(String json) throws JSONException {
        o = new JSONObject(json);
    }

    public String getProductId() {
        return o.optString("productId");
    }

    public String getProductType() {
        return o.optString("productType");
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        JSONObject d = o.optJSONObject("oneTimePurchaseOfferDetails");
        return d == null ? null : new OneTimePurchaseOfferDetails(d);
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return list(o.optJSONArray("subscriptionOfferDetails"), SubscriptionOfferDetails::new);
    }

    static <T> List<T> list(JSONArray a, Function<JSONObject, T> make) {
        if (a == null) return null;
        List<T> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(make.apply(a.optJSONObject(i)));
        return list;
    }

    static class Price {
        final JSONObject o;

        Price(JSONObject o) {
            this.o = o;
        }

        public long getPriceAmountMicros() {
            return o.optLong("priceAmountMicros");
        }

        public String getFormattedPrice() {
            return o.optString("formattedPrice");
        }

        public String getPriceCurrencyCode() {
            return o.optString("priceCurrencyCode");
        }
    }

    public static final class OneTimePurchaseOfferDetails extends Price {
        OneTimePurchaseOfferDetails(JSONObject o) {
            super(o);
        }
    }

    public static final class PricingPhase extends Price {
        PricingPhase(JSONObject o) {
            super(o);
        }

        public String getBillingPeriod() {
            return o.optString("billingPeriod");
        }
    }

    public static final class SubscriptionOfferDetails {
        final JSONObject o;

        SubscriptionOfferDetails(JSONObject o) {
            this.o = o;
        }

        public String getOfferToken() {
            return o.optString("offerToken");
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases(list(o.optJSONArray("pricingPhases"), PricingPhase::new));
        }
    }

    public static final class PricingPhases {
        final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }
}
