package com.melretec.vjpsdk.agent.model;

/**
 * What the game receives on a successful purchase.
 */
public class PayResult {
    public String goodsId;
    public String platformOrderId;
    public String message;
}
