package com.melretec.vjpsdk.agent.listener;

/**
 * Result of a request that gives back nothing but success or failure.
 */
public interface JPResultCallback {
    void onSuccess();

    void onFail(String msg);
}
