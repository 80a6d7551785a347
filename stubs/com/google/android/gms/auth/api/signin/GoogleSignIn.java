// Stand-in for the Google sign-in entry point, used by GooglePlugin.signIn (getClient) and
// FoyoJPSDK.onActivityResult flowType 52 (getSignedInAccountFromIntent).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * Reads the account that SignInActivity put in its result; without one (cancelled, or no
     * result data) the task fails with ApiException 12501.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(SignInActivity.EXTRA_EMAIL) == null) {
            return Task.forException(new ApiException(12501));
        }
        return Task.forResult(new GoogleSignInAccount(
                data.getStringExtra(SignInActivity.EXTRA_ID),
                data.getStringExtra(SignInActivity.EXTRA_ID_TOKEN),
                data.getStringExtra(SignInActivity.EXTRA_EMAIL),
                data.getStringExtra(SignInActivity.EXTRA_DISPLAY_NAME),
                data.getStringExtra(SignInActivity.EXTRA_GIVEN_NAME),
                data.getStringExtra(SignInActivity.EXTRA_FAMILY_NAME)));
    }
}
