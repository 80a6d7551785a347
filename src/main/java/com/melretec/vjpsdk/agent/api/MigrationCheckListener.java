package com.melretec.vjpsdk.agent.api;

import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

/**
 * Checks a migration and reports to JPResultCallback. Results other than 200 give "response code :
 * N". A transport failure shows the toast and passes the response text to the callback.
 */
public final class MigrationCheckListener implements c {
    final SdkApi api;
    final JPResultCallback resultCallback;

    public MigrationCheckListener(SdkApi api, JPResultCallback resultCallback) {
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
            new StringBuilder("requestMigrationCheck onSucceed = ").append(SdkApi.responseString(response));
            boolean debug = SdkConfig.debug;
            String result = SdkApi.responseString(response);
            JPResultCallback callback = this.resultCallback;
            ApiResponse apiResponse = new ApiResponse(result);
            if(apiResponse.isSuccess()) {
                callback.onSuccess();
            } else {
                callback.onFail(apiResponse.message);
            }
        } else {
            this.resultCallback.onFail("response code : " + response.b().f());
        }

    }

    @Override
    public final void b(int what, h response) {
        new StringBuilder("onFailed = ").append(SdkApi.responseString(response));
        this.resultCallback.onFail(SdkApi.responseString(response));
        this.api.showNetworkError();
    }
}
