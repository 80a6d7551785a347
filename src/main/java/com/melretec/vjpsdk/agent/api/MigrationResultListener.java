/*
 * Handles the reply that finishes a migration and reports to a JPResultCallback. On success it
 * reads the account fields into a UserInfo, then passes null to setUserInfo, saveGuestLoginInfo
 * and saveLineLoginInfo, and calls onSuccess, so those three resets happen before the callback
 * runs. A server failure passes its message, and a result other than 200 passes "response code :
 * N".
 */
package com.melretec.vjpsdk.agent.api;

import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class MigrationResultListener implements c {
    final SdkApi api;
    final JPResultCallback resultCallback;

    public MigrationResultListener(SdkApi api, JPResultCallback resultCallback) {
        this.api = api;
        this.resultCallback = resultCallback;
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
            String result = SdkApi.responseString(response);
            ApiResponse apiResponse = new ApiResponse(result);
            if(apiResponse.isSuccess()) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(apiResponse.getString("userid"));
                userInfo.setToken(apiResponse.getString("token"));
                userInfo.setEmail(apiResponse.getString("email"));
                userInfo.setEmailState(apiResponse.getString("email_status"));
                userInfo.setNickName(apiResponse.getString("nickname"));
                userInfo.setUserType(apiResponse.getString("utype"));
                userInfo.setAutoLogin(apiResponse.getString("auto_login"));
                // unionid is read with getInt, every other field with getString, and phone_code
                // straight from the data object.
                userInfo.setUnionid(apiResponse.getInt("unionid"));
                userInfo.setAreaCode(apiResponse.data.optString("phone_code"));

                // The three stores are reset in the same order as in ClearAccountListener and
                // ConfirmMigrationListener, after the reply has been read.
                AccountUtils.setUserInfo(null);
                AccountUtils.saveGuestLoginInfo(null);
                AccountUtils.saveLineLoginInfo(null);
                this.resultCallback.onSuccess();
            } else {
                this.resultCallback.onFail(apiResponse.message);
            }
        } else {
            this.resultCallback.onFail("response code : " + response.b().f());
        }

    }

    /**
     * A transport failure shows the network toast and passes the response text to the callback.
     */
    @Override
    public final void b(int what, h response) {
        this.resultCallback.onFail(SdkApi.responseString(response));
        this.api.showNetworkError();
    }
}
