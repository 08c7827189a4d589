// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): what a failed Box
// request throws. Box can't be reached from here, so every request fails with it.
package com.box.androidsdk.content;

public class BoxException extends Exception {
    public BoxException(String message) {
        super(message);
    }
}
