package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (not served): the builder takes its settings and the
 * stand-in ads need none of them.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
