/*
 * Handles the reply to a migration confirmation and reports to a JPConfirmMigrationCallback. On
 * success it reads the account fields from the reply into a UserInfo, passes null to setUserInfo,
 * saveGuestLoginInfo and saveLineLoginInfo, and calls onSuccess with the reply's userid. A server
 * failure passes its message, and a result other than 200 passes "response code : N".
 */
package com.melretec.vjpsdk.agent.api;

import com.melretec.vjpsdk.agent.listener.JPConfirmMigrationCallback;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class ConfirmMigrationListener implements c {
    final SdkApi api;
    final JPConfirmMigrationCallback confirmCallback;

    public ConfirmMigrationListener(SdkApi api, JPConfirmMigrationCallback confirmCallback) {
        this.api = api;
        this.confirmCallback = confirmCallback;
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
                // The fields read here match the set the token login reads in SdkApi: unionid is
                // read as an int and phone_code is taken straight from the data object.
                UserInfo userInfo = new UserInfo();
                String userId = apiResponse.getString("userid");
                userInfo.setUserId(userId);
                userInfo.setToken(apiResponse.getString("token"));
                userInfo.setEmail(apiResponse.getString("email"));
                userInfo.setEmailState(apiResponse.getString("email_status"));
                userInfo.setNickName(apiResponse.getString("nickname"));
                userInfo.setUserType(apiResponse.getString("utype"));
                userInfo.setAutoLogin(apiResponse.getString("auto_login"));
                userInfo.setUnionid(apiResponse.getInt("unionid"));
                userInfo.setAreaCode(apiResponse.data.optString("phone_code"));
                AccountUtils.setUserInfo(null);
                AccountUtils.saveGuestLoginInfo(null);
                AccountUtils.saveLineLoginInfo(null);
                // Only this success call checks confirmCallback for null; the failure paths call
                // it directly, so they require a non-null callback.
                if(this.confirmCallback != null) {
                    this.confirmCallback.onSuccess(userId);
                }
            } else {
                this.confirmCallback.onFail(apiResponse.message);
            }
        } else {
            this.confirmCallback.onFail("response code : " + response.b().f());
        }

    }

    /**
     * A transport failure shows the network toast and passes the response text to the callback.
     */
    @Override
    public final void b(int what, h response) {
        this.confirmCallback.onFail(SdkApi.responseString(response));
        this.api.showNetworkError();
    }
}
