// Stand-in for the Salesforce Mobile SDK (com.salesforce.mobilesdk, not served): the base of an
// activity that works with the signed-in user's RestClient. No one can sign in here, so
// onResume(RestClient) is handed null.
package com.salesforce.androidsdk.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.androidsdk.rest.RestClient;

public abstract class SalesforceActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        onResume(null);
    }

    /** Called on every resume with the signed-in user's client, null if there is none. */
    public abstract void onResume(RestClient client);
}
