// Stand-in for com.microsoft.graph.extensions.IDriveItemCollectionPage of the MS Graph SDK for
// Android 1.x (not served): one page of a folder's children (here always the whole folder, so no
// next page).
package com.microsoft.graph.extensions;

import java.util.List;

public interface IDriveItemCollectionPage {
    List<DriveItem> getCurrentPage();

    IDriveItemCollectionRequestBuilder getNextPage();
}
