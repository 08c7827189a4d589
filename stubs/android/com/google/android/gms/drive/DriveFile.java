// Stand-in for the Google Drive Android API (com.google.android.gms:play-services-drive, not served):
// a file.
package com.google.android.gms.drive;

public interface DriveFile {
    int MODE_READ_ONLY = 268435456;
}
