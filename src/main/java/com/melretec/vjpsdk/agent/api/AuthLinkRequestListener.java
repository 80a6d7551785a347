/*
 * Turns the reply to an auth link request into a call on FoyoJPSDK's JPAuthLinkListener. With a
 * 200 result and a registered listener, success calls linkSuccess with the userid, code -2421
 * builds a role list for linked, and any other code goes to onFail. With no listener the reply is
 * only logged. Results other than 200 and b(int, h) send onFail(-1, text); a request refused
 * offline by SdkApi.executeRequest arrives with a null response and so gives "response is null".
 */
package com.melretec.vjpsdk.agent.api;

import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPAuthLinkListener;
import com.melretec.vjpsdk.agent.model.FyjpRoleInfo;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AuthLinkRequestListener implements c {
    final SdkApi api;

    public AuthLinkRequestListener(SdkApi api) {
        this.api = api;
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
            JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
            if(authLinkListener == null) {
                Log.e("JPSDK", "authLinkListener is null");
            } else if(apiResponse.isSuccess()) {
                authLinkListener.linkSuccess(apiResponse.getString("userid"));
            } else if(apiResponse.code == -2421) {
                // the account is already linked; report the roles it owns
                JSONObject data = apiResponse.data;
                // The list is empty, not null, when data or its roles array is missing, so linked
                // never receives null.
                ArrayList<FyjpRoleInfo> roles = new ArrayList<>();
                if(data != null) {
                    JSONArray roleArray = data.optJSONArray("roles");
                    if(roleArray != null) {
                        for(int index = 0; index < roleArray.length(); ++index) {
                            JSONObject roleObject = roleArray.optJSONObject(index);
                            // optJSONObject gives null for entries that are not objects, and those
                            // are skipped; for example roles
                            // [{"server_id":"s1","roleid":"r1","rolename":"n"}, "x"] yields one
                            // FyjpRoleInfo with serverId s1.
                            if(roleObject != null) {
                                FyjpRoleInfo roleInfo = new FyjpRoleInfo();
                                roleInfo.serverId = roleObject.optString("server_id");
                                roleInfo.roleId = roleObject.optString("roleid");
                                roleInfo.roleName = roleObject.optString("rolename");
                                roles.add(roleInfo);
                            }
                        }
                    }
                }

                authLinkListener.linked(apiResponse.getString("userid"), roles);
            } else {
                authLinkListener.onFail(apiResponse.code, apiResponse.message);
            }
        } else {
            JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
            if(authLinkListener != null) {
                authLinkListener.onFail(-1, SdkApi.responseString(response));
            }
        }

    }

    @Override
    public final void b(int what, h response) {
        JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
        if(authLinkListener != null) {
            authLinkListener.onFail(-1, SdkApi.responseString(response));
        }
    }
}
