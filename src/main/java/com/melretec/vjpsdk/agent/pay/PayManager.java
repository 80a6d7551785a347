package com.melretec.vjpsdk.agent.pay;

import android.content.Intent;

import com.melretec.vjpsdk.agent.model.JPOrderParam;

/**
 * Purchase flow used by FoyoJPSDK: pay and subPay start it, onActivityResult (flowType 51) hands
 * it the billing screen's result, and onDestory ends it.
 */
public interface PayManager {
    void pay(JPOrderParam param);

    /**
     * @return true when the result belonged to the purchase flow and was handled
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
