// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): a request whose result is a T.
package com.egnyte.androidsdk.requests;

public abstract class ApiRequest<T> {
}
