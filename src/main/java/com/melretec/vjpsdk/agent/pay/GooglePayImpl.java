package com.melretec.vjpsdk.agent.pay;

import android.app.Activity;
import android.content.Intent;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.api.CreateOrderListener;
import com.melretec.vjpsdk.agent.api.SdkApi;
import com.melretec.vjpsdk.agent.api.UrlConfig;
import com.melretec.vjpsdk.agent.listener.JPPayListener;
import com.melretec.vjpsdk.agent.model.JPOrderParam;
import com.melretec.vjpsdk.agent.model.PayResult;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.melretec.vjpsdk.agent.util.DeviceUtils;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.melretec.vjpsdk.agent.util.SignUtil;
import com.google.pay.GooglePurchase;
import com.google.pay.OrderParam;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.k;

import java.util.TreeMap;

/**
 * Google Play purchase: creates the order on the server, starts the billing screen with the
 * order's oid as developer payload, and has the server verify the purchase before the pay
 * listener hears of success. Only one purchase is pending at a time.
 */
public class GooglePayImpl implements PayManager {
    static final int REQUEST_CODE_PURCHASE = 10001;

    // The purchase started last; read when its result comes back.
    private String pendingOrderId;
    private String pendingGoodsId;
    private String pendingItemType;

    private GooglePayImpl() {}

    public static final class Holder {
        private static GooglePayImpl instance = new GooglePayImpl();

        public static GooglePayImpl getInstance() {
            return instance;
        }
    }

    /**
     * Creates the order (what 32), then starts the purchase. payType 2 (subPay) buys a
     * subscription, anything else an in-app item. An order failure goes to onGpStatus.
     */
    @Override
    public void pay(final JPOrderParam param) {
        // 51 sends the billing screen's result to onActivityResult below.
        SdkConfig.flowType = 51;

        SdkApi.OrderCallback orderCallback = new SdkApi.OrderCallback() {
            @Override
            public void onSuccess(String orderId, String goodsId) {
                pendingOrderId = orderId;
                pendingGoodsId = goodsId;
                pendingItemType = param.getPayType() == 2 ? GooglePurchase.ITEM_TYPE_SUBS : GooglePurchase.ITEM_TYPE_INAPP;
                Activity activity = FoyoJPSDK.getInstance().getActivity();
                Intent intent = GooglePurchase.getBuyIntent(activity, goodsId, pendingItemType, orderId);
                activity.startActivityForResult(intent, REQUEST_CODE_PURCHASE);
            }

            @Override
            public void onFail(String message) {
                JPPayListener payListener = FoyoJPSDK.getInstance().getPayListener();
                if (payListener != null) {
                    payListener.onGpStatus(message);
                }
            }
        };

        SdkApi sdkApi = SdkApi.getInstance();
        String tm = String.valueOf(System.currentTimeMillis() / 1000L);
        UserInfo userInfo = AccountUtils.getUserInfo();
        // Not logged in sends empty userid and token.
        String userId = userInfo != null ? userInfo.getUserId() : "";
        String token = userInfo != null ? userInfo.getToken() : "";
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getOrderUrl()), RequestMethod.POST);
        TreeMap params = new TreeMap<>();
        params.put("goods_id", param.getGoodsId());
        params.put("goods_name", param.getGoodsName());
        // pay (unlike subPay) never sets a price, so it is sent as "".
        params.put("goods_price", param.getGoodsPrice());
        params.put("role_id", param.getRoleId());
        params.put("role_name", param.getRoleName());
        params.put("role_level", String.valueOf(param.getRolelevel()));
        params.put("sid", param.getsId());
        params.put("cp_order_id", param.getCpOrderId());
        params.put("ext", param.getExt());
        params.put("pay_type", String.valueOf(param.getPayType()));
        params.put("userid", userId);
        params.put("token", token);
        params.put("gid", SdkConfig.gameId);
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("tm", tm);
        params.put("ver", "v2");
        request.c("sign", SignUtil.sign(params, "ORDER_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        sdkApi.executeRequest(32, request, new CreateOrderListener(sdkApi, orderCallback));
    }

    /**
     * Takes only REQUEST_CODE_PURCHASE. A paid result is verified by the server first (SdkApi
     * shows the dialog and reports rejections through onGpStatus); a cancel goes to onCancel and
     * any other billing response code to onGpStatus.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PURCHASE) {
            return false;
        }

        OrderParam orderParam = new OrderParam();
        orderParam.purchaseData = data.getStringExtra(GooglePurchase.INAPP_PURCHASE_DATA);
        orderParam.dataSignature = data.getStringExtra(GooglePurchase.INAPP_DATA_SIGNATURE);
        orderParam.responseCode = data.getIntExtra(GooglePurchase.RESPONSE_CODE, GooglePurchase.BILLING_RESPONSE_RESULT_OK);
        orderParam.resultCode = resultCode;
        orderParam.currBuyType = pendingItemType;

        JPPayListener payListener = FoyoJPSDK.getInstance().getPayListener();
        if (resultCode == Activity.RESULT_OK && orderParam.responseCode == GooglePurchase.BILLING_RESPONSE_RESULT_OK) {
            final String orderId = pendingOrderId;
            final String goodsId = pendingGoodsId;
            SdkApi.getInstance().verifyPurchase(FoyoJPSDK.getInstance().getActivity(), orderParam, new SdkApi.PayCallback() {
                @Override
                public void onSuccess() {
                    JPPayListener payListener = FoyoJPSDK.getInstance().getPayListener();
                    if (payListener != null) {
                        PayResult payResult = new PayResult();
                        payResult.goodsId = goodsId;
                        payResult.platformOrderId = orderId;
                        payResult.message = "success";
                        payListener.onSuccess(payResult);
                    }
                }
            });
        } else if (resultCode == Activity.RESULT_CANCELED
                || orderParam.responseCode == GooglePurchase.BILLING_RESPONSE_RESULT_USER_CANCELED) {
            if (payListener != null) {
                payListener.onCancel();
            }
        } else if (payListener != null) {
            payListener.onGpStatus("purchase failed, responseCode : " + orderParam.responseCode);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        pendingOrderId = null;
        pendingGoodsId = null;
        pendingItemType = null;
    }
}
