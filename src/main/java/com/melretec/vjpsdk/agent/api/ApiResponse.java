/*
 * Parses a server reply into its code, message and data fields and answers success checks and
 * value lookups from them; only code 1 counts as success.
 */
package com.melretec.vjpsdk.agent.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponse {
    int code = 0;
    String message = "";
    JSONObject data = null;

    public ApiResponse(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable text leaves code at -1, message empty and data null.
            code = -1;
        }

        if (jsonObject != null) {
            code = jsonObject.optInt("code");
            message = jsonObject.optString("message");
            data = jsonObject.optJSONObject("data");
        }

    }

    public final boolean isSuccess(){
        if(code == 1){
            return true;
        }
        return false;
    }

    public final String getString(String key){
        if(data != null){
            return (data.optString(key));
        }
        // Without a data object, lookups return these fixed values; with one, a missing key gives
        // optString's empty string or optInt's 0.
        return "errorMsg";
    }

    public final int getInt(String key){
        if(data != null){
            return (data.optInt(key));
        }
        return -1;
    }
}
