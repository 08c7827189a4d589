// Stand-in for the Salesforce Mobile SDK (com.salesforce.mobilesdk, not served): the SDK's settings and
// logout. No one can sign in to Salesforce from here, so there is no one to log out.
package com.salesforce.androidsdk.app;

import android.app.Activity;

public class SalesforceSDKManager {
    private static final SalesforceSDKManager INSTANCE = new SalesforceSDKManager();

    public static SalesforceSDKManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldLogoutWhenTokenRevoked() {
        return true;
    }

    public void logout(Activity frontActivity) {
        logout(frontActivity, true);
    }

    public void logout(Activity frontActivity, boolean showLoginPage) {
    }
}
