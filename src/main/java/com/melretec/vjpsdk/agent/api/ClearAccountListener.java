/*
 * Handles the reply to an account clearing request and reports to a JPResultCallback. On success
 * it passes null to setUserInfo, saveGuestLoginInfo and saveLineLoginInfo before onSuccess, so the
 * callback runs after those three resets. A server failure gives its message, and a result other
 * than 200 gives text such as "response code : 503". A transport failure gives "net error" and
 * shows the network toast.
 */
package com.melretec.vjpsdk.agent.api;

import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class ClearAccountListener implements c {
    final SdkApi api;
    final JPResultCallback resultCallback;

    public ClearAccountListener(SdkApi api, JPResultCallback resultCallback) {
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

    @Override
    public final void b(int what, h response) {
        this.resultCallback.onFail("net error");
        this.api.showNetworkError();
    }
}
