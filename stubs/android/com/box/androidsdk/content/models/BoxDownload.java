// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): the result of a
// download request.
package com.box.androidsdk.content.models;

public class BoxDownload {
}
