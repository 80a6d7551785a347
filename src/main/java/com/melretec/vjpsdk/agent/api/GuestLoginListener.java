/*
 * Handles the reply to a guest login while a loading dialog is up: b(int) shows the dialog and
 * a(int) dismisses it. On success it builds a UserInfo from the reply, sends it through
 * MessageUtil.sendUserInfo, then stores it as the current user and as the guest login. Server
 * failures go to LoginErrors.notifyLoginFail with code and message. Results other than 200 and
 * transport failures go to SdkApi.callLoginFail, and transport failures also show the network
 * toast.
 */
package com.melretec.vjpsdk.agent.api;

import android.app.Dialog;

import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.melretec.vjpsdk.agent.util.DialogUtil;
import com.melretec.vjpsdk.agent.util.MessageUtil;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class GuestLoginListener implements c {
    final SdkApi api;
    final Dialog loadingDialog;

    public GuestLoginListener(SdkApi api, Dialog loadingDialog) {
        this.api = api;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void a(int what) {
        DialogUtil.dismissDialog(this.loadingDialog);
    }

    @Override
    public final void b(int what) {
        DialogUtil.showDialog(this.loadingDialog);
    }

    @Override
    public final void a(int what, h response) {
        if(response.b().f() == 200) {
            ApiResponse apiResponse = new ApiResponse(SdkApi.responseString(response));

            if(apiResponse.isSuccess()) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(apiResponse.getString("userid"));
                userInfo.setToken(apiResponse.getString("token"));
                userInfo.setEmail(apiResponse.getString("email"));
                userInfo.setEmailState(apiResponse.getString("email_status"));
                userInfo.setNickName(apiResponse.getString("nickname"));
                userInfo.setUserType(apiResponse.getString("utype"));
                userInfo.setAutoLogin(apiResponse.getString("auto_login"));
                // is_new is read here and in SdkApi.loginWithAuth but not in the token login path.
                userInfo.setIsNew(apiResponse.getString("is_new"));
                userInfo.setUnionid(apiResponse.getInt("unionid"));
                userInfo.setAreaCode(apiResponse.data.optString("phone_code"));
                MessageUtil.sendUserInfo(userInfo);
                AccountUtils.setUserInfo(userInfo);
                AccountUtils.saveGuestLoginInfo(userInfo);
            } else {
                LoginErrors.notifyLoginFail(apiResponse.code, apiResponse.message);
            }
        } else {
            SdkApi.callLoginFail("onFailed : code = " + response.b().f());
        }

    }

    @Override
    public final void b(int what, h response) {
        // A request refused offline arrives with a null response, giving "onFailed ,response is
        // null".
        SdkApi.callLoginFail("onFailed ," + SdkApi.responseString(response));
        this.api.showNetworkError();
    }
}
