// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): a user's session.
// Box can't be reached from here: authenticating fails and no user is ever signed in.
package com.box.androidsdk.content.models;

import android.content.Context;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.auth.BoxAuthentication;

public class BoxSession {
    private final BoxAuthentication.BoxAuthenticationInfo authInfo = new BoxAuthentication.BoxAuthenticationInfo();
    private BoxAuthentication.AuthListener listener;

    public BoxSession(Context context) {
    }

    /** The signed-in user's id, null while no one is signed in. */
    public String getUserId() {
        return null;
    }

    public BoxAuthentication.BoxAuthenticationInfo getAuthInfo() {
        return authInfo;
    }

    public void setSessionAuthListener(BoxAuthentication.AuthListener listener) {
        this.listener = listener;
    }

    public void authenticate(Context context) {
        if (listener != null) {
            listener.onAuthFailure(authInfo, new BoxException("Box is not available"));
        }
    }

    public void logout() {
    }
}
