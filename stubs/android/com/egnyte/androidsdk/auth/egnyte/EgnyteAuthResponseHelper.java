// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): keeps the sign-in result. No one can sign in here, so none is ever kept.
package com.egnyte.androidsdk.auth.egnyte;

import android.content.Context;

public final class EgnyteAuthResponseHelper {
    private EgnyteAuthResponseHelper() {
    }

    public static void saveIntoPrefs(EgnyteAuthResult result, Context context) {
    }

    /** The kept result, null when no one is signed in. */
    public static EgnyteAuthResult loadFromPrefs(Context context) {
        return null;
    }

    public static void logout(Context context) {
    }
}
