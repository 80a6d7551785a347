/*
 * Fetches parameters and reports to a JPParamCallback. On success the reply's whole data object
 * goes to success; on a server failure onFail gets the code with the text
 * LoginErrors.getErrorMessage maps from it.
 */
package com.melretec.vjpsdk.agent.api;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPParamCallback;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class ParamListener implements c {
    final SdkApi api;
    final JPParamCallback paramCallback;

    public ParamListener(SdkApi api, JPParamCallback paramCallback) {
        this.api = api;
        this.paramCallback = paramCallback;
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
                this.paramCallback.success(apiResponse.data);
            } else {
                this.paramCallback.onFail(apiResponse.code, LoginErrors.getErrorMessage(apiResponse.code));
            }
        }

    }

    @Override
    public final void b(int what, h response) {
        // A transport failure, including a request refused offline with a null response, logs the
        // response text and reports the fixed code -1 with "request error".
        Log.e("JPSDK", "onFailed = " + SdkApi.responseString(response));
        this.paramCallback.onFail(-1, "request error");
    }
}
