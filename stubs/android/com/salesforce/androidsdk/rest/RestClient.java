// Stand-in for the Salesforce Mobile SDK (com.salesforce.mobilesdk, not served): a signed-in user's
// client for the REST API. ClientManager hands out none here; a request sent all the same fails.
package com.salesforce.androidsdk.rest;

import java.io.IOException;
import java.net.URI;

public class RestClient {
    private final ClientInfo clientInfo;
    private final String authToken;

    public RestClient(ClientInfo clientInfo, String authToken) {
        this.clientInfo = clientInfo;
        this.authToken = authToken;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void sendAsync(RestRequest request, AsyncRequestCallback callback) {
        callback.onError(new IOException("Salesforce is not available"));
    }

    public interface AsyncRequestCallback {
        void onSuccess(RestRequest request, RestResponse response);

        void onError(Exception exception);
    }

    /** Where the user's Salesforce instance is. */
    public static class ClientInfo {
        private final URI instanceUrl;

        public ClientInfo(URI instanceUrl) {
            this.instanceUrl = instanceUrl;
        }

        /** path resolved against the instance URL. */
        public URI resolveUrl(String path) {
            return instanceUrl.resolve(path);
        }
    }
}
