package com.melretec.vjpsdk.agent.api;

import com.melretec.vjpsdk.agent.listener.JPResultCallback;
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
            String result = SdkApi.responseString(response);
            ApiResponse apiResponse = new ApiResponse(result);
            if(apiResponse.isSuccess()) {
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
        this.resultCallback.onFail(SdkApi.responseString(response));
        this.api.showNetworkError();
    }
}
