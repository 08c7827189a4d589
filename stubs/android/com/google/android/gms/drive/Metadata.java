// Stand-in for the Google Drive Android API (com.google.android.gms:play-services-drive, not served):
// a file's metadata.
package com.google.android.gms.drive;

public abstract class Metadata {
    public abstract String getTitle();
}
