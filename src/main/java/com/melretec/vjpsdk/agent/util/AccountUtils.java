package com.melretec.vjpsdk.agent.util;

import android.text.TextUtils;

import com.melretec.vjpsdk.agent.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account state. The current user lives in memory only; the saved guest and LINE logins, the
 * Google client id, the Google Play key and the Google link auth are kept in JsonUtils, so they
 * survive a restart.
 */
public final class AccountUtils {
    private static final String GUEST_LOGIN_KEY = "guest_login_info";
    private static final String LINE_LOGIN_KEY = "line_login_info";
    private static final String GOOGLE_CLIENT_KEY = "google_client_id";
    private static final String GOOGLE_PAY_KEY = "google_pay_base64";
    private static final String GOOGLE_AUTH_KEY = "google_login_auth";

    /**
     * The logged-in user; null when nobody is logged in.
     */
    private static UserInfo userInfo;

    private AccountUtils() {
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /**
     * The saved guest login, or null when none is saved.
     */
    public static UserInfo getGuestLoginInfo() {
        return fromJson(JsonUtils.get(GUEST_LOGIN_KEY));
    }

    /**
     * Saves the guest login; null clears it.
     */
    public static void saveGuestLoginInfo(UserInfo info) {
        JsonUtils.put(GUEST_LOGIN_KEY, toJson(info));
    }

    /**
     * The saved LINE login, or null when none is saved.
     */
    public static UserInfo getLineLoginInfo() {
        return fromJson(JsonUtils.get(LINE_LOGIN_KEY));
    }

    /**
     * Saves the LINE login; null clears it.
     */
    public static void saveLineLoginInfo(UserInfo info) {
        JsonUtils.put(LINE_LOGIN_KEY, toJson(info));
    }

    /**
     * Saves SdkConfig.googleClientId.
     */
    public static void saveGoogleClientLogin() {
        JsonUtils.put(GOOGLE_CLIENT_KEY, SdkConfig.googleClientId);
    }

    /**
     * The saved Google client id, "" when none is saved.
     */
    public static String getGoogleClientLogin() {
        return JsonUtils.get(GOOGLE_CLIENT_KEY);
    }

    /**
     * Saves SdkConfig.googlePublicKey.
     */
    public static void saveGooglePayBase64() {
        JsonUtils.put(GOOGLE_PAY_KEY, SdkConfig.googlePublicKey);
    }

    /**
     * The saved Google Play key, "" when none is saved.
     */
    public static String getGooglePayBase64() {
        return JsonUtils.get(GOOGLE_PAY_KEY);
    }

    /**
     * The saved Google link auth ("id=...&idToken=..."), "" when none is saved.
     */
    public static String getGoogleLoginAuth() {
        return JsonUtils.get(GOOGLE_AUTH_KEY);
    }

    public static void saveGoogleLoginAuth(String auth) {
        JsonUtils.put(GOOGLE_AUTH_KEY, auth);
    }

    /**
     * null gives "", which reads back as no saved login.
     */
    private static String toJson(UserInfo info) {
        if (info == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userId", info.getUserId());
            json.put("token", info.getToken());
            json.put("email", info.getEmail());
            json.put("emailState", info.getEmailState());
            json.put("nickName", info.getNickName());
            json.put("userType", info.getUserType());
            json.put("autoLogin", info.getAutoLogin());
            json.put("isNew", info.getIsNew());
            json.put("unionid", info.getUnionid());
            json.put("areaCode", info.getAreaCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * "" or text that is not JSON gives null. A field that was null when saved reads back as "".
     */
    private static UserInfo fromJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            UserInfo info = new UserInfo();
            info.setUserId(json.optString("userId"));
            info.setToken(json.optString("token"));
            info.setEmail(json.optString("email"));
            info.setEmailState(json.optString("emailState"));
            info.setNickName(json.optString("nickName"));
            info.setUserType(json.optString("userType"));
            info.setAutoLogin(json.optString("autoLogin"));
            info.setIsNew(json.optString("isNew"));
            info.setUnionid(json.optInt("unionid"));
            info.setAreaCode(json.optString("areaCode"));
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
