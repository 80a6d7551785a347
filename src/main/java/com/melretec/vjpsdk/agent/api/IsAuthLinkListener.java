/*
 * Asks whether the account is linked and reports to a JPIsLinkCallback. A 200 result is logged and
 * parsed. On success onSuccess gets the is_linked number and a label chosen from auth_id;
 * otherwise onFail gets the server code and message, and the message is also logged. Results other
 * than 200 and transport failures pass -1 with the response text.
 */
package com.melretec.vjpsdk.agent.api;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPIsLinkCallback;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class IsAuthLinkListener implements c {
    final SdkApi api;
    final JPIsLinkCallback isLinkCallback;

    public IsAuthLinkListener(SdkApi api, JPIsLinkCallback isLinkCallback) {
        this.api = api;
        this.isLinkCallback = isLinkCallback;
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
            Log.e("JPSDK", "parseIsAuthLink = ".concat(String.valueOf(result)));
            ApiResponse apiResponse = new ApiResponse(result);
            if(apiResponse.isSuccess()) {
                int isLinked = apiResponse.getInt("is_linked");
                String linkType = "";
                // The label is looked up only when is_linked is 1. auth_id "101" and "106" each
                // map to their own label; any other id, or any other is_linked value, leaves it
                // empty.
                if(isLinked == 1) {
                    String authId = apiResponse.getString("auth_id");
                    if(authId.equals("101")) {
                        linkType = "Google";
                    } else if(authId.equals("106")) {
                        linkType = "Apple";
                    }
                }

                this.isLinkCallback.onSuccess(isLinked, linkType);
            } else {
                Log.e("JPSDK", apiResponse.message);
                this.isLinkCallback.onFail(apiResponse.code, apiResponse.message);
            }
        } else {
            this.isLinkCallback.onFail(-1, SdkApi.responseString(response));
        }

    }

    @Override
    public final void b(int what, h response) {
        this.isLinkCallback.onFail(-1, SdkApi.responseString(response));
    }
}
