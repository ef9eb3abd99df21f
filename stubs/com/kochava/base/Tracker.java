// Stand-in for the Kochava tracker (an attribution service, not served here): logs each event it is sent.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public class Tracker {
    public static final int EVENT_TYPE_AD_VIEW = 12;
    public static final int EVENT_TYPE_LEVEL_COMPLETE = 3;
    public static final int EVENT_TYPE_PURCHASE = 6;
    public static final int EVENT_TYPE_TUTORIAL_COMPLETE = 9;
    static Configuration configuration;

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }

    /**
     * Only logs the event, and drops it when unconfigured, while the Kochava tracker sends events
     * to its servers.
     */
    public static void sendEvent(Event event) {
        if (configuration != null) {
            Log.i("Kochava", "event " + event.type + " name=" + event.name + " contentType=" + event.contentType
                + " price=" + event.price + " currency=" + event.currency + " app=" + configuration.appGuid);
        }
    }

    public static class Configuration {
        final Context context;
        String appGuid;
        int logLevel;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    public static class Event {
        final int type;
        String name, contentType, currency;
        double price;

        public Event(int type) {
            this.type = type;
        }

        public Event setName(String name) {
            this.name = name;
            return this;
        }

        public Event setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Event setPrice(double price) {
            this.price = price;
            return this;
        }

        public Event setCurrency(String currency) {
            this.currency = currency;
            return this;
        }
    }
}
