/*
 * Drives Google sign-in through a GoogleApiClient carrying the sign-in, credentials and Drive
 * APIs, and reports outcomes to a weakly held GoogleAuthCallback. startSignIn, or
 * startSignInWithMode which first sets the mode, stores the callback, client id and activity and
 * builds the client; the caller then calls connect. On connection, onConnected gives the caller a
 * sign-in intent to launch, and the caller passes the result to onActivityResultHandled, which
 * reports the server auth code and saves the account as a Credential. That method also routes
 * request codes 2 and 3, which carry a retrieved Credential, to handleCredential, and logs the
 * outcome of a save resolution under code 1.
 */
package com.dratavo.signnownew.social_auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;

import java.lang.ref.WeakReference;

public class GoogleAuthManager implements
        ConnectionCallbacks,
        OnConnectionFailedListener,
        ResultCallback<GoogleSignInResult> {
    private static final String TAG = "b";
    private WeakReference<GoogleAuthCallback> callbackRef;
    private CredentialRequest credentialRequest;
    private GoogleApiClient apiClient;
    private Context context;
    private Activity activity;
    private String serverClientId;
    /**
     * Stays -1 until startSignInWithMode sets it; buildClient only checks for 5, which adds an ID
     * token request, and the value persists across later startSignIn calls.
     */
    private int signInMode = -1;

    public GoogleAuthManager(Context context) {
        this.context = context;
    }

    /**
     * The mode is set first because startSignIn builds the client immediately and buildClient
     * reads signInMode.
     */
    public void startSignInWithMode(GoogleAuthCallback authCallback, String serverClientId, Activity activity, int mode) {
        signInMode = mode;
        startSignIn(authCallback, serverClientId, activity);
    }

    @SuppressWarnings("unused")
    public boolean isConnected() {
        if (apiClient != null) {
            return apiClient.isConnected();
        }
        return false;
    }

    /**
     * Does nothing unless connected; sign-out and access revocation are both issued without
     * waiting on their results.
     */
    public void signOut() {
        if (apiClient != null && apiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(apiClient);
            Auth.GoogleSignInApi.revokeAccess(apiClient);
        }
    }

    /**
     * Needs apiClient to exist, so startSignIn must come first; a client rebuilt by buildClient is
     * a new object that does not carry these registrations.
     */
    public void registerCallbacks() {
        apiClient.registerConnectionCallbacks(this);
        apiClient.registerConnectionFailedListener(this);
    }

    public void unregisterCallbacks() {
        if (apiClient != null) {
            apiClient.unregisterConnectionCallbacks(this);
            apiClient.unregisterConnectionFailedListener(this);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Rather than signing in directly, hands over the intent for the caller to launch; its
        // result is expected back in onActivityResultHandled under a request code other than 1, 2
        // or 3, so that it reaches the default branch.
        GoogleAuthCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onResolutionRequired(getSignInIntent());
        }
    }

    @Override
    public void onConnectionFailed(@SuppressWarnings("NullableProblems") ConnectionResult result) {
        final int connErrCode = result.getErrorCode();
        final String connErrMsg = result.getErrorMessage();
        GoogleAuthCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onConnectionError(connErrCode, connErrMsg);
        }
    }

    @Override
    public void onConnectionSuspended(int errorCode) {
        connect();
    }

    public void startSignIn(
            GoogleAuthCallback authCallback,
            String clientId,
            Activity activity) {
        this.callbackRef = new WeakReference<>(authCallback);
        this.serverClientId = clientId;
        this.activity = activity;

        // Runs after the fields are set because buildClient reads serverClientId for the auth code
        // and ID token requests; it replaces any earlier client.
        buildClient(null, null);

        credentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setServerClientId(clientId)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .setIdTokenRequested(true)
                .build();

        Credentials.getClient(context, new CredentialsOptions.Builder().forceEnableSaveDialog().build());
    }

    private void saveCredential(Credential credential) {
        if (credential == null) {
            return;
        }
        // When the client is not connected, the credential is dropped without any report.
        if (apiClient.isConnected()) {
            // Request code 1 is used when the save needs a resolution, and the result comes back
            // through onActivityResultHandled.
            ResultCallback<Status> saveCallback = new ResolvingResultCallbacks<Status>(activity, 1) {
                @Override
                public void onSuccess(Status status) {
                    Log.d(TAG, "save:SUCCESS:" + status);
                }

                @Override
                public void onUnresolvableFailure(Status status) {
                    Log.d(TAG, "save:FAILURE:" + status);
                }
            };

            Auth.CredentialsApi.save(apiClient, credential).setResultCallback(saveCallback);
        }
    }

    public Intent getSignInIntent() {
        return Auth.GoogleSignInApi.getSignInIntent(apiClient);
    }

    /**
     * A null accountName leaves the account choice to the user; a null listener makes this object
     * the connection callback.
     */
    private void buildClient(String accountName, final ConnectionCallbacks listener) {
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(serverClientId)
                .requestScopes(Drive.SCOPE_FILE)
                .requestEmail();
        // mode 5 additionally asks for an ID token
        if (signInMode == 5) {
            optionsBuilder.requestIdToken(serverClientId);
        }
        if (accountName != null) {
            optionsBuilder.setAccountName(accountName);
        }
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, optionsBuilder.build())
                .addApi(Auth.CREDENTIALS_API)
                .addApi(Drive.API)
                .addConnectionCallbacks(listener == null ? this : listener)
                .build();
    }

    /**
     * A missing account is reported as unavailable credentials; otherwise the server auth code
     * goes to the caller before the account is saved.
     */
    @Override
    public void onResult(GoogleSignInResult result) {
        GoogleAuthCallback callback = callbackRef.get();
        if (callback != null) {
            if (result.getSignInAccount() == null) {
                callback.onCredentialsUnavailable();
            } else {
                callback.onAuthCodeReceived(result.getSignInAccount().getServerAuthCode());
                saveAccountFromResult(result);
            }
        }
    }

    /**
     * SIGN_IN_MODE_OPTIONAL lets the connection complete without a signed-in account, so
     * onConnected can then offer the sign-in intent. Nothing happens before startSignIn has built
     * a client.
     */
    public void connect() {
        if (apiClient != null)
            apiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
    }

    private void saveAccountFromResult(GoogleSignInResult result) {
        GoogleSignInAccount account = result.getSignInAccount();
        // The email becomes the credential id; no password is set, and the account type marks it
        // as belonging to a Google account.
        final Credential credential = new Credential.Builder(account.getEmail())
                .setAccountType(IdentityProviders.GOOGLE)
                .setName(account.getDisplayName())
                .setProfilePictureUri(account.getPhotoUrl())
                .build();
        saveCredential(credential);
    }

    /**
     * Codes 2 and 3 expect a Credential extra on success, and a non-OK result asks the caller to
     * reconnect; code 1 only logs whether a save resolution was accepted.
     */
    public void onActivityResultHandled(Intent data, int requestCode, int resultCode) {
        switch (requestCode) {
            case 2:
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    handleCredential(credential);
                } else {
                    callbackRef.get().onReconnectRequired();
                }
                break;

            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d(TAG, "Credential Save: OK");
                } else {
                    Log.e(TAG, "Credential Save: NOT OK");
                }
                break;
            default:
                // Any other request code is read as a sign-in result. On failure the client is
                // disconnected, so a later connect starts a fresh connection.
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                GoogleAuthCallback callback = callbackRef.get();
                if (callback != null) {
                    if (signInResult.isSuccess()) {
                        callback.onAuthCodeReceived(signInResult.getSignInAccount().getServerAuthCode());
                        saveAccountFromResult(signInResult);
                    } else {
                        callback.onSignInFailed();
                        if (apiClient.isConnected()) {
                            apiClient.disconnect();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Tries sources in order: the first ID token, then an id and password pair, then a silent
     * sign-in for the credential's account, and finally reports that nothing is available. For
     * example, a credential with no ID tokens, an id and an empty password skips the first two
     * branches and, when silentSignIn returned a result, rebuilds the client for that id.
     */
    private void handleCredential(Credential credential) {
        GoogleAuthCallback callback = callbackRef.get();
        // silentSignIn is started before the checks, so it runs even when a token or password is
        // found; its result serves only as a non-null test.
        OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(apiClient);
        if (!credential.getIdTokens().isEmpty()) {
            callback.onTokenReceived(credential.getIdTokens().get(0).getIdToken());
        } else if (!TextUtils.isEmpty(credential.getId()) && !TextUtils.isEmpty(credential.getPassword())) {
            callback.onCredentialsReceived(credential.getId(), credential.getPassword());
        } else if (pendingResult != null) {
            // Rebuilding with the account name preselects that account, and the new client has
            // this object as listener, so a successful connect leads to onConnected again.
            buildClient(credential.getId(), null);
            connect();
        } else {
            callback.onCredentialsUnavailable();
            Log.d(TAG, "Credential does not contain ID Tokens.");
        }
    }

    public interface GoogleAuthCallback {
        void onReconnectRequired();

        void onResolutionRequired(Intent intent);

        void onTokenReceived(String token);

        void onCredentialsReceived(@SuppressWarnings("unused") String login, @SuppressWarnings("unused") String password);

        void onConnectionError(int errCode, String message);

        void onCredentialsUnavailable();

        void onAuthCodeReceived(String authCode);

        void onSignInFailed();
    }
}
