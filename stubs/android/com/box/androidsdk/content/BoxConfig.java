// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): the app's Box
// credentials.
package com.box.androidsdk.content;

public class BoxConfig {
    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
    public static String REDIRECT_URL;
}
