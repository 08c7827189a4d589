// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): deletes the file or folder at path.
package com.egnyte.androidsdk.requests;

public class DeleteRequest extends ApiRequest<Void> {
    private final String path;

    public DeleteRequest(String path) {
        this.path = path;
    }
}
