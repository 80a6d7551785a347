/*
 * Reports the reply to an unlink request to FoyoJPSDK's JPAuthLinkListener. A 200 result with
 * success calls unLinkSuccess with the userid and then saveGoogleLoginAuth with an empty string.
 * Other server codes go to onFail with code and message, and a missing listener is only logged.
 * Results other than 200 and b(int, h) pass -1 and the SdkApi.responseString text, and b(int, h)
 * also logs that text even when no listener is registered.
 */
package com.melretec.vjpsdk.agent.api;

import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPAuthLinkListener;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class AuthUnLinkListener implements c {
    final SdkApi api;

    public AuthUnLinkListener(SdkApi api) {
        this.api = api;
    }

    @Override
    public final void a(int what) {
    }

    @Override
    public final void b(int what) {
    }

    @Override
    public final void a(int what, h response) {
        if(response.b().f() == 200) {
            String result = response.c().toString();
            ApiResponse apiResponse = new ApiResponse(result);
            JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
            if(authLinkListener == null) {
                Log.e("JPSDK", "authLinkListener is null");
            } else if(apiResponse.isSuccess()) {
                // unLinkSuccess runs before saveGoogleLoginAuth, so the listener is called while
                // the saved auth value is still unchanged.
                authLinkListener.unLinkSuccess(apiResponse.getString("userid"));
                AccountUtils.saveGoogleLoginAuth("");
            } else {
                authLinkListener.onFail(apiResponse.code, apiResponse.message);
            }
        } else {
            JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
            if(authLinkListener != null) {
                authLinkListener.onFail(-1, SdkApi.responseString(response));
            }
        }

    }

    @Override
    public final void b(int what, h response) {
        JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
        if(authLinkListener != null) {
            authLinkListener.onFail(-1, SdkApi.responseString(response));
        }

        Log.e("JPSDK", "onFailed = " + SdkApi.responseString(response));
    }
}
