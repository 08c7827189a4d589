// Stand-in for com.amplitude.api.AmplitudeClient of the Amplitude Android SDK 2.x (not served):
// events go nowhere.
package com.amplitude.api;

import org.json.JSONObject;

public class AmplitudeClient {
    public void logEvent(String eventType, JSONObject eventProperties) {
    }
}
