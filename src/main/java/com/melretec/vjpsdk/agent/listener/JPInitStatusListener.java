package com.melretec.vjpsdk.agent.listener;

/**
 * SDK init result.
 */
public interface JPInitStatusListener {
    /**
     * Init succeeded.
     */
    void initSuccess();

    /**
     * Init failed, or the game or zone id is not configured (code 3).
     */
    void initFail(int code, String msg);
}
