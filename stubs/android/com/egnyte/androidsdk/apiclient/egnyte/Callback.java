// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): the outcome of a request.
package com.egnyte.androidsdk.apiclient.egnyte;

import java.io.IOException;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(IOException e);
}
