// Stand-in for com.microsoft.graph.authentication.MSAAuthAndroidAdapter of the MS Graph SDK for
// Android 1.x (Microsoft sign-in is not served). The "drive" is a local folder given by the run:
// the environment variable ONEDRIVE_ROOT, else the Java system property onedrive.root. Sign-in
// succeeds when that folder exists and fails (as the SDK does) with "Unable to login with MSA"
// otherwise.
package com.microsoft.graph.authentication;

import android.app.Activity;
import android.app.Application;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;

import java.io.File;

public abstract class MSAAuthAndroidAdapter {
    private boolean loggedIn;

    public MSAAuthAndroidAdapter(Application application) {
    }

    public abstract String getClientId();

    public abstract String[] getScopes();

    public void login(Activity activity, ICallback<Void> callback) {
        File root = driveRoot();
        if (root != null && root.isDirectory()) {
            loggedIn = true;
            callback.success(null);
        } else {
            callback.failure(new ClientException("Unable to login with MSA", null));
        }
    }

    public void logout(ICallback<Void> callback) {
        loggedIn = false;
        callback.success(null);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** The local folder that stands for the signed-in user's drive, or null when none is given. */
    public static File driveRoot() {
        String path = System.getenv("ONEDRIVE_ROOT");
        if (path == null || path.isEmpty()) path = System.getProperty("onedrive.root");
        return path == null || path.isEmpty() ? null : new File(path);
    }
}
