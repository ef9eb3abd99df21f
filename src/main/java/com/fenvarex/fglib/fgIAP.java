/*
 * Store-independent base for in-app purchases. InitIAPs records the product ids that native code
 * declares, and Purchase looks an id up and remembers its user data. The send and set methods
 * report prices, purchase and restore results back to the game through CallFromJava. A subclass
 * supplies the store connection by implementing the abstract methods and overriding the no-op
 * hooks Init, Term, onResume and onActivityResult, which fgGame calls at the matching activity
 * events.
 */
package com.fenvarex.fglib;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

abstract class fgIAP {
    public String TAG = "fgIap";
    fgGame _game;
    /**
     * One-time products, non-consumables first then consumables; subscriptions are kept separately
     * in _subs.
     */
    List<fgIAPItem> _iaps = new ArrayList<>();
    List<fgIAPItem> _subs = new ArrayList<>();

    fgIAP(fgGame game) {
        _game = game;
    }

    abstract void DEBUG_ConsumeAll();

    void Init() {
    }

    /**
     * Appends without clearing, so a second call lists the ids again; _FindItem then returns the
     * first match.
     */
    void InitIAPs(String[] iaps, String[] iaps_consumables, String[] subs) {
        _Log("InitIAPs " + iaps.length + " " + iaps_consumables.length + " " + subs.length);

        for (int i = 0; i < iaps.length; i++) {
            _iaps.add(new fgIAPItem(iaps[i], false, false));
        }

        for (int i = 0; i < iaps_consumables.length; i++) {
            _iaps.add(new fgIAPItem(iaps_consumables[i], true, false));
        }

        for (int i = 0; i < subs.length; i++) {
            _subs.add(new fgIAPItem(subs[i], false, true));
        }
    }

    abstract boolean IsActive();

    /**
     * Returns false for unknown ids; otherwise stores userdata on the item so that setAsPurchased
     * can hand it back with the confirmation.
     */
    boolean Purchase(String name, String userdata) {
        final fgIAPItem item = _FindItem(name);
        if (item == null) {
            Log.e(TAG, "Could not find iap " + name);
            return false;
        }
        item.user_data = userdata;
        _Log("Purchasing " + item.id + " " + item.consumable + " " + item.user_data);
        return true;
    }

    public void PurchasesQueried(boolean success) {
        _Log("PurchasesQueried " + success);
        fgGame.CallFromJava("iappurchasesqueried", success ? "success" : "error");
    }

    abstract void Restore();

    void Term() {
    }

    /**
     * Searches one-time products before subscriptions and returns null when neither list holds the
     * id.
     */
    fgIAPItem _FindItem(String name) {
        for (fgIAPItem item : _iaps) {
            if (item.id.equals(name))
                return item;
        }
        for (fgIAPItem item : _subs) {
            if (item.id.equals(name))
                return item;
        }
        return null;
    }

    void _Log(String msg) {
        _game.Log(this.TAG, msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    void onResume() {
    }

    /**
     * Sends one colon-separated record, e.g. "coins:$0.99:99:USD::" for a product with no period
     * or trial.
     */
    public void sendInfos(String iap_name, String formattedPrice, int price_cents, String price_currency, String period, String trialPeriod) {
        fgGame.CallFromJava("iapdetails", iap_name + ":" + formattedPrice + ":" + Integer.toString(price_cents) + ":" + price_currency + ":" + period + ":" + trialPeriod);
    }

    public void setAsNotPurchased(String sku) {
        fgGame.CallFromJava("iapnotpurchased", sku);
    }

    public void setAsPurchased(fgIAPItem item, String orderId, String signature) {
        fgGame.CallFromJava4("iappurchased", item.id, item.user_data, orderId, signature);
    }

    public void setAsRestored(String sku) {
        fgGame.CallFromJava("iaprestored", sku);
    }
}
