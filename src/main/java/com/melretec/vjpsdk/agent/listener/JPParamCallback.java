package com.melretec.vjpsdk.agent.listener;

import org.json.JSONObject;

/**
 * Result of a request that gives back a data object.
 */
public interface JPParamCallback {
    /**
     * The server's data object; it may be null.
     */
    void success(JSONObject obj);

    void onFail(int code, String message);
}
