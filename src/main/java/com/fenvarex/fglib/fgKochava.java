/*
 * Configures the Kochava tracker once, when fgGame builds this helper, and turns game events into
 * tracker events. handleEvent reads the event type from the first array entry and its arguments
 * from the following entries, then calls one of the send methods.
 */
package com.fenvarex.fglib;

import android.util.Log;

import com.kochava.base.Tracker;

class fgKochava {
    public String TAG = "fgKochava";
    fgGame game;

    fgKochava(fgGame game) {
        Log.d(TAG,"fgKochava");
        this.game = game;

        Tracker.configure(new Tracker.Configuration(game)
            .setAppGuid(fgGameSpecific.KochavaAppGuid)
            .setLogLevel(fgGenerated.BuildConfig_DEBUG() ? 3 : 2));
    }

    void sendAdViewEvent() {
        Tracker.sendEvent(new Tracker.Event(Tracker.EVENT_TYPE_AD_VIEW));
    }

    /**
     * Positions used: level_complete needs a[1]; purchase needs a[1] to a[4] as content, name,
     * price and currency.
     */
    void handleEvent(String[] a) {
        if (a[0].equals("ad_view")) {
            sendAdViewEvent();
        } else if (a[0].equals("level_complete")) {
            sendLevelComplete(a[1]);
        } else if (a[0].equals("tutorial_complete")) {
            sendTutorialComplete();
        } else if (a[0].equals("purchase")) {
            String app_currency = a[4];
            float price = 0.0f;
            // When the price is not a number the event is still sent, with price 0 and currency
            // "???".
            try {
                price = Float.parseFloat(a[3]);
            } catch (NumberFormatException e) {
                app_currency = "???";
            }
            sendPurchase(a[1], a[2], price, app_currency);
        } else {
            Log.e(TAG, "Unknown event");
        }
    }

    void sendLevelComplete(String levelName) {
        Tracker.sendEvent(new Tracker.Event(Tracker.EVENT_TYPE_LEVEL_COMPLETE)
            .setName(levelName));
    }

    void sendPurchase(String content, String name, float app_price, String app_currency) {
        Tracker.sendEvent(new Tracker.Event(Tracker.EVENT_TYPE_PURCHASE)
            .setName(content)
            .setContentType(name)
            .setPrice(app_price)
            .setCurrency(app_currency));
    }

    void sendTutorialComplete() {
        Tracker.sendEvent(new Tracker.Event(Tracker.EVENT_TYPE_TUTORIAL_COMPLETE));
    }
}
