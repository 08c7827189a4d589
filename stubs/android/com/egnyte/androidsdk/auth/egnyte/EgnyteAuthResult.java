// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): a signed-in user's authentication.
package com.egnyte.androidsdk.auth.egnyte;

public class EgnyteAuthResult {
}
