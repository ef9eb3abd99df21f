// Stand-in for the Google Mobile Ads SDK (an ad service).
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    List<String> testDeviceIds = List.of();

    public static class Builder {
        final RequestConfiguration configuration = new RequestConfiguration();

        public Builder setTestDeviceIds(List<String> ids) {
            configuration.testDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build() {
            return configuration;
        }
    }
}
