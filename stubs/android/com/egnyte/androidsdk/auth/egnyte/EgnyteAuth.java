// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): the sign-in. Egnyte can't be reached from here, so a sign-in ends as a cancelled one
// and no result can be read.
package com.egnyte.androidsdk.auth.egnyte;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

public final class EgnyteAuth {
    private EgnyteAuth() {
    }

    /** Starts the sign-in, whose outcome reaches activity's onActivityResult under requestCode. */
    public static void start(EgnyteAuthRequest request, Activity activity, int requestCode) {
        PendingIntent result = activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT);
        try {
            result.send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
            // the activity is gone: no one waits for the outcome
        }
    }

    /** Reads a sign-in's outcome; there is none to read here. */
    public static EgnyteAuthResult parseResult(int resultCode, Intent data) throws AuthFailedException {
        throw new AuthFailedException("Egnyte sign-in is not available");
    }
}
