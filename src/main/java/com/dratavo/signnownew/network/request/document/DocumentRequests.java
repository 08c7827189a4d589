package com.dratavo.signnownew.network.request.document;

import sdk.cloud.rest.core.network.RequestCallback;
import sdk.cloud.rest.core.network.client.RequestClient;
import sdk.cloud.rest.model.Document;
import sdk.cloud.rest.model.FileResult;
import sdk.cloud.rest.request.DeleteRequest;
import sdk.cloud.rest.request.DocumentFileRequest;
import sdk.cloud.rest.request.FileTransferRequest;
import sdk.cloud.rest.request.GetDocumentRequest;

import java.io.File;

/**
 * Each helper builds one request object and hands it with its callback to the given client, so
 * threading and error delivery are whatever that client provides.
 */
public class DocumentRequests {

    public static void fetchDocument(RequestClient dataManager, String documentId, RequestCallback<Document> helper) {
        dataManager.execute(new GetDocumentRequest(documentId), helper);
    }

    public static void uploadDocument(RequestClient dataManager, String documentId,
                                      File documentFile, RequestCallback<Void> helper) {
        dataManager.execute(new DocumentFileRequest(documentId, null, null, documentFile), helper);
    }

    public static void downloadDocument(String folderName, RequestClient dataManager, File documentFile, RequestCallback<FileResult> helper) {
        dataManager.execute(new FileTransferRequest(folderName, documentFile, null, null, null), helper);
    }

    /**
     * The delete path is the document value, a slash, then folderId, in that order; neither part
     * is escaped, so a slash inside either value changes the path.
     */
    public static void deleteFile(String document, RequestClient dataManager, String folderId, RequestCallback<Void> helper) {
        dataManager.execute(new DeleteRequest(document + "/" + folderId), helper);
    }
}
