/*
 * Handles the reply to a login made through an auth link and reports it to the JPAuthLinkListener
 * held by FoyoJPSDK, which is fetched again in each branch rather than kept. A 200 result is
 * parsed into ApiResponse. On success the userid and token are saved and loginSuccess gets a
 * LoginResult; otherwise onFail gets the server code and message. Results other than 200, and the
 * failure path b(int, h), report code -1 with the text from SdkApi.responseString.
 */
package com.melretec.vjpsdk.agent.api;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPAuthLinkListener;
import com.melretec.vjpsdk.agent.model.LoginResult;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class AuthLinkLoginListener implements c {
    final SdkApi api;

    public AuthLinkLoginListener(SdkApi api) {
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
            if(apiResponse.isSuccess()) {
                LoginResult loginResult = new LoginResult();
                // extra is always empty here; nickName, uid and token come from the reply's
                // nickname, userid and token fields.
                loginResult.extra = "";
                loginResult.nickName = apiResponse.getString("nickname");
                loginResult.uid = apiResponse.getString("userid");
                loginResult.token = apiResponse.getString("token");
                // Only userid and token go into this UserInfo, and it is written to both the guest
                // store and the line store; these writes happen even when no listener is
                // registered.
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(apiResponse.getString("userid"));
                userInfo.setToken(apiResponse.getString("token"));
                AccountUtils.saveGuestLoginInfo(userInfo);
                AccountUtils.saveLineLoginInfo(userInfo);
                if(authLinkListener != null) {
                    authLinkListener.loginSuccess(loginResult);
                }
            } else if(authLinkListener != null) {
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
    }
}
