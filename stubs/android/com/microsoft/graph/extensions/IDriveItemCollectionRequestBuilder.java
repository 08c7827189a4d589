// Stand-in for com.microsoft.graph.extensions.IDriveItemCollectionRequestBuilder of the MS Graph SDK
// for Android 1.x (not served): the request builder of a folder's children, or of a next page.
package com.microsoft.graph.extensions;

public interface IDriveItemCollectionRequestBuilder {
    GraphServiceClient.DriveItemCollectionRequest buildRequest();
}
