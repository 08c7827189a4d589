// Stand-in for com.amplitude.api.Amplitude of the Amplitude Android SDK 2.x (not served): no
// analytics service is reached from here.
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
