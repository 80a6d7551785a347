// Stand-in for the LINE login entry point, used by LineLoginRunnable (getLoginIntent, request
// code 3000) and FoyoJPSDK.onActivityResult flowType 50 (getLoginResultFromIntent).
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginApi {

    private LineLoginApi() {
    }

    /**
     * Opens the stand-in screen LineLoginActivity for the channel.
     */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        // The params, and so their scopes, are ignored; the LINE SDK hands them to its own login
        // screen.
        return new Intent(context, LineLoginActivity.class)
                .putExtra(LineLoginActivity.EXTRA_CHANNEL_ID, channelId);
    }

    /**
     * Reads LineLoginActivity's result; data without one gives INTERNAL_ERROR.
     */
    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(LineLoginActivity.EXTRA_RESPONSE_CODE);
        if (code == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null,
                    new LineApiError("no login result"));
        }
        LineApiResponseCode responseCode = LineApiResponseCode.valueOf(code);
        if (responseCode != LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(responseCode, null, null, new LineApiError(code));
        }
        LineAccessToken token = new LineAccessToken(data.getStringExtra(LineLoginActivity.EXTRA_ACCESS_TOKEN));
        return new LineLoginResult(responseCode, new LineCredential(token),
                new LineProfile(data.getStringExtra(LineLoginActivity.EXTRA_USER_ID)), null);
    }
}
