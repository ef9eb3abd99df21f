/*
 * Keeps one Play Billing client. A successful connection runs readStore, which caches product
 * details for launchBillingFlow and reports the purchases already owned. launchBillingFlow records
 * its sku in flowSku, so onPurchasesUpdated can send NotPurchased when no accepted purchase comes
 * back. Restored and new purchases both go through handle, which consumes or acknowledges each
 * purchase it reports.
 */
package com.fenvarex.fglib.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to Google Play Billing: reads product details and owned purchases, launches purchases and
 * acknowledges or consumes them. One instance lives for the process; each getInstance rebinds it.
 */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "BillingDataSource";
    private static BillingDataSource instance;
    private final BillingClient client;
    /**
     * Product details by product id, filled by queryDetails, read by launchBillingFlow and emptied
     * by each getInstance.
     */
    private final Map<String, ProductDetails> details = new HashMap<>();
    /**
     * Product ids per kind; a purchase whose first sku is in autoConsume is consumed rather than
     * acknowledged.
     */
    private List<String> inapp, subs, autoConsume;
    private fgGooglePlayBillingCbk cbk;
    /**
     * Decides whether getInstance and resume query at once or connect first.
     */
    private boolean connected;
    /**
     * Sku of the flow in progress, set only when launchBillingFlow starts one and cleared by
     * onPurchasesUpdated.
     */
    private String flowSku;

    private BillingDataSource(Application app) {
        client = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
    }

    /** Binds the single instance to these products and this callback, then reads the store. */
    public static synchronized BillingDataSource getInstance(Application app, String[] inapp, String[] subs,
                                                             String[] autoConsume, fgGooglePlayBillingCbk cbk) {
        if (instance == null) instance = new BillingDataSource(app);
        // Arrays.asList throws on a null array, so all three arrays must be passed, empty when
        // unused.
        instance.inapp = Arrays.asList(inapp);
        instance.subs = Arrays.asList(subs);
        instance.autoConsume = Arrays.asList(autoConsume);
        instance.cbk = cbk;
        // Until the new details arrive, launchBillingFlow finds none and answers NotPurchased.
        instance.details.clear();
        // When not connected, onBillingSetupFinished reads the store once setup succeeds.
        if (instance.connected) instance.readStore();
        else instance.client.startConnection(instance);
        return instance;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        connected = result.getResponseCode() == BillingResponseCode.OK;
        if (connected) readStore();
        else Log.e(TAG, "Billing setup failed: " + result.getResponseCode());
    }

    private void readStore() {
        queryDetails(inapp, ProductType.INAPP);
        queryDetails(subs, ProductType.SUBS);
        refreshPurchasesAsync();
    }

    @Override
    public void onBillingServiceDisconnected() {
        connected = false;
    }

    /** Connects if needed; otherwise reads the owned purchases again. */
    public void resume() {
        if (connected) refreshPurchasesAsync();
        else client.startConnection(this);
    }

    private void queryDetails(List<String> ids, String type) {
        // A kind with no ids sends no query, so a game without subscriptions queries in-app
        // products only.
        if (ids.isEmpty()) return;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (r, list) -> {
            if (r.getResponseCode() != BillingResponseCode.OK) {
                Log.e(TAG, "Details failed: " + r.getResponseCode());
                return;
            }
            for (ProductDetails d : list) {
                details.put(d.getProductId(), d);
                cbk.onSkuDetailsResponse(d);
            }
        });
    }

    private void queryPurchases(String type, PurchasesResponseListener l) {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), l);
    }

    /** Reports every owned, verified purchase, then PurchasesQueried once both kinds are read. */
    public void refreshPurchasesAsync() {
        // The one-element array gives both lambdas a shared counter; PurchasesQueried is sent when
        // the second of the two queries answers OK, in either order.
        int[] left = {2};
        for (String type : new String[]{ProductType.INAPP, ProductType.SUBS}) {
            queryPurchases(type, (r, list) -> {
                // A failed answer returns before the count-down, so it is not counted toward
                // PurchasesQueried.
                if (r.getResponseCode() != BillingResponseCode.OK) {
                    Log.e(TAG, "Purchases failed: " + r.getResponseCode());
                    return;
                }
                for (Purchase p : list) handle(p, true);
                if (--left[0] == 0) cbk.PurchasesQueried();
            });
        }
    }

    /** Reports a purchased, verified purchase and acknowledges or consumes it. */
    private boolean handle(Purchase p, boolean restore) {
        // Pending and other states are not reported; the false result lets onPurchasesUpdated
        // treat the flow as not purchased.
        if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return false;
        // Security.verifyPurchase checks the JSON against its signature with the configured public
        // key and also gives false on any error.
        if (!Security.verifyPurchase(p.getOriginalJson(), p.getSignature())) {
            Log.e(TAG, "Bad signature: " + p.getOriginalJson());
            return false;
        }
        cbk.Purchased(p, restore);
        if (autoConsume.contains(p.getSkus().get(0))) {
            consume(p);
        } else if (!p.isAcknowledged()) {
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
                r -> Log.d(TAG, "Acknowledged: " + r.getResponseCode()));
        }
        return true;
    }

    private void consume(Purchase p) {
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
            (r, token) -> Log.d(TAG, "Consumed: " + r.getResponseCode()));
    }

    /**
     * Consumes every owned in-app purchase whose skus include this one.
     */
    public void consumeInappPurchase(String sku) {
        queryPurchases(ProductType.INAPP, (r, list) -> {
            for (Purchase p : list) {
                if (p.getSkus().contains(sku)) consume(p);
            }
        });
    }

    public void launchBillingFlow(Activity activity, String sku) {
        ProductDetails d = details.get(sku);
        if (d == null) {
            Log.e(TAG, "No details for " + sku);
            cbk.NotPurchased(sku);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder b = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(d);
        // A subscription also needs an offer token, which the game supplies through the callback.
        if (ProductType.SUBS.equals(d.getProductType())) b.setOfferToken(cbk.getOfferToken(sku));
        BillingResult r = client.launchBillingFlow(activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(List.of(b.build())).build());
        // A launch that fails reports NotPurchased here and leaves flowSku unset, so
        // onPurchasesUpdated stays silent for it.
        if (r.getResponseCode() == BillingResponseCode.OK) flowSku = sku;
        else cbk.NotPurchased(sku);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        boolean purchased = false;
        if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            // The |= operator runs handle on every purchase even after one has succeeded, so each
            // purchase is reported.
            for (Purchase p : purchases) purchased |= handle(p, false);
        }
        // A cancelled flow, for example, leaves purchased false and sends NotPurchased for
        // flowSku; with no flow in progress, flowSku is null and nothing is sent.
        if (!purchased && flowSku != null) cbk.NotPurchased(flowSku);
        flowSku = null;
    }
}
