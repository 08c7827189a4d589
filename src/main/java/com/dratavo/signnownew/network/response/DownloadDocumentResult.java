/*
 * Immutable result holder set once in the constructor and read through getters: whether the call
 * succeeded, whether a file came down, an error code and the document id.
 */
package com.dratavo.signnownew.network.response;

/** What downloading a document's file gave: the HTTP call, the file written, the HTTP code. */
public class DownloadDocumentResult {

    /**
     * BAD_REQUEST carries 400; getCode gives the int that errorCode can be checked against.
     */
    public enum ErrorCode {
        BAD_REQUEST(400);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final boolean successful;
    private final boolean downloaded;
    /**
     * A plain int, not ErrorCode, so any status number fits.
     */
    private final int errorCode;
    private final String documentId;

    public DownloadDocumentResult(boolean successful, boolean downloaded, int errorCode, String documentId) {
        this.successful = successful;
        this.downloaded = downloaded;
        this.errorCode = errorCode;
        this.documentId = documentId;
    }

    public boolean getSuccessful() {
        return successful;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDocumentId() {
        return documentId;
    }
}
