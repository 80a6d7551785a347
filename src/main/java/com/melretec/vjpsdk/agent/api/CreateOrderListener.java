/*
 * Handles the reply to an order creation and reports to an SdkApi.OrderCallback, checking it for
 * null at each call. Success passes the reply's oid and goods_id. A server failure passes the
 * message that LoginErrors.getErrorMessage maps from the code. A result other than 200 is logged
 * and gives text such as "net err code:500,please a later again". A transport failure gives
 * "service   err:" plus the response text and shows the network toast.
 */
package com.melretec.vjpsdk.agent.api;

import android.util.Log;

import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class CreateOrderListener implements c {
    final SdkApi api;
    final SdkApi.OrderCallback orderCallback;

    public CreateOrderListener(SdkApi api, SdkApi.OrderCallback orderCallback) {
        this.api = api;
        this.orderCallback = orderCallback;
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
                String orderId = apiResponse.getString("oid");
                String goodsId = apiResponse.getString("goods_id");
                if(this.orderCallback != null) {
                    this.orderCallback.onSuccess(orderId, goodsId);
                }
            } else {
                if(this.orderCallback != null) {
                    // The server's own message is not used here; only the code decides the text.
                    this.orderCallback.onFail(LoginErrors.getErrorMessage(apiResponse.code));
                }

            }
        } else {
            Log.e("JPSDK", "A network exception occurred while the order was being created\uff01");
            if(this.orderCallback != null) {
                this.orderCallback.onFail("net err code:" + response.b().f() + ",please a later again");
            }
        }

    }

    @Override
    public final void b(int what, h response) {
        if(this.orderCallback != null) {
            this.orderCallback.onFail("service   err:" + SdkApi.responseString(response));
        }

        this.api.showNetworkError();
    }
}
