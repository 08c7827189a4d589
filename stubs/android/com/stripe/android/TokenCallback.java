// Stand-in for com.stripe.android.TokenCallback of Stripe Android 8.x: see Stripe.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onError(Exception error);

    void onSuccess(Token token);
}
