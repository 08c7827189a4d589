/*
 * Runs Facebook login and passes its outcome to a caller-supplied FacebookAuthCallback. logIn
 * stores the callback and permissions, initializes the SDK when needed and registers a result
 * callback on the shared LoginManager. logInFromActivity then opens the login flow with those
 * stored permissions. The hosting activity must forward its results to onActivityResult, where the
 * CallbackManager dispatches them to onSuccess, onCancel or onError. The caller's callback is held
 * only weakly, so events are dropped once it has been collected.
 */
package com.dratavo.signnownew.social_auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class FacebookAuthManager {
    /**
     * Request code the SDK uses for the login activity; a host can compare incoming request codes
     * with it before forwarding them here.
     */
    public static final int loginRequestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    private LoginManager loginManager = LoginManager.getInstance();
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private final Context context;
    private WeakReference<FacebookAuthCallback> callbackRef;
    private Collection<String> permissions;

    public FacebookAuthManager(Context context) {
        this.context = context;
    }

    private void registerLoginCallback() {
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String ourToken = loginResult.getAccessToken().getToken();
                notifyToken(ourToken);
            }

            @Override
            public void onCancel() {
                FacebookAuthCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onError(FacebookException exception) {
                FacebookAuthCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onError(exception.getMessage());
                }
            }
        });
    }

    /**
     * Must run before logInFromActivity, which reads the permissions stored here; each call
     * registers another callback on the same LoginManager instance.
     */
    public void logIn(final FacebookAuthCallback authCallback, Collection<String> permissions) {
        this.callbackRef = new WeakReference<>(authCallback);
        this.permissions = permissions;
        boolean isAlreadySucceed = FacebookSdk.isInitialized();
        if (!isAlreadySucceed) {
            FacebookSdk.sdkInitialize(context, 1002);
        }
        registerLoginCallback();
    }

    public void logInFromActivity(Activity fromActivity, FacebookAuthCallback callback) {
        // Replaces the callback given to logIn, so login results reach this one instead.
        this.callbackRef = new WeakReference<>(callback);
        loginManager.logInWithReadPermissions(fromActivity, permissions);
    }

    private void notifyToken(String ourToken) {
        FacebookAuthCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onTokenReceived(ourToken);
        }
    }

    /**
     * Without this forwarding the registered FacebookCallback never fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unused")
    public com.facebook.AccessToken getCurrentToken() {
        return com.facebook.AccessToken.getCurrentAccessToken();
    }

    public interface FacebookAuthCallback {
        void onCancel();

        void onTokenReceived(String token);

        void onError(String errorMessage);
    }
}
