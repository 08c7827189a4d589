// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): what a sign-in asks for.
package com.egnyte.androidsdk.auth.egnyte;

public class EgnyteAuthRequest {
    private final String key;
    private final String secret;

    private EgnyteAuthRequest(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    public static class Builder {
        private final String key;
        private final String secret;

        public Builder(String key, String secret) {
            this.key = key;
            this.secret = secret;
        }

        public EgnyteAuthRequest build() {
            return new EgnyteAuthRequest(key, secret);
        }
    }
}
