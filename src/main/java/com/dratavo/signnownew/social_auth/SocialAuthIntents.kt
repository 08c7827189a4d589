/*
 * Builds explicit intents that open SocialAuthActivity with the flow extra its onCreate switches
 * on; only the Google intent adds the client id extra loginGoogle needs.
 */
package com.dratavo.signnownew.social_auth

import android.content.Context
import android.content.Intent

fun newGoogleIntent(
    context: Context,
    clientId: String
): Intent {
    val intent = Intent(context, SocialAuthActivity::class.java)
    intent.putExtra("AUTH_FLOW_KEY", "GOOGLE_FLOW")
    intent.putExtra("cojflfdngjdtt", clientId)
    return intent
}

fun newFacebookIntent(
    context: Context
): Intent {
    val intent = Intent(context, SocialAuthActivity::class.java)
    intent.putExtra("AUTH_FLOW_KEY", "FACEBOOK_FLOW")
    return intent
}
