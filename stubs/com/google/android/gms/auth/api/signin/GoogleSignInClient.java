// Stand-in for the Google sign-in client, used by GooglePlugin.signIn (getSignInIntent) and
// FoyoJPSDK.onActivityResult flowType 52 (revokeAccess).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Opens the stand-in screen SignInActivity, passing the requested client id.
     */
    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_CLIENT_ID, options.serverClientId);
    }

    /**
     * Nothing is kept between sign-ins, so the task completes at once.
     */
    public Task<Void> revokeAccess() {
        return Task.forResult(null);
    }
}
