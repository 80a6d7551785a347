/*
 * Performs one LINE login attempt. If the stored LINE token still verifies, it reads the token and
 * the profile user ID and passes them to SdkApi.loginWithAuth. Otherwise it starts the LINE login
 * activity for a result. Failures that happen before the server request is sent are reported
 * through MessageUtil.loginFail.
 */
package com.melretec.vjpsdk.agent.login;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.api.SdkApi;
import com.melretec.vjpsdk.agent.util.JPLog;
import com.melretec.vjpsdk.agent.util.MessageUtil;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;

import java.util.Arrays;
import java.util.List;

public final class LineLoginRunnable implements Runnable {

    final LineApiHelper lineApiHelper;

    public LineLoginRunnable(LineApiHelper lineApiHelper) {
        this.lineApiHelper = lineApiHelper;
    }

    @Override
    public final void run() {

        boolean loginRequested = false;
        try {
            // verifyToken, getCurrentAccessToken and getProfile are blocking LINE API calls on the
            // static client, which exists only once the LineApiHelper singleton has been created.
            LineApiResponse<LineCredential> verifyResult = LineApiHelper.lineApiClient.verifyToken();
            if (verifyResult.isSuccess()) {

                String accessToken = LineApiHelper.lineApiClient.getCurrentAccessToken().getResponseData().getTokenString();

                LineApiResponse<LineProfile> lineProfileResponse = LineApiHelper.lineApiClient.getProfile();
                String userId = lineProfileResponse.getResponseData().getUserId();

                String queryStr = LineApiHelper.buildAuthQuery(userId, accessToken);
                // Looper.prepare gives this thread a message loop before loginWithAuth, and
                // Looper.loop then blocks here processing it; prepare throws if the thread already
                // has a Looper, and that lands in the catch with loginRequested still false.
                Looper.prepare();
                SdkApi.getInstance().loginWithAuth(FoyoJPSDK.getInstance().getActivity(), queryStr);
                loginRequested = true;
                Looper.loop();
                JPLog.log("lineApiClient.verifyToken().isSuccess : uid = " + userId);
            } else {
                LineAuthenticationParams.Builder loginBuilder = new LineAuthenticationParams.Builder();
                // Only the PROFILE scope is requested for the new login.
                List<Scope> scopes = Arrays.asList(Scope.PROFILE);
                loginBuilder.scopes(scopes);
                LineAuthenticationParams lineAuthenticationParams = loginBuilder.build();

                Intent intent = LineLoginApi.getLoginIntent(FoyoJPSDK.getInstance().getActivity(), SdkConfig.lineChannelId, lineAuthenticationParams);
                // The result returns to the activity's onActivityResult under request code 3000.
                FoyoJPSDK.getInstance().getActivity().startActivityForResult(intent, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JPSDK", "line login : " + e.toString());
            // Once loginWithAuth has sent the request, its listener reports the outcome.
            if (!loginRequested) {
                MessageUtil.loginFail(e.toString());
            }
        }
    }
}
