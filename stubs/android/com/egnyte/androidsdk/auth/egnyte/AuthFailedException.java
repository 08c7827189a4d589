// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): what a failed sign-in throws.
package com.egnyte.androidsdk.auth.egnyte;

public class AuthFailedException extends Exception {
    public AuthFailedException(String message) {
        super(message);
    }
}
