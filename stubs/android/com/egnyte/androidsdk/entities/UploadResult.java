// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): what an upload answers.
package com.egnyte.androidsdk.entities;

public class UploadResult {
}
