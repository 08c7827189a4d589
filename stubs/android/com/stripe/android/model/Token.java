// Stand-in for com.stripe.android.model.Token of Stripe Android 8.x: see com.stripe.android.Stripe.
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
