// Stand-in for the Google Drive Android API (com.google.android.gms:play-services-drive, not served):
// a file's contents.
package com.google.android.gms.drive;

import java.io.InputStream;
import java.io.OutputStream;

public interface DriveContents {
    InputStream getInputStream();

    OutputStream getOutputStream();
}
