// Stand-in Google sign-in screen, started by GooglePlugin.signIn (request code 9002); its result
// is read by GoogleSignIn.getSignedInAccountFromIntent in FoyoJPSDK.onActivityResult.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Signs in the account named by the System property "stub.google.account" (an e-mail):
 * RESULT_OK with the account in the extras below. Unset or empty: RESULT_CANCELED, no data.
 */
public class SignInActivity extends Activity {
    /** Extra of the starting intent: the client id asked for with requestIdToken. */
    public static final String EXTRA_CLIENT_ID = "clientId";
    /** Extras of the result. */
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_GIVEN_NAME = "givenName";
    public static final String EXTRA_FAMILY_NAME = "familyName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("stub.google.account");
        if (TextUtils.isEmpty(email)) {
            setResult(RESULT_CANCELED);
        } else {
            // "taro.yamada@example.com" gives given name "taro", family name "yamada".
            String localPart = email.split("@")[0];
            int dot = localPart.indexOf('.');
            String givenName = dot < 0 ? localPart : localPart.substring(0, dot);
            String familyName = dot < 0 ? "" : localPart.substring(dot + 1);
            // The id depends only on the e-mail, so the same account always has the same id.
            String id = "g" + Integer.toHexString(email.hashCode());
            String clientId = getIntent().getStringExtra(EXTRA_CLIENT_ID);
            Intent data = new Intent()
                    .putExtra(EXTRA_EMAIL, email)
                    .putExtra(EXTRA_ID, id)
                    .putExtra(EXTRA_ID_TOKEN, "stub-id-token:" + clientId + ":" + id)
                    .putExtra(EXTRA_DISPLAY_NAME, (givenName + " " + familyName).trim())
                    .putExtra(EXTRA_GIVEN_NAME, givenName)
                    .putExtra(EXTRA_FAMILY_NAME, familyName);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
