/*
 * Starts Google sign-in for the SDK's current activity and reports setup failures to the
 * registered JPAuthLinkListener. signIn first resolves the server client ID. It then builds
 * sign-in options that request an ID token and the email, keeps the resulting client in
 * signInClient, and launches the sign-in intent for an activity result. The constructor is
 * private, so the single instance is reached through InstanceHolder.instance.
 */
package com.melretec.vjpsdk.agent.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPAuthLinkListener;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.io.Serializable;

public final class GooglePlugin {
    public GoogleSignInClient signInClient;
    Activity activity;

    private GooglePlugin() {
    }

    /**
     * Reports a failure with code 0 to the auth-link listener; when no listener is registered, the
     * message is dropped.
     */
    public static void onLinkFail(String errorMessage) {
        final JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
        if (authLinkListener != null) {
            authLinkListener.onFail(0, errorMessage);
        }
    }

    /**
     * The activity is captured when signIn is called, before the Runnable runs, so the client is
     * built for that activity even if the SDK's activity changes in between.
     */
    public synchronized void signIn() {
        final Activity currentActivity = FoyoJPSDK.getInstance().getActivity();
        FoyoJPSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // SdkConfig.googleClientId takes precedence; AccountUtils.getGoogleClientLogin is
                // consulted only when that value is null or empty.
                String serverClientId = SdkConfig.googleClientId;
                if (TextUtils.isEmpty(serverClientId)) {
                    serverClientId = AccountUtils.getGoogleClientLogin();
                }
                // An empty ID after the fallback aborts sign-in before any client is built,
                // leaving activity and signInClient as they were.
                if ("".equals(serverClientId)) {
                    GooglePlugin.onLinkFail("google login param init failed");
                    return;
                }
                activity = currentActivity;
                // requestIdToken with the server client ID makes the sign-in result carry an ID
                // token issued for that client, and requestEmail adds the account email.
                GoogleSignInOptions gso =
                        new GoogleSignInOptions
                                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestIdToken(serverClientId)
                                .requestEmail()
                                .build();
                signInClient = GoogleSignIn.getClient(activity, gso);

                Intent signInIntent = signInClient.getSignInIntent();
                if (activity != null) {
                    // The outcome arrives in this activity's onActivityResult under request code
                    // 9002.
                    activity.startActivityForResult(signInIntent, 9002);
                }
            }
        }, 0);
    }

    /**
     * Serializable holder for the signed-in account's profile and token fields; toString prints
     * every field except name and type.
     */
    public class GoogleUserInfo implements Serializable {

        public String displayName;
        public String email;
        public String familyName;
        public String givenName;
        public String id;
        public String idToken;
        public String serverAuthCode;
        public Uri photoUrl;
        public String name;
        public String type;

        @Override
        public String toString() {
            return "GoogleUserInfo{" +
                    "displayName='" + displayName + '\'' +
                    ", email='" + email + '\'' +
                    ", familyName='" + familyName + '\'' +
                    ", givenName='" + givenName + '\'' +
                    ", id='" + id + '\'' +
                    ", idToken='" + idToken + '\'' +
                    ", serverAuthCode='" + serverAuthCode + '\'' +
                    ", photoUrl='" + photoUrl + '\'' +
                    '}';
        }
    }

    /**
     * The instance is created when InstanceHolder is first loaded, which the JVM does once and
     * thread-safely.
     */
    public static final class InstanceHolder {
        public static GooglePlugin instance = new GooglePlugin();
    }
}
