// Stand-in for com.microsoft.graph.extensions.File of the MS Graph SDK for Android 1.x (not served):
// the file facet of a DriveItem.
package com.microsoft.graph.extensions;

public class File {
    public String mimeType;
}
