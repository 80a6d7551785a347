/*
 * Builds, signs and sends the SDK's HTTP requests through the single g instance kept in
 * requestQueue, and handles the replies for token and auth login, FCM token upload, event
 * statistics, purchase verification and auth linking. Most calls fill a TreeMap of parameters, add
 * a sign value computed from them and a key name, and hand the request to executeRequest, which
 * checks the network and adds the encrypted Sdk-Param header. Replies are parsed into ApiResponse
 * and reported to listeners fetched from FoyoJPSDK or to callbacks passed in. The listener classes
 * in this package use responseString, callLoginFail and showNetworkError from here.
 */
package com.melretec.vjpsdk.agent.api;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPAuthLinkListener;
import com.melretec.vjpsdk.agent.listener.JPLoginListener;
import com.melretec.vjpsdk.agent.listener.JPPayListener;
import com.melretec.vjpsdk.agent.model.LoginResult;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.ui.JPApplication;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.melretec.vjpsdk.agent.util.DeviceUtils;
import com.melretec.vjpsdk.agent.util.DialogUtil;
import com.melretec.vjpsdk.agent.util.Encryptor;
import com.melretec.vjpsdk.agent.util.FyjpToastUtil;
import com.melretec.vjpsdk.agent.util.LanguageUtil;
import com.melretec.vjpsdk.agent.util.MessageUtil;
import com.melretec.vjpsdk.agent.util.NetworkUtils;
import com.melretec.vjpsdk.agent.util.ResourceLib;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.melretec.vjpsdk.agent.util.SignUtil;
import com.google.pay.OrderParam;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.g;
import com.yanzhenjie.nohttp.rest.h;
import com.yanzhenjie.nohttp.rest.k;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApi {
    /**
     * Set once under the class lock; volatile makes the fully built instance visible to threads
     * that skip the lock.
     */
    private static volatile SdkApi instance = null;
    private g requestQueue;
    private int retryCount = 0;

    /**
     * The constructor is private, so getInstance is the only way to get an instance; the queue is
     * created and its a() called once here, before any request can be added.
     */
    private SdkApi() {
        g queue = new g();
        queue.a();
        this.requestQueue = queue;
    }

    /**
     * Double-checked locking: the outer test avoids the lock after the first call, and the inner
     * test stops two threads that both saw null from each building an instance.
     */
    public static SdkApi getInstance() {
        if(instance == null) {
            synchronized(SdkApi.class) {
                if(instance == null) {
                    instance = new SdkApi();
                }
            }
        }

        return instance;
    }

    /**
     * Collects the device id, the fixed SDK version "2.0", the game id and the ad id, builds a
     * query string from them in key order, and encrypts it with the key named SDK_PARAM_KEY.
     */
    private static String buildSdkParam() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("puid", DeviceUtils.getDeviceId());
        params.put("sdk_ver", "2.0");
        params.put("gid", SdkConfig.gameId);
        params.put("ad_id", DeviceUtils.getAdId());
        String sdkParam = "";

        try {
            sdkParam = Encryptor.encrypt(SignUtil.buildQuery(params), "SDK_PARAM_KEY");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the stack trace is printed and an empty string is returned, so
            // the header is still set.
            e.printStackTrace();
        }
        return sdkParam;
    }

    /**
     * Sends a request if the network is up. With no network it shows the toast and calls
     * listener.b(0, null) at once, so failure handlers must accept a null response, which
     * responseString turns into "response is null". Otherwise it adds the Sdk-Param header, stores
     * what on the request and adds it to requestQueue under the same what.
     */
    public final <T> void executeRequest(int what, d<T> request, c listener) {
        if(!NetworkUtils.isNetworkConnected(JPApplication.sContext)) {
            this.showNetworkError();
            listener.b(0, null);
        } else {
            // The header is rebuilt for each request, so it picks up the current game id and ad
            // id.
            String sdkParam = buildSdkParam();
            request.a("Sdk-Param", sdkParam);
            request.o = what;
            this.requestQueue.a(what, request, listener);
        }
    }

    /**
     * Checks a saved userid and token with the server while a loading dialog shows. On success the
     * reply becomes the current UserInfo, is sent through MessageUtil.sendUserInfo, and is also
     * saved as the guest or line login depending on SdkConfig.loginType. On a server failure both
     * saved logins are reset and LoginErrors.notifyLoginFail is called.
     */
    public final void loginWithToken(Activity activity, String userId, String token) {
        // Seconds since the epoch as a string; for example, 12345678 ms gives "12345".
        String time = "" + System.currentTimeMillis() / 1000L;
        d<String> request = new k(UrlConfig.ApiUrls.getCheckLoginUrl(), RequestMethod.POST);
        // The TreeMap keeps the keys sorted, so SignUtil.sign sees the parameters in key order.
        TreeMap params = new TreeMap();
        params.put("userid", userId);
        params.put("token", token);
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("tm", time);
        params.put("ver", "v2");
        // The sign value is computed from the five parameters alone, before it is added; it is set
        // with request.c and the parameters with request.a.
        request.c("sign", SignUtil.sign(params, "CHECK_LOGIN_SIGN_KEY"));
        request.a(params);
        // The dialog is created here but is only shown from b(int) and dismissed from a(int) of
        // the listener below.
        final Dialog loadingDialog = DialogUtil.createDialog(activity, activity.getString(ResourceLib.getStringId("fyjp_login")));
        this.executeRequest(20, request, new c() {
            @Override
            public final void a(int what) {
                DialogUtil.dismissDialog(loadingDialog);
            }

            @Override
            public final void a(int what, h response) {
                if(response.b().f() == 200) {
                    ApiResponse apiResponse = new ApiResponse(responseString(response));

                    if(apiResponse.isSuccess()) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(apiResponse.getString("userid"));
                        userInfo.setToken(apiResponse.getString("token"));
                        userInfo.setEmail(apiResponse.getString("email"));
                        userInfo.setEmailState(apiResponse.getString("email_status"));
                        userInfo.setNickName(apiResponse.getString("nickname"));
                        userInfo.setUserType(apiResponse.getString("utype"));
                        userInfo.setAutoLogin(apiResponse.getString("auto_login"));
                        userInfo.setUnionid(apiResponse.getInt("unionid"));
                        userInfo.setAreaCode(apiResponse.data.optString("phone_code"));
                        MessageUtil.sendUserInfo(userInfo);
                        AccountUtils.setUserInfo(userInfo);
                        // Only loginType 49 and 50 save a login here; any other value updates the
                        // current user only.
                        if(SdkConfig.loginType == 49) {
                            AccountUtils.saveGuestLoginInfo(userInfo);
                        } else if(SdkConfig.loginType == 50) {
                            AccountUtils.saveLineLoginInfo(userInfo);
                        }

                    } else {
                        // A rejected token resets both saved logins before the failure is
                        // reported.
                        AccountUtils.saveGuestLoginInfo(null);
                        AccountUtils.saveLineLoginInfo(null);
                        LoginErrors.notifyLoginFail(apiResponse.code, apiResponse.message);
                    }
                } else {
                    // Results other than 200 reach the login listener with code 0 and text such as
                    // "onFailed , code = 500".
                    callLoginFail("onFailed , code = " + response.b().f());
                }
            }

            @Override
            public final void b(int what, h response) {
                callLoginFail("onFailed" + responseString(response));
                SdkApi.this.showNetworkError();
            }

            @Override
            public final void b(int what) {
                DialogUtil.showDialog(loadingDialog);
            }
        });
    }

    /**
     * Logs in with an auth string sent under auth_id "104", signed with the key named
     * AUTH_SIGN_KEY. On success the reply is stored as the current user, saved as the line login
     * only when loginType is 50, then read back and reported to FoyoJPSDK's JPLoginListener as a
     * LoginResult. Unlike loginWithToken, it does not call MessageUtil.sendUserInfo.
     */
    public final void loginWithAuth(Activity activity, String auth) {
        String time = "" + System.currentTimeMillis() / 1000L;
        d<String> request = new k(UrlConfig.ApiUrls.getAuthLoginUrl(), RequestMethod.POST);
        TreeMap params = new TreeMap();
        params.put("auth_id", "104");
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("auth", auth);
        params.put("tm", time);
        params.put("ver", "v2");
        request.c("sign", SignUtil.sign(params, "AUTH_SIGN_KEY"));
        request.a(params);
        final Dialog loadingDialog = DialogUtil.createDialog(activity, activity.getString(ResourceLib.getStringId("fyjp_login")));
        this.executeRequest(24, request, new c() {
            @Override
            public final void a(int what) {
                DialogUtil.dismissDialog(loadingDialog);
            }

            @Override
            public final void a(int what, h response) {
                if(response.b().f() == 200) {
                    ApiResponse apiResponse = new ApiResponse(responseString(response));

                    if(apiResponse.isSuccess()) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(apiResponse.getString("userid"));
                        userInfo.setToken(apiResponse.getString("token"));
                        userInfo.setEmail(apiResponse.getString("email"));
                        userInfo.setEmailState(apiResponse.getString("email_status"));
                        userInfo.setNickName(apiResponse.getString("nickname"));
                        userInfo.setUserType(apiResponse.getString("utype"));
                        userInfo.setAutoLogin(apiResponse.getString("auto_login"));
                        userInfo.setIsNew(apiResponse.getString("is_new"));
                        userInfo.setUnionid(apiResponse.getInt("unionid"));
                        userInfo.setAreaCode(apiResponse.data.optString("phone_code"));
                        AccountUtils.setUserInfo(userInfo);
                        if(SdkConfig.loginType == 50) {
                            AccountUtils.saveLineLoginInfo(userInfo);
                        }
                    } else {
                        // The return skips the read-back below, so a server failure is reported
                        // once, through notifyLoginFail.
                        LoginErrors.notifyLoginFail(apiResponse.code, apiResponse.message);
                        return;
                    }

                    // This runs after a success only, and reads the user just stored above.
                    UserInfo currentUser = AccountUtils.getUserInfo();
                    if(currentUser == null) {
                        MessageUtil.showMessage("unknown error,userInfo == null");
                    } else {
                        LoginResult loginResult = new LoginResult();
                        loginResult.uid = currentUser.getUserId();
                        loginResult.nickName = currentUser.getNickName();
                        loginResult.token = currentUser.getToken();
                        loginResult.extra = "";
                        JPLoginListener loginListener = FoyoJPSDK.getInstance().getLoginListener();
                        if(loginListener != null) {
                            loginListener.loginSuccess(loginResult);
                        }
                    }
                } else {
                    callLoginFail("onFailed : code = " + response.b().f());
                }
            }

            @Override
            public final void b(int what, h response) {
                Log.e("JPSDK", "onFailed = " + responseString(response));
                callLoginFail("onFailed" + responseString(response));
                SdkApi.this.showNetworkError();
            }

            @Override
            public final void b(int what) {
                DialogUtil.showDialog(loadingDialog);
            }
        });
    }

    /**
     * Uploads the FCM token with zone, language, game, device, ad id and package name, signed with
     * the key named FCM_TOKEN_SIGN_KEY. It shows no dialog and reports to no caller: a 200 body
     * goes to LoginErrors.logError, other results are logged, and a transport failure shows the
     * network toast.
     */
    public final void sendFcmToken(String fcmToken) {
        String time = "" + System.currentTimeMillis() / 1000L;
        d<String> request = new k(UrlConfig.ApiUrls.getFcmTokenUrl(), RequestMethod.POST);
        TreeMap params = new TreeMap();
        params.put("zoneid", SdkConfig.zoneId);
        params.put("language", LanguageUtil.getLanguage());
        params.put("gid", SdkConfig.gameId);
        params.put("puid", DeviceUtils.getDeviceId());
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("token", fcmToken);
        params.put("package_name", JPApplication.sContext.getPackageName());
        params.put("tm", time);
        params.put("ver", "v2");
        request.c("sign", SignUtil.sign(params, "FCM_TOKEN_SIGN_KEY"));
        request.a(params);
        this.executeRequest(37, request, new c() {
            @Override
            public final void a(int what, h response) {
                if(response.b().f() == 200) {
                    LoginErrors.logError(responseString(response));
                } else {
                    Log.e("JPSDK", "request token onFailed = " + response.b().f());
                }
            }

            @Override
            public final void b(int what, h response) {
                SdkApi.this.showNetworkError();
            }

            @Override
            public final void a(int what) {
            }

            @Override
            public final void b(int what) {
            }
        });
    }

    /**
     * Sends one statistics event as a GET with a single transdata parameter holding the encrypted
     * query of all fields; a null params map is logged and nothing is sent. The user id and token
     * come from the current UserInfo, or stay empty when there is none. The four optional lookups
     * from params default to empty strings when their keys are absent.
     */
    public final void reportStatistic(String event, HashMap<String, String> params) {
        if(params == null) {
            Log.e("JPSDK", "statistic param map is null");
        } else {
            String userId = "";
            String token = "";
            String serverId = "";
            String roleId = "";
            String appsflyerDeviceId = "";
            String appsflyerChannel = "";
            UserInfo userInfo = AccountUtils.getUserInfo();
            if(userInfo != null) {
                userId = userInfo.getUserId();
                token = userInfo.getToken();
            }

            // containsKey keeps these four fields at "" when missing; the per-event lookups below
            // have no such default and put null for absent keys.
            if(params.containsKey("server_id")) {
                serverId = params.get("server_id");
            }

            if(params.containsKey("role_id")) {
                roleId = params.get("role_id");
            }

            if(params.containsKey("Appsflyer_DeviceId")) {
                appsflyerDeviceId = params.get("Appsflyer_DeviceId");
            }

            if(params.containsKey("Appsflyer_channel")) {
                appsflyerChannel = params.get("Appsflyer_channel");
            }

            String time = "" + System.currentTimeMillis() / 1000L;
            TreeMap data = new TreeMap();
            data.put("userid", userId);
            data.put("token", token);
            data.put("evt", event);
            data.put("puid", DeviceUtils.getDeviceId());
            data.put("ad_id", DeviceUtils.getAdId());
            data.put("gid", SdkConfig.gameId);
            data.put("sid", serverId);
            data.put("roleid", roleId);
            data.put("af_puid", appsflyerDeviceId);
            data.put("af_channel", appsflyerChannel);
            data.put("ver", "2.0");
            data.put("_sv", DeviceUtils.getOsVersion());
            data.put("_pm", DeviceUtils.getPhoneModel());
            data.put("_sr", DeviceUtils.getScreenResolution());
            data.put("_nt", DeviceUtils.getNetworkType2());
            data.put("_isp", DeviceUtils.getSimOperator());
            data.put("tm", time);
            // Events "101" to "107" each add their own extra fields on top of the common set; for
            // example, "102" adds only online, and an event code outside this range sends the
            // common fields alone. The checks are separate ifs, but since the codes differ, at
            // most one block runs.
            if(event.equals("101")) {
                data.put("sname", params.get("server_name"));
                data.put("rolename", params.get("role_name"));
                data.put("role_create_time", params.get("role_create_time"));
                data.put("level", params.get("role_level"));
                data.put("vip", params.get("role_vip_level"));
                data.put("coin", params.get("role_coin"));
            }

            if(event.equals("102")) {
                data.put("online", params.get("online"));
            }

            if(event.equals("103")) {
                data.put("sname", params.get("server_name"));
                data.put("rolename", params.get("role_name"));
                data.put("role_create_time", params.get("role_create_time"));
                data.put("level", params.get("role_level"));
                data.put("vip", params.get("role_vip_level"));
            }

            if(event.equals("104")) {
                data.put("sname", params.get("server_name"));
                data.put("rolename", params.get("role_name"));
                data.put("level_before", params.get("role_level_before"));
                data.put("level", params.get("role_level"));
                data.put("vip", params.get("role_vip_level"));
            }

            if(event.equals("105")) {
                data.put("item_id", params.get("goods_item_id"));
                data.put("item_name", params.get("goods_item_name"));
                data.put("item_num", params.get("goods_item_num"));
                data.put("item_price", params.get("goods_item_price"));
                data.put("coin", params.get("coin_consume_desc"));
            }

            if(event.equals("106")) {
                data.put("item_id", params.get("goods_item_id"));
                data.put("type", params.get("coin_add_type"));
                data.put("name", params.get("coin_name"));
                data.put("num", params.get("role_add_coin_num"));
                data.put("coin", params.get("role_coin"));
            }

            if(event.equals("107")) {
                data.put("item_id", params.get("goods_item_id"));
                data.put("name", params.get("coin_name"));
                data.put("num", params.get("role_consume_coin_num"));
                data.put("coin", params.get("role_coin"));
                data.put("ext", params.get("coin_consume_type"));
            }

            // On an encoding failure transData stays "" and the request is still sent.
            String transData = "";
            try {
                transData = Encryptor.encrypt(SignUtil.buildQuery(data), "STATISTIC_KEY");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            d<String> request = new k(UrlConfig.TjUrls.getClientUrl(), RequestMethod.GET);
            request.c("transdata", transData);
            // Failures are not reported to any caller: a result other than 200 only logs, and the
            // transport failure handler is empty.
            this.executeRequest(25, request, new c() {
                @Override
                public final void a(int what, h response) {
                    if(response.b().f() != 200) {
                        Log.e("JPSDK", "reset requestStatistic fail!");
                    }

                }

                @Override
                public final void a(int what) {
                }

                @Override
                public final void b(int what) {
                }

                @Override
                public final void b(int what, h response) {
                }
            });
        }
    }

    /**
     * Reads the fyjp_net_error string and shows it as a custom toast, posted through
     * FoyoJPSDK.runOnMainThread with no delay.
     */
    final void showNetworkError() {
        Runnable showToast = new Runnable() {
            @Override
            public final void run() {
                String message = JPApplication.sContext.getString(ResourceLib.getStringId("fyjp_net_error"));
                FyjpToastUtil.showCustomToast(message);
            }
        };
        FoyoJPSDK.getInstance().runOnMainThread(showToast, 0L);
    }

    /**
     * Reads developerPayload from the purchase JSON. Invalid JSON gives "", and a missing key also
     * gives "" through optString; that value is sent as oid.
     */
    private static String getDeveloperPayload(String inAppPurchaseData) {
        try {
            JSONObject obj = new JSONObject(inAppPurchaseData);
            return obj.optString("developerPayload");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Packs the five OrderParam fields into one JSON string; if a JSONException occurs partway,
     * the fields already put are kept and the rest are left out.
     */
    private static String orderParamToJson(OrderParam orderParam) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("purchaseData", orderParam.purchaseData);
            jsonData.put("dataSignature", orderParam.dataSignature);
            jsonData.put("responseCode", orderParam.responseCode);
            jsonData.put("resultCode", orderParam.resultCode);
            jsonData.put("currBuyType", orderParam.currBuyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonData.toString();
    }

    /**
     * Posts a purchase to the notify URL while a dialog shows: the receipt JSON and the oid from
     * its developerPayload, signed with the key named NOTIFY_SIGN_KEY. Only a successful reply
     * reaches callback.onSuccess. Server failures, results other than 200 and transport failures
     * go to FoyoJPSDK's JPPayListener.onGpStatus, and transport failures also show the network
     * toast.
     */
    public final void verifyPurchase(Activity activity, OrderParam orderParam, final SdkApi.PayCallback callback) {
        String oid = getDeveloperPayload(orderParam.purchaseData);
        String purchaseData = orderParamToJson(orderParam);
        String time = "" + System.currentTimeMillis() / 1000L;
        String notifyUrl = UrlConfig.ApiUrls.getNotifyUrl();
        d<String> request = new k(notifyUrl, RequestMethod.POST);
        TreeMap params = new TreeMap();
        params.put("receipt_data", purchaseData);
        params.put("oid", oid);
        params.put("tm", time);
        params.put("ver", "v2");
        params.put("ad_id", DeviceUtils.getAdId());
        request.c("sign", SignUtil.sign(params, "NOTIFY_SIGN_KEY"));
        request.a(params);
        final Dialog loadingDialog = DialogUtil.createDialog(activity, activity.getString(ResourceLib.getStringId("fyjp_order_sureing")));
        this.executeRequest(33, request, new c() {
            @Override
            public final void a(int what) {
                DialogUtil.dismissDialog(loadingDialog);
            }

            @Override
            public final void a(int what, h response) {
                int responseCode = response.b().f();
                if(responseCode == 200) {
                    ApiResponse apiResponse = new ApiResponse(response.c().toString());
                    if(apiResponse.isSuccess()) {
                        if(callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        String message = apiResponse.message;
                        JPPayListener payListener = FoyoJPSDK.getInstance().getPayListener();
                        if(payListener != null) {
                            payListener.onGpStatus(message);
                        }
                    }
                } else {
                    JPPayListener payListener = FoyoJPSDK.getInstance().getPayListener();
                    if(payListener != null) {
                        // For example, a 500 result gives "inner err responseCode : 500".
                        payListener.onGpStatus("inner err responseCode : ".concat(String.valueOf(responseCode)));
                    }
                }
            }

            @Override
            public final void b(int what, h response) {
                JPPayListener payListener = FoyoJPSDK.getInstance().getPayListener();
                if(payListener != null) {
                    payListener.onGpStatus("inner err:" + responseString(response));
                }
                SdkApi.this.showNetworkError();
            }

            @Override
            public final void b(int what) {
                DialogUtil.showDialog(loadingDialog);
            }
        });
    }

    /**
     * Links the current account with an auth string under auth_id "101", signed with the key named
     * AUTH_SIGN_KEY, and reports to FoyoJPSDK's JPAuthLinkListener. Success calls linkSuccess, and
     * every other server code, including -2421, goes to onFail; a missing listener is only logged.
     */
    public final void requestAuthLink(String auth) {
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        UserInfo userInfo = AccountUtils.getUserInfo();
        // With no current user the request is still sent, with an empty userid.
        String userId = userInfo != null ? userInfo.getUserId() : "";
        d<String> request = new k(UrlConfig.ApiUrls.getAuthLinkConfirmUrl(), RequestMethod.POST);
        TreeMap params = new TreeMap();
        params.put("tm", time);
        params.put("userid", userId);
        params.put("auth", auth);
        params.put("auth_id", "101");
        params.put("ver", "v2");
        params.put("ad_id", DeviceUtils.getAdId());
        request.c("sign", SignUtil.sign(params, "AUTH_SIGN_KEY"));
        request.a(params);
        this.executeRequest(51, request, new c() {
            @Override
            public final void a(int what, h response) {
                if(response.b().f() == 200) {
                    String result = response.c().toString();
                    ApiResponse apiResponse = new ApiResponse(result);
                    JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
                    if(authLinkListener == null) {
                        Log.e("JPSDK", "authLinkListener is null");
                    } else {
                        if(apiResponse.isSuccess()) {
                            authLinkListener.linkSuccess(apiResponse.getString("userid"));
                        } else {
                            authLinkListener.onFail(apiResponse.code, apiResponse.message);
                        }
                    }
                } else {
                    JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
                    if(authLinkListener != null) {
                        authLinkListener.onFail(-1, responseString(response));
                    }
                }
            }

            @Override
            public final void b(int what, h response) {
                JPAuthLinkListener authLinkListener = FoyoJPSDK.getInstance().getAuthLinkListener();
                if(authLinkListener != null) {
                    authLinkListener.onFail(-1, responseString(response));
                }
                Log.e("JPSDK", "onFailed = " + responseString(response));
            }

            @Override
            public final void a(int what) {
            }

            @Override
            public final void b(int what) {
            }
        });
    }

    /**
     * Gives the text of a response for messages: the body's toString, "o is null " when the body
     * is null, or "response is null" for a null response, as executeRequest passes when offline.
     */
    static String responseString(h response) {
        if(response != null) {
            Object result = response.c();
            if(result != null) {
                return result.toString();
            }
            return "o is null ";
        }
        return "response is null";
    }

    /**
     * Reports a login failure to FoyoJPSDK's JPLoginListener with the fixed code 0, so callers
     * tell failures apart only by the message; with no listener nothing happens.
     */
    static void callLoginFail(String message) {
        JPLoginListener loginListener = FoyoJPSDK.getInstance().getLoginListener();
        if(loginListener != null) {
            loginListener.loginFail(0, message);
        }
    }

    public static String buildUrl(String url) {
        return url;
    }

    /**
     * Called by verifyPurchase only when the server accepts the purchase; failures go to
     * JPPayListener instead.
     */
    public interface PayCallback {
        void onSuccess();
    }

    /**
     * Used by InitListener, which calls onSuccess after the config is stored and onFail with text
     * for each failure.
     */
    public interface InitCallback {
        void onSuccess();

        void onFail(String message);
    }

    /**
     * Used by CreateOrderListener; onSuccess gets the server's oid and goods_id.
     */
    public interface OrderCallback {
        void onSuccess(String orderId, String goodsId);

        void onFail(String message);
    }
}
