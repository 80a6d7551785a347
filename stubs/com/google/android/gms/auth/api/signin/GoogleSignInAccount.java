// Stand-in for a signed-in Google account, used by FoyoJPSDK.onActivityResult flowType 52,
// which copies these getters into GooglePlugin.GoogleUserInfo.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final String givenName;
    private final String familyName;

    GoogleSignInAccount(String id, String idToken, String email, String displayName,
                        String givenName, String familyName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /**
     * No server auth code is requested, so it is always null.
     */
    public String getServerAuthCode() {
        return null;
    }

    /**
     * The stand-in accounts have no photo.
     */
    public Uri getPhotoUrl() {
        return null;
    }
}
