package com.melretec.vjpsdk.agent.listener;

import com.melretec.vjpsdk.agent.model.PayResult;

/**
 * Purchase result.
 */
public interface JPPayListener {
    /**
     * The purchase was paid and verified.
     */
    void onSuccess(PayResult result);

    /**
     * The purchase failed; the text tells why.
     */
    void onGpStatus(String statusMsg);

    /**
     * The player cancelled the purchase.
     */
    void onCancel();
}
