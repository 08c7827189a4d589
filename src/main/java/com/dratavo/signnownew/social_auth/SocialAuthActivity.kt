/*
 * Runs one social sign-in, chosen by an extra on the launching intent, and hands the resulting
 * token or auth code back to the caller through setResult before finishing. onCreate reads the
 * flow extra and starts either the Facebook or the Google login. Results that come back to
 * onActivityResult are routed by request code to the matching manager. Each manager is built the
 * first time its Lazy value is read. Only the success callbacks set a result and finish; the other
 * callbacks just log and leave the activity open.
 */
package com.dratavo.signnownew.social_auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity

class SocialAuthActivity : AppCompatActivity() {

    /**
     * The Lazy object is kept itself, so loginGoogle and onConnectionError read it through .value;
     * the manager is constructed on that first read.
     */
    private val googleAuthManagerDelegate = lazy { GoogleAuthManager(this) }

    private val facebookAuthManagerDelegate = lazy { FacebookAuthManager(this) }

    private val googleAuthManager: GoogleAuthManager
        get() = googleAuthManagerDelegate.value

    private val facebookAuthManager: FacebookAuthManager
        get() = facebookAuthManagerDelegate.value

    /**
     * Assigned in onCreate from a required extra; reading it before onCreate runs throws because
     * it is lateinit.
     */
    private lateinit var flow: String

    private fun googleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        googleAuthManager.onActivityResultHandled(data, requestCode, resultCode)
    }

    /**
     * Assigned in loginFacebook, and the same instance is passed to both manager calls there.
     */
    private lateinit var fbCallback: FacebookAuthManager.FacebookAuthCallback

    private fun loginFacebook() {
        fbCallback = object : FacebookAuthManager.FacebookAuthCallback {
            override fun onCancel() {
                Log.e("loginFB", "onCancel")
            }

            // setResult is called before finish so that RESULT_OK and the token extra are attached
            // when the activity closes.
            override fun onTokenReceived(authToken: String) {
                val resultIntent = Intent()
                resultIntent.putExtra("ftbdflkf", authToken)
                setResult(RESULT_OK, resultIntent)
                finish()
                Log.e("loginFB", "success")
            }

            override fun onError(error: String) {
                Log.e("loginFB", error.toString())
            }
        }

        // Both calls get the same callback; the permission list asks for the email and
        // public_profile scopes.
        facebookAuthManager.logIn(fbCallback, listOf("email", "public_profile"))
        facebookAuthManager.logInFromActivity(this, fbCallback)
    }

    private fun loginGoogle(clientId: String) {
        // run makes the manager the receiver, so startSignInWithMode, registerCallbacks and
        // connect below resolve to its members, and the activity must be passed as
        // this@SocialAuthActivity.
        googleAuthManagerDelegate.value.run {
            val callback = object : GoogleAuthManager.GoogleAuthCallback {

                override fun onTokenReceived(accessToken: String) {
                    Log.e("loginGoogle", "onGPLoginResultFailed")
                }

                override fun onCredentialsReceived(authCode: String, userEmail: String) {
                    Log.e("loginGoogle", "onGPLoginResultFailed")
                }

                override fun onCredentialsUnavailable() {
                    Log.e("loginGoogle", "onGPLoginFailedn")
                }

                // Request code 3255 here matches the branch in onActivityResult that passes the
                // result back to googleActivityResult.
                override fun onResolutionRequired(intentSender: Intent?) {
                    startActivityForResult(intentSender, 3255)
                    Log.e("loginGoogle", "onGPConnected")
                }

                // The manager is signed out and the failure is logged; the activity stays open
                // with no result.
                override fun onConnectionError(connectionResult: Int, errorMessage: String?) {
                    googleAuthManagerDelegate.value.signOut()
                    Log.e(
                        "loginGoogle",
                        "onGPConnectionFailed : code = $connectionResult message = $errorMessage"
                    )
                }

                override fun onReconnectRequired() {
                    Log.e("loginGoogle", "onGPLoginResultFailed")
                }

                // This is the only Google callback that returns a result to the caller; the token
                // and credential callbacks above only log.
                override fun onAuthCodeReceived(authCode: String) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("ujfndvmkii", authCode)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                    Log.e("loginGoogle", "onGPLoginSuccess")
                }

                override fun onSignInFailed() {
                    Log.e("loginGoogle", "onGPLoginResultFailed")
                }
            }

            // start sign-in flow with mode
            startSignInWithMode(callback, clientId, this@SocialAuthActivity, 5)
            registerCallbacks()
            connect()
        }
    }

    private fun facebookActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookAuthManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the flow extra is missing; both builders in SocialAuthIntents always
        // set it.
        flow = intent.getStringExtra("AUTH_FLOW_KEY")!!
        when (flow) {
            "FACEBOOK_FLOW" -> {
                loginFacebook()
            }
            "GOOGLE_FLOW" -> {
                // If the client id extra is absent, no sign-in starts and the activity stays open
                // without a result.
                intent.getStringExtra("cojflfdngjdtt")?.let { loginGoogle(it) }
            }
            else -> {
                throw RuntimeException("Unknown auth flow type")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // This check runs first, so a cancelled result with any request code finishes the
            // activity and never reaches a manager.
            resultCode == Activity.RESULT_CANCELED -> {
                finish()
            }
            // Either request code 1002 or the manager's own loginRequestCode is routed to the
            // Facebook manager.
            requestCode == 1002 ||
                    requestCode == FacebookAuthManager.loginRequestCode -> {
                facebookActivityResult(requestCode, resultCode, data)
            }
            requestCode == 3255 -> {
                googleActivityResult(requestCode, resultCode, data)
            }
            else -> {
                Log.e(
                    "LoginActivity",
                    " onActivityResult requestCode:$requestCode, resultCode:$resultCode"
                )
            }
        }

        // super runs after routing on every branch, including the cancelled one.
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object
}
