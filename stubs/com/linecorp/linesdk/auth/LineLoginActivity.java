// Stand-in LINE login screen, started by LineLoginRunnable (request code 3000); its result is
// read by LineLoginApi.getLoginResultFromIntent in FoyoJPSDK.onActivityResult.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineTokenStore;

/**
 * Signs in the LINE user named by the System property "stub.line.user": RESULT_OK, response
 * code SUCCESS, the user id and a newly issued access token (now the client's current token in
 * LineTokenStore). Unset or empty: RESULT_CANCELED with response code CANCEL.
 */
public class LineLoginActivity extends Activity {
    /** Extra of the starting intent: the channel id. */
    public static final String EXTRA_CHANNEL_ID = "channelId";
    /** Extras of the result; the response code is a LineApiResponseCode name. */
    public static final String EXTRA_RESPONSE_CODE = "responseCode";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = System.getProperty("stub.line.user");
        if (TextUtils.isEmpty(userId)) {
            setResult(RESULT_CANCELED, new Intent()
                    .putExtra(EXTRA_RESPONSE_CODE, LineApiResponseCode.CANCEL.name()));
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_RESPONSE_CODE, LineApiResponseCode.SUCCESS.name())
                    .putExtra(EXTRA_USER_ID, userId)
                    .putExtra(EXTRA_ACCESS_TOKEN, LineTokenStore.issue(userId)));
        }
        finish();
    }
}
