// Stand-in for com.stripe.android.Stripe of Stripe Android 8.x: no card processor is reached
// here, so every card is answered as a declined one (TokenCallback.onError). Only a test's own call
// to setTestToken can make it answer a token.
package com.stripe.android;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {
    private static Token testToken;

    /** For tests only: the token that createToken answers; null (the default) declines. */
    @VisibleForTesting
    public static void setTestToken(Token token) {
        testToken = token;
    }

    public Stripe(Context context) {
    }

    public void createToken(Card card, String publishableKey, TokenCallback callback) {
        Token token = testToken;
        if (token != null) {
            callback.onSuccess(token);
        } else {
            callback.onError(new Exception("Your card was declined."));
        }
    }
}
