// Stand-in for the Salesforce Mobile SDK (com.salesforce.mobilesdk, not served): hands out the signed-in
// user's RestClient. No one can sign in to Salesforce from here, so it hands out none (null).
package com.salesforce.androidsdk.rest;

import android.app.Activity;

public class ClientManager {
    public ClientManager(Activity activity, String accountType, LoginOptions loginOptions,
            boolean revokedTokenShouldLogout) {
    }

    public void getRestClient(Activity activity, RestClientCallback restClientCallback) {
        restClientCallback.authenticatedRestClient(null);
    }

    public interface RestClientCallback {
        void authenticatedRestClient(RestClient client);
    }

    public static class LoginOptions {
        public final String loginUrl;
        public final String oauthClientId;
        public final String oauthCallbackUrl;
        public final String[] oauthScopes;

        public LoginOptions(String loginUrl, String oauthClientId, String oauthCallbackUrl, String[] oauthScopes) {
            this.loginUrl = loginUrl;
            this.oauthClientId = oauthClientId;
            this.oauthCallbackUrl = oauthCallbackUrl;
            this.oauthScopes = oauthScopes;
        }
    }
}
