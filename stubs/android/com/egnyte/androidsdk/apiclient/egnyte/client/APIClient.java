// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): runs requests. Egnyte can't be reached from here, so every request fails.
package com.egnyte.androidsdk.apiclient.egnyte.client;

import com.egnyte.androidsdk.apiclient.egnyte.Callback;
import com.egnyte.androidsdk.auth.egnyte.EgnyteAuthResult;
import com.egnyte.androidsdk.requests.ApiRequest;

import java.io.IOException;

public class APIClient {
    private final EgnyteAuthResult authResult;
    private final int maxAttempts;

    public APIClient(EgnyteAuthResult authResult, int maxAttempts) {
        this.authResult = authResult;
        this.maxAttempts = maxAttempts;
    }

    public <T> void execute(ApiRequest<T> request, Callback<T> callback) {
        callback.onError(new IOException("Egnyte is not available"));
    }
}
