// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): the signed-in
// users. No one can sign in to Box from here.
package com.box.androidsdk.content.auth;

public class BoxAuthentication {
    private static final BoxAuthentication INSTANCE = new BoxAuthentication();

    public static BoxAuthentication getInstance() {
        return INSTANCE;
    }

    /** Forgets the user's stored authentication; none is stored here. */
    public void logout(String userId) {
    }

    public interface AuthListener {
        void onRefreshed(BoxAuthenticationInfo info);

        void onAuthCreated(BoxAuthenticationInfo info);

        void onAuthFailure(BoxAuthenticationInfo info, Exception ex);

        void onLoggedOut(BoxAuthenticationInfo info, Exception ex);
    }

    public static class BoxAuthenticationInfo {
        private String accessToken;

        public String accessToken() {
            return accessToken;
        }
    }
}
