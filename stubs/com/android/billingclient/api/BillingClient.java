// Stand-in for Play Billing (a billing service).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Connects at once; knows no product or purchase but those a test gives it. */
public class BillingClient {
    static final List<ProductDetails> products = new ArrayList<>();
    static final List<Purchase> owned = new ArrayList<>();
    static Purchase next;
    static final BillingResult OK = new BillingResult(BillingResponseCode.OK);
    final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void addProductForTest(ProductDetails details) {
        products.add(details);
    }

    /** The next billing flow delivers this purchase, then owned. Null forgets everything. */
    public static void addPurchaseForTest(Purchase purchase) {
        next = purchase;
        if (purchase == null) {
            products.clear();
            owned.clear();
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener l) {
        // Always reports OK setup on the main looper, while Play Billing can fail setup or
        // disconnect later.
        post(() -> l.onBillingSetupFinished(OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.list) {
            for (ProductDetails d : products) {
                if (d.getProductId().equals(p.id)) found.add(d);
            }
        }
        post(() -> l.onProductDetailsResponse(OK, found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase p : owned) {
            if (p.type.equals(params.type)) found.add(p);
        }
        post(() -> l.onQueryPurchasesResponse(OK, found));
    }

    /**
     * Shows no purchase screen: it delivers the queued purchase, or a cancellation, at once, where
     * Play waits on the user.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase p = next;
        next = null;
        if (p == null) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
            return OK;
        }
        p.type = params.list.get(0).details.getProductType();
        owned.add(p);
        post(() -> listener.onPurchasesUpdated(OK, List.of(p)));
        return OK;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(params.token)) p.acknowledged = true;
        }
        post(() -> l.onAcknowledgePurchaseResponse(OK));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        owned.removeIf(p -> p.getPurchaseToken().equals(params.token));
        post(() -> l.onConsumeResponse(OK, params.token));
    }

    public static final class Builder {
        PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without checks, where Play Billing throws when no listener is set or pending
         * purchases are not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
