/*
 * Static helpers that each build one SDK request and pass it with the caller's Callback to
 * APIClient.execute, keeping no state between calls.
 */
package com.dratavo.signnownew.network.request.document;

import com.egnyte.androidsdk.apiclient.egnyte.Callback;
import com.egnyte.androidsdk.apiclient.egnyte.client.APIClient;
import com.egnyte.androidsdk.entities.FolderListing;
import com.egnyte.androidsdk.entities.UploadResult;
import com.egnyte.androidsdk.requests.DeleteRequest;
import com.egnyte.androidsdk.requests.DownloadFileRequest;
import com.egnyte.androidsdk.requests.ListFolderRequest;
import com.egnyte.androidsdk.requests.UploadFileRequest;

import java.io.File;

public class DocumentRequests {

    public static void fetchDocument(APIClient dataManager, String documentId, Callback<FolderListing> helper) {
        // documentId is used as the folder path to list; the Callback receives a FolderListing.
        dataManager.execute(new ListFolderRequest(documentId), helper);
    }

    public static void uploadDocument(APIClient dataManager, String documentId,
                                      File documentFile, Callback<Void> helper) {
        // Runs a DownloadFileRequest for documentId with documentFile as its file argument and
        // both middle arguments null; the Callback receives no value.
        dataManager.execute(new DownloadFileRequest(documentId, null, null, documentFile), helper);
    }

    public static void downloadDocument(String folderName, APIClient dataManager, File documentFile, Callback<UploadResult> helper) {
        // Runs an UploadFileRequest that sends documentFile to folderName, its other three
        // arguments null; the Callback receives an UploadResult.
        dataManager.execute(new UploadFileRequest(folderName, documentFile, null, null, null), helper);
    }

    public static void deleteFile(String document, APIClient dataManager, String folderId, Callback<Void> helper) {
        // The path joins document, a slash, then folderId; for document "docs" and folderId
        // "a.pdf" it is "docs/a.pdf".
        dataManager.execute(new DeleteRequest(document + "/" + folderId), helper);
    }
}
