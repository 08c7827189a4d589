// Stand-in for com.microsoft.graph.core.DefaultClientConfig of the MS Graph SDK for Android 1.x
// (not served): the client's configuration, here only its sign-in.
package com.microsoft.graph.core;

import com.microsoft.graph.authentication.MSAAuthAndroidAdapter;

public class DefaultClientConfig {
    private final MSAAuthAndroidAdapter authenticationProvider;

    private DefaultClientConfig(MSAAuthAndroidAdapter authenticationProvider) {
        this.authenticationProvider = authenticationProvider;
    }

    public static DefaultClientConfig createWithAuthenticationProvider(MSAAuthAndroidAdapter authenticationProvider) {
        return new DefaultClientConfig(authenticationProvider);
    }

    public MSAAuthAndroidAdapter getAuthenticationProvider() {
        return authenticationProvider;
    }
}
