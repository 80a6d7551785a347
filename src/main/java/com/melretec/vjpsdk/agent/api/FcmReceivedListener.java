/*
 * Handles the reply to an FCM receipt report. A 200 result hands the body text to
 * LoginErrors.logError, any other result is logged with its number, and a transport failure only
 * shows the network toast; no caller is notified.
 */
package com.melretec.vjpsdk.agent.api;

import android.util.Log;

import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class FcmReceivedListener implements c {
    final SdkApi api;

    public FcmReceivedListener(SdkApi api) {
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
            LoginErrors.logError(SdkApi.responseString(response));
        } else {
            Log.e("JPSDK", "request FCMReceived onFailed = " + response.b().f());
        }

    }

    @Override
    public final void b(int what, h response) {
        this.api.showNetworkError();
    }
}
