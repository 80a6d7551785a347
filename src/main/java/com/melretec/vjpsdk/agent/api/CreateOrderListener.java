package com.melretec.vjpsdk.agent.api;

import android.util.Log;

import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

/**
 * Reports order creation. Every callback use is null-checked, so a null orderCallback makes every
 * outcome silent apart from logs and the toast.
 */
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
            new StringBuilder("requestCreateOrder onSucceed result: ").append(response.c());
            boolean debug = SdkConfig.debug;
            String result = response.c().toString();
            SdkApi.OrderCallback callback = this.orderCallback;
            ApiResponse apiResponse = new ApiResponse(result);
            if(apiResponse.isSuccess()) {
                String orderId = apiResponse.getString("oid");
                String goodsId = apiResponse.getString("goods_id");
                if(callback != null) {
                    callback.onSuccess(orderId, goodsId);
                }
            } else {
                if(callback != null) {
                    // The message comes from LoginErrors by result code, not from the server text.
                    callback.onFail(LoginErrors.getErrorMessage(apiResponse.code));
                }

            }
        } else {
            Log.e("JPSDK", "A network exception occurred while the order was being created\uff01");
            SdkApi.OrderCallback callback = this.orderCallback;
            if(callback != null) {
                // For example, a value of 500 gives "net err code:500,please a later again".
                callback.onFail("net err code:" + response.b().f() + ",please a later again");
            }
        }

    }

    /**
     * The failure text includes the response text, and then the network toast is shown.
     */
    @Override
    public final void b(int what, h response) {
        new StringBuilder("onFailed = ").append(SdkApi.responseString(response));
        SdkApi.OrderCallback callback = this.orderCallback;
        if(callback != null) {
            callback.onFail("service   err:" + SdkApi.responseString(response));
        }

        this.api.showNetworkError();
    }
}
