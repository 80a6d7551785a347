/*
 * Reports a plain success-or-message result to a JPResultCallback. A 200 reply parsed as success
 * calls onSuccess, a server failure passes its message, and a transport failure passes the
 * SdkApi.responseString text, such as "response is null" when executeRequest refused the request
 * offline.
 */
package com.melretec.vjpsdk.agent.api;

import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class SimpleResultListener implements c {
    final SdkApi api;
    final JPResultCallback resultCallback;

    public SimpleResultListener(SdkApi api, JPResultCallback resultCallback) {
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
            String result = response.c().toString();
            ApiResponse apiResponse = new ApiResponse(result);
            if(apiResponse.isSuccess()) {
                this.resultCallback.onSuccess();
            } else {
                this.resultCallback.onFail(apiResponse.message);
            }
        }

    }

    @Override
    public final void b(int what, h response) {
        this.resultCallback.onFail(SdkApi.responseString(response));
    }
}
