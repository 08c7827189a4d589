// Stand-in for the Google Drive Android API (com.google.android.gms:play-services-drive, not served):
// what the file picker answers: a file's or folder's id.
package com.google.android.gms.drive;

import android.os.Parcelable;

public abstract class DriveId implements Parcelable {
    public static final int RESOURCE_TYPE_FILE = 0;
    public static final int RESOURCE_TYPE_FOLDER = 1;

    public abstract int getResourceType();

    public abstract DriveFile asDriveFile();
}
