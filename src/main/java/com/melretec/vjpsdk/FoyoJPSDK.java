/*
 * Exposes the SDK to a host game as one shared instance. init reads the game and zone ids from
 * manifest metadata, posts a signed init request, and sets up Google billing and Firebase Remote
 * Config. The login, account-link, migration, feedback, email and account-removal calls follow one
 * pattern: build a TreeMap of params with a Unix-seconds timestamp, sign it with SignUtil, and
 * pass it to SdkApi.executeRequest with a listener that reports to the caller. Static SdkConfig
 * fields (loginType, flowType, linkType) record which flow started last, and onActivityResult
 * reads flowType to route a returned intent to LINE, billing or Google-link handling. init should
 * run first, because pay, subPay and the login flows read the activity it stores.
 */
package com.melretec.vjpsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.melretec.vjpsdk.agent.analytics.RemoteConfigFetchListener;
import com.melretec.vjpsdk.agent.api.SdkApi;
import com.melretec.vjpsdk.agent.api.GuestLoginListener;
import com.melretec.vjpsdk.agent.api.SimpleResultListener;
import com.melretec.vjpsdk.agent.api.IsAuthLinkListener;
import com.melretec.vjpsdk.agent.api.AuthLinkLoginListener;
import com.melretec.vjpsdk.agent.api.AuthLinkRequestListener;
import com.melretec.vjpsdk.agent.api.AuthUnLinkListener;
import com.melretec.vjpsdk.agent.api.MigrationCodeListener;
import com.melretec.vjpsdk.agent.api.MigrationCheckListener;
import com.melretec.vjpsdk.agent.api.MigrationResultListener;
import com.melretec.vjpsdk.agent.api.ConfirmMigrationListener;
import com.melretec.vjpsdk.agent.api.ClearAccountListener;
import com.melretec.vjpsdk.agent.api.ParamListener;
import com.melretec.vjpsdk.agent.api.InitListener;
import com.melretec.vjpsdk.agent.api.UrlConfig;
import com.melretec.vjpsdk.agent.pay.GooglePayImpl;
import com.melretec.vjpsdk.agent.pay.PayManager;
import com.melretec.vjpsdk.agent.listener.JPAuthLinkListener;
import com.melretec.vjpsdk.agent.listener.JPConfirmMigrationCallback;
import com.melretec.vjpsdk.agent.listener.JPInitStatusListener;
import com.melretec.vjpsdk.agent.listener.JPIsLinkCallback;
import com.melretec.vjpsdk.agent.listener.JPLoginListener;
import com.melretec.vjpsdk.agent.listener.JPLogoutListener;
import com.melretec.vjpsdk.agent.listener.JPMigrationCallback;
import com.melretec.vjpsdk.agent.listener.JPParamCallback;
import com.melretec.vjpsdk.agent.listener.JPPayListener;
import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.login.GooglePlugin;
import com.melretec.vjpsdk.agent.login.RevokeAccessListener;
import com.melretec.vjpsdk.agent.login.LineApiHelper;
import com.melretec.vjpsdk.agent.login.LineLoginRunnable;
import com.melretec.vjpsdk.agent.login.LineLogoutRunnable;
import com.melretec.vjpsdk.agent.model.FyjpRoleInfo;
import com.melretec.vjpsdk.agent.model.JPOrderParam;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.permission.PermissionUtil;
import com.melretec.vjpsdk.agent.statistics.FoyoJPStatistic;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.melretec.vjpsdk.agent.util.AppUtil;
import com.melretec.vjpsdk.agent.util.DeviceUtils;
import com.melretec.vjpsdk.agent.util.DialogUtil;
import com.melretec.vjpsdk.agent.util.FyjpToastUtil;
import com.melretec.vjpsdk.agent.util.JPLog;
import com.melretec.vjpsdk.agent.util.JsonUtils;
import com.melretec.vjpsdk.agent.util.LanguageUtil;
import com.melretec.vjpsdk.agent.util.LifecycleUtil;
import com.melretec.vjpsdk.agent.util.MessageUtil;
import com.melretec.vjpsdk.agent.util.ResourceLib;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.melretec.vjpsdk.agent.util.SignUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.k;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Besides this single instance, state lives in static SdkConfig fields. Nothing here resets
 * either, so the activity, listeners and flow markers stay until they are overwritten.
 */
public class FoyoJPSDK {
    /**
     * Set only from init's callbacks, so it stays null until the init request completes.
     * onActivityResult and onDestory check it for null before use.
     */
    private PayManager ipay;
    /**
     * Bound to the main looper, so runnables passed to runOnMainThread run on the UI thread from
     * any calling thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so that the holder below creates the only instance.
     */
    private FoyoJPSDK() {}

    public static FoyoJPSDK getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, and class
     * initialisation is thread-safe, so one instance is created without locking.
     */
    static final class SingletonHolder {
        private static FoyoJPSDK instance = new FoyoJPSDK();
    }

    /**
     * Holds a strong reference to the activity passed to init. Every later init call replaces it.
     */
    private Activity activity;
    /**
     * Host-supplied callbacks that start as null. Each setter simply replaces the previous one,
     * and the getters return whatever is set, including null.
     */
    private JPLoginListener loginListener;
    private JPPayListener payListener;
    private JPLogoutListener logoutListener;
    private JPInitStatusListener initStatusListener;
    private JPAuthLinkListener authLinkListener;

    /**
     * Initialize SDK.
     *
     * @param activity The main activity
     */
    public void init(Activity activity) {
        // Stored before anything else, because the init callbacks and later login and pay calls
        // read this field.
        this.activity = activity;

        // A value of 0 from either key is treated below as "not configured".
        int gameId = AppUtil.getMetaInt(activity, SdkConfig.gameIdMetaKey);
        int zoneId = AppUtil.getMetaInt(activity, SdkConfig.zoneIdMetaKey);

        // The main activity name is kept both in SdkConfig and in JsonUtils under
        // cp_main_activity_name.
        SdkConfig.mainActivityName = AppUtil.getMetaString(activity, SdkConfig.mainActivityMetaKey);
        JsonUtils.put("cp_main_activity_name", SdkConfig.mainActivityName);

        // The ids are stored as strings, for example 1203 becomes "1203", and unconfigured ids
        // become "0".
        SdkConfig.gameId = String.valueOf(gameId);
        SdkConfig.zoneId = String.valueOf(zoneId);

        // This reports code 3 to the init listener but does not return. Init goes on and still
        // posts the request with the "0" ids.
        if ("0".equals(SdkConfig.gameId) || "0".equals(SdkConfig.zoneId)) {
            initStatusCallback(3, "foyo game id or zone id is empty!" + "please check config");
        }

        // The return value is unused. The call only obtains the LINE helper instance early;
        // onResume, onPause and onDestory repeat it.
        LineApiHelper.InstanceHolder.getInstance();
        FoyoJPStatistic.getInstance().init();

        // 调用初始化接口
        SdkApi sdkApi = SdkApi.getInstance();
        // Both outcomes can create the billing instance. onFail first reports code 0 to the init
        // listener and creates billing only if a Google Pay base64 value is stored. onSuccess
        // creates it unconditionally. The null check keeps the first instance across repeated init
        // calls.
        SdkApi.InitCallback initCallback = new SdkApi.InitCallback() {
            @Override
            public void onFail(String error) {
                JPInitStatusListener listener = FoyoJPSDK.getInstance().getInitStatusListener();
                if (listener != null) {
                    listener.initFail(0, error);
                }

                if (!TextUtils.isEmpty(AccountUtils.getGooglePayBase64())) {
                    Log.e("JPSDK", "initGooglePay");
                    if (FoyoJPSDK.this.ipay == null){
                        FoyoJPSDK.this.ipay = GooglePayImpl.Holder.getInstance();
                    }
                }
            }

            @Override
            public void onSuccess() {
                Log.e("JPSDK", "initGooglePay");
                if (FoyoJPSDK.this.ipay == null){
                    FoyoJPSDK.this.ipay = GooglePayImpl.Holder.getInstance();
                }
            }
        };
        // Unix time in whole seconds. For example, 1700000000123 ms gives "1700000000".
        String tm = String.valueOf(System.currentTimeMillis() / 1000L);
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getInitUrl()), RequestMethod.POST);
        // A TreeMap iterates its keys in sorted order, so insertion order does not matter. Every
        // param must be put before SignUtil.sign reads the map.
        TreeMap params = new TreeMap<>();
        params.put("tm", tm);
        params.put("zoneid", SdkConfig.zoneId);
        params.put("language", LanguageUtil.getLanguage());
        params.put("ver", "v2");
        // The literal values (ver, developer_platform, sdk_ver) are fixed per request and are not
        // configurable.
        params.put("developer_platform", "google,line");
        params.put("sdk_ver", "2.0");
        params.put("gid_ver", AppUtil.getVersionName());
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("gid", SdkConfig.gameId);
        // The sign value is computed from the finished param map, and only then are the params
        // attached to the request.
        request.c("sign", SignUtil.sign(params, "INIT_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        // InitListener receives the activity and initCallback, and that callback is what finally
        // sets ipay.
        sdkApi.executeRequest(35, request, new InitListener(sdkApi, activity, initCallback));

        // 初始化远程配置
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L).build();
        // Fetches made within 3600 seconds of the last one reuse cached values. The completion
        // listener is tied to the activity, and getChurnConfig/getSpendConfig read whatever has
        // been activated.
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(settings);
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(activity, new RemoteConfigFetchListener());
    }

    /**
     * Line login.
     */
    public void lineLogin() {
        // Setting flowType to 50 makes onActivityResult treat the next result as a LINE login
        // result.
        SdkConfig.loginType = 50;
        SdkConfig.flowType = SdkConfig.loginType;

        // If LINE login info is cached, the LINE UI is skipped and the saved userId and token are
        // sent to loginWithToken. Otherwise LineLoginRunnable runs on the AsyncTask thread pool,
        // off the calling thread.
        UserInfo userInfo = AccountUtils.getLineLoginInfo();
        if (userInfo == null) {
            // 调用line login接口获取token
            LineApiHelper lineApiHelper = LineApiHelper.InstanceHolder.getInstance();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new LineLoginRunnable(lineApiHelper));
        } else {
            String userId = userInfo.getUserId();
            String token = userInfo.getToken();

            SdkApi.getInstance().loginWithToken(activity, userId, token);
        }
    }

    /**
     * Quick login.
     */
    public void quickLogin() {
        // The guest flow sets flowType to 49, which onActivityResult has no branch for, so a
        // result arriving after this falls through and returns false.
        SdkConfig.loginType = 49;
        SdkConfig.flowType = SdkConfig.loginType;

        // A stored guest login is reused through loginWithToken. Only when none exists is a
        // quick-login request sent, keyed by device id (puid) and advertising id.
        UserInfo userInfo = AccountUtils.getGuestLoginInfo();
        if (userInfo == null) {
            // 快速登录
            SdkApi sdkApi = SdkApi.getInstance();
            String tm = "" + System.currentTimeMillis() / 1000L;
            d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getQuickLoginUrl()), RequestMethod.POST);
            TreeMap params = new TreeMap<>();
            params.put("puid", DeviceUtils.getDeviceId());
            params.put("ad_id", DeviceUtils.getAdId());
            params.put("tm", tm);
            params.put("ver", "v2");
            request.c("sign", SignUtil.sign(params, "QUICK_LOGIN_SIGN_KEY_PLACEHOLDER"));
            request.a(params);
            // The progress dialog uses the fyjp_login string and is handed to GuestLoginListener
            // together with the request.
            Dialog dialog = DialogUtil.createDialog(activity, activity.getString(ResourceLib.getStringId("fyjp_login")));
            sdkApi.executeRequest(16, request, new GuestLoginListener(sdkApi, dialog));
        } else {
            String userId = userInfo.getUserId();
            String token = userInfo.getToken();

            SdkApi.getInstance().loginWithToken(activity, userId, token);
        }
    }

    /**
     * Logout.
     */
    public void logout() {
        // When no user is stored, LogoutFailed("no login") is reported and nothing is cleared.
        // This path and the success path both call the logout listener.
        if (!isLogin()) {
            getLogoutListener().LogoutFailed("no login");
            return;
        }

        // Line注销
        LineApiHelper lineApiHelper = LineApiHelper.InstanceHolder.getInstance();
        // LINE logout runs in the background only when the static LINE client exists. It may still
        // be running after the local user has been cleared below.
        if (LineApiHelper.lineApiClient != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new LineLogoutRunnable(lineApiHelper));
        }

        // Clearing the stored user is what makes isLogin return false from here on.
        AccountUtils.setUserInfo(null);

        // Success is reported right away, without waiting for the background LINE logout.
        getLogoutListener().LogoutSuccess();
    }

    /**
     * In-app purchase.
     *
     * @param param OrderParam
     */
    public void pay(final JPOrderParam param) {
        // A null order is only logged. No pay listener is called.
        if (param == null) {
            Log.e("JPSDK", "pay param can not null!");
            return;
        }

        // google内购
        param.setPayType(1);
        // ipay.pay is posted to the UI thread. If init never stored an activity, nothing is
        // posted, but openCharge below is still counted.
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ipay.pay(param);
                }
            });
        }
        // 统计
        FoyoJPStatistic.getInstance().openCharge();
    }

    /**
     * sub pay.
     *
     * @param param OrderParam
     */
    public void subPay(final JPOrderParam param) {
        // Same null handling as pay: the call is logged and returns without notifying any
        // listener.
        if (param == null) {
            Log.e("JPSDK", "pay param can not null!");
            return;
        }

        // google内购
        param.setPayType(2);
        // Same UI-thread dispatch as pay, with payType 2 already set on the order.
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ipay.pay(param);
                }
            });
        }
        // 统计
        FoyoJPStatistic.getInstance().openCharge();
    }

    /**
     * Check if account login
     *
     * @return
     */
    public boolean isLogin() {
        // Login state comes only from the stored user info, which login writes and logout clears.
        return AccountUtils.getUserInfo() != null;
    }

    /**
     * Handles the results of the LINE login, the purchase flow and the Google account link.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Line结果
        if (SdkConfig.flowType == 50) {
            // LINE branch, reached when flowType is 50 (set by lineLogin). The return value is
            // unused; the call only obtains the LINE helper. flowType is not reset here, so any
            // later result enters this branch again until another flow changes flowType.
            LineApiHelper.InstanceHolder.getInstance();
            // Only request code 3000 is parsed by the LINE SDK. Any other code goes straight to
            // the login listener as "Unsupported Request".
            if (requestCode != 3000) {
                Log.e("JPSDK", "Unsupported Request");
                getInstance().getLoginListener().loginFail(0, "Unsupported Request");
            } else {
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                switch (result.getResponseCode()) {
                    case SUCCESS: {
                        String accessToken = result.getLineCredential().getAccessToken()
                                .getTokenString();
                        String userId = result.getLineProfile().getUserId();
                        // The LINE user id and access token are combined into an auth query and
                        // sent through loginWithAuth using the stored activity.
                        String auth = LineApiHelper.buildAuthQuery(userId, accessToken);
                        SdkApi.getInstance().loginWithAuth(getInstance().getActivity(), auth);
                        break;
                    }
                    case CANCEL: {
                        Log.e("JPSDK", "LINE Login Canceled by user.");
                        // Cancellation and every other failure go through MessageUtil.loginFail. A
                        // cancel passes the text "cancel", and failures pass the LINE error
                        // message.
                        MessageUtil.loginFail("cancel");
                        break;
                    }
                    default: {
                        Log.e("JPSDK", "Login FAILED!");
                        MessageUtil.loginFail(result.getErrorData().getMessage());
                        break;
                    }
                }
            }
        } else if (ipay != null && SdkConfig.flowType == 51) {
            // 内购结果
            return ipay.onActivityResult(requestCode, resultCode, data);
        } else if (SdkConfig.flowType == 52) {
            // google结果 -- account link
            GooglePlugin googlePlugin = GooglePlugin.InstanceHolder.instance;
            // Google-link branch, reached when flowType is 52 (set by accountLink). Only request
            // code 9002 is read as a sign-in result.
            if (requestCode == 9002) {
                // getResult throws ApiException when sign-in failed; the catch below turns that
                // into a link failure.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    // GoogleUserInfo is an inner class, so it needs the plugin instance to
                    // construct it.
                    GooglePlugin.GoogleUserInfo googleUserInfo = googlePlugin.new GoogleUserInfo();
                    googleUserInfo.displayName = account.getDisplayName();
                    googleUserInfo.email = account.getEmail();
                    googleUserInfo.familyName = account.getFamilyName();
                    googleUserInfo.givenName = account.getGivenName();
                    googleUserInfo.id = account.getId();
                    googleUserInfo.idToken = account.getIdToken();
                    googleUserInfo.serverAuthCode = account.getServerAuthCode();
                    googleUserInfo.photoUrl = account.getPhotoUrl();
                    // auth stays "" if encoding throws, but Java guarantees UTF-8 support. For
                    // example, id "123" and idToken "a b" give "id=123&idToken=a+b", because
                    // URLEncoder turns spaces into "+" and reserved characters into %XX. The saved
                    // copy lets accountLink(4) reuse it without signing in again.
                    String auth = "";
                    try {
                        auth = "id=" + URLEncoder.encode(googleUserInfo.id, "UTF-8") + "&idToken="
                                + URLEncoder.encode(googleUserInfo.idToken, "UTF-8");
                        AccountUtils.saveGoogleLoginAuth(auth);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // linkType comes from accountLink: 1 logs in with the Google auth, 2 links it
                    // to the current user, 3 unlinks, 4 hands it to requestAuthLink. All send
                    // auth_id "101".
                    if (SdkConfig.linkType == 1) {
                        // Link login sends no userid; the Google auth alone identifies the
                        // account.
                        SdkApi sdkApi = SdkApi.getInstance();
                        String tm = String.valueOf(System.currentTimeMillis() / 1000L);
                        // The link login, link and unlink URLs are used as returned, not passed
                        // through SdkApi.buildUrl as elsewhere.
                        d<String> request = new k(UrlConfig.ApiUrls.getAuthLinkLoginUrl(), RequestMethod.POST);
                        TreeMap params = new TreeMap<>();
                        params.put("tm", tm);
                        params.put("auth", auth);
                        params.put("auth_id", "101");
                        params.put("ver", "v2");
                        params.put("ad_id", DeviceUtils.getAdId());
                        request.c("sign", SignUtil.sign(params, "AUTH_SIGN_KEY_PLACEHOLDER"));
                        request.a(params);
                        sdkApi.executeRequest(50, request, new AuthLinkLoginListener(sdkApi));
                    } else if (SdkConfig.linkType == 2) {
                        // The current user's id is sent, or "" when no one is logged in; the
                        // request is sent either way.
                        SdkApi sdkApi = SdkApi.getInstance();
                        String tm = String.valueOf(System.currentTimeMillis() / 1000L);
                        UserInfo userInfo = AccountUtils.getUserInfo();
                        String userId = userInfo != null ? userInfo.getUserId() : "";
                        d<String> request = new k(UrlConfig.ApiUrls.getAuthLinkUrl(), RequestMethod.POST);
                        TreeMap params = new TreeMap<>();
                        params.put("tm", tm);
                        params.put("userid", userId);
                        params.put("auth", auth);
                        params.put("auth_id", "101");
                        params.put("ver", "v2");
                        params.put("ad_id", DeviceUtils.getAdId());
                        request.c("sign", SignUtil.sign(params, "AUTH_SIGN_KEY_PLACEHOLDER"));
                        request.a(params);
                        sdkApi.executeRequest(49, request, new AuthLinkRequestListener(sdkApi));
                    } else if (SdkConfig.linkType == 3) {
                        // Unlink uses the same params as link and differs only in its URL, request
                        // id and listener.
                        SdkApi sdkApi = SdkApi.getInstance();
                        String tm = String.valueOf(System.currentTimeMillis() / 1000L);
                        UserInfo userInfo = AccountUtils.getUserInfo();
                        String userId = userInfo != null ? userInfo.getUserId() : "";
                        d<String> request = new k(UrlConfig.ApiUrls.getAuthUnlinkUrl(), RequestMethod.POST);
                        TreeMap params = new TreeMap<>();
                        params.put("tm", tm);
                        params.put("userid", userId);
                        params.put("auth", auth);
                        params.put("auth_id", "101");
                        params.put("ver", "v2");
                        params.put("ad_id", DeviceUtils.getAdId());
                        request.c("sign", SignUtil.sign(params, "AUTH_SIGN_KEY_PLACEHOLDER"));
                        request.a(params);
                        sdkApi.executeRequest(52, request, new AuthUnLinkListener(sdkApi));
                    } else if (SdkConfig.linkType == 4) {
                        // Any linkType outside 1 to 4 sends nothing, but the revoke below still
                        // runs.
                        SdkApi.getInstance().requestAuthLink(auth);
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    // A failed sign-in reports the localized fyjp_google_link_fail_msg string
                    // through GooglePlugin.onLinkFail.
                    GooglePlugin.onLinkFail(ResourceLib.getStringFormResouse("fyjp_google_link_fail_msg"));
                }
            } else {
                // A result with any request code other than 9002 is also reported as a link
                // failure.
                GooglePlugin.onLinkFail(ResourceLib.getStringFormResouse("fyjp_google_link_fail_msg"));
                Log.e("JPSDK", "google login activity result is not 9002");
            }
            // Runs after every result in this branch, success or failure. The requests above are
            // already queued with the auth captured before the revoke.
            if (googlePlugin.signInClient != null) {
                googlePlugin.signInClient.revokeAccess().addOnCompleteListener(new RevokeAccessListener(googlePlugin));
            }
        }

        // Only the billing branch returns a value from ipay. The LINE and Google branches, and any
        // unmatched flowType, return false.
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runtime permission results must be forwarded by the host for PermissionUtil to see them.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Logs the extras of the launching intent.
     *
     * @param activity
     */
    public void onCreate(Activity activity) {
        // Only logs the extras of the launching intent. The activity is used just to reach that
        // intent.
        Intent intent = activity.getIntent();

        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                JPLog.log("Key: " + key + " Value: " + intent.getExtras().get(key));
            }
        }
    }

    /**
     * Logs the extras of a new intent.
     *
     * @param activity
     * @param intent
     */
    public void onNewIntent(Activity activity, Intent intent) {
        // Logs the extras of the given intent; the activity parameter is not used.
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                JPLog.log("Key: " + key + " Value: " + intent.getExtras().get(key));
            }
        }
    }

    /**
     * Forward to derivative SDK.
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        LineApiHelper.InstanceHolder.getInstance();
        // Statistics resume unconditionally, but foreground is reported to LifecycleUtil only
        // while logged in.
        FoyoJPStatistic.getInstance().onResume();

        if (isLogin()) {
            LifecycleUtil.onForeground();
        }
    }

    /**
     * Forward to derivative SDK.
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        LineApiHelper.InstanceHolder.getInstance();
        FoyoJPStatistic.getInstance().onPause();

        // Unlike onResume, background is reported whether or not anyone is logged in.
        LifecycleUtil.onBackground();
    }

    public void onDestory() {
        // Billing is torn down only if init's callback created it.
        if (ipay != null) {
            ipay.onDestroy();
        }
        LineApiHelper.InstanceHolder.getInstance();
    }

    public void setDebug(boolean flag) {
        // The flag is stored globally and forwarded to the statistics module.
        SdkConfig.debug = flag;
        FoyoJPStatistic.getInstance().setDebug(SdkConfig.debug);
    }

    /**
     * 账号解绑.
     *
     * @param listener
     */
    public void unbindAccount(final JPResultCallback listener) {
        // 调用账号解绑接口
        SdkApi sdkApi = SdkApi.getInstance();
        String tm = "" + System.currentTimeMillis() / 1000L;
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getRemoveAccountUrl()), RequestMethod.POST);
        UserInfo userInfo = AccountUtils.getUserInfo();
        // The request object is built before this check. Without a stored user, the listener gets
        // onFail and nothing is sent.
        if (userInfo == null) {
            listener.onFail("unbind account fail! please login first");
            return;
        }
        TreeMap params = new TreeMap<>();
        params.put("userid", userInfo.getUserId());
        params.put("token", userInfo.getToken());
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("tm", tm);
        params.put("ver", "v2");
        request.c("sign", SignUtil.sign(params, "UNBIND_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        // ClearAccountListener receives the caller's listener and reports the server result to it.
        sdkApi.executeRequest(36, request, new ClearAccountListener(sdkApi, listener));
    }

    /**
     * 客服回复.
     *
     * @param roleInfo
     * @param email
     */
    public void feedback(final FyjpRoleInfo roleInfo, String email) {
        // 获取反馈历史接口
        SdkApi sdkApi = SdkApi.getInstance();
        // On success the response is handled and cached under feedbackResult. On failure a cached
        // response, if present and parseable, is handled instead and the method returns.
        // Otherwise, for example when nothing is cached or the JSON fails to parse, the server
        // message is shown as a toast.
        JPParamCallback callback = new JPParamCallback() {
            @Override
            public void success(JSONObject obj) {
                AppUtil.handleFeedbackResult(obj);

                JsonUtils.put("feedbackResult", obj.toString());
            }

            @Override
            public void onFail(int code, String message) {
                String values = JsonUtils.get("feedbackResult");
                if (!TextUtils.isEmpty(values)) {
                    try {
                        AppUtil.handleFeedbackResult(new JSONObject(values));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FyjpToastUtil.showCustomToast(message);
            }
        };
        // Role fields default to "" when roleInfo is null. The email is sent unchecked as
        // playerid.
        String roleId = "";
        String roleName = "";
        String serverId = "";
        String serverName = "";
        UserInfo userInfo = AccountUtils.getUserInfo();
        if (roleInfo != null) {
            roleId = roleInfo.roleId;
            roleName = roleInfo.roleName;
            serverId = roleInfo.serverId;
            serverName = roleInfo.serverName;
        }
        // userid is "" when no one is logged in; feedback is still sent.
        String userId = userInfo != null ? userInfo.getUserId() : "";
        String tm = "" + System.currentTimeMillis() / 1000L;
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getFeedbackUrl()), RequestMethod.POST);
        TreeMap params = new TreeMap<>();
        params.put("userid", userId);
        params.put("roleid", roleId);
        params.put("rolename", roleName);
        params.put("serverid", serverId);
        params.put("servername", serverName);
        params.put("playerid", email);
        params.put("osversion", DeviceUtils.getOsVersion());
        params.put("gameversion", AppUtil.getVersionName());
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("phonemodel", DeviceUtils.getPhoneModel());
        params.put("tm", tm);
        params.put("ver", "v2");
        request.c("sign", SignUtil.sign(params, "FEEDBACK_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        sdkApi.executeRequest(38, request, new ParamListener(sdkApi, callback));
    }

    /**
     * 添加备用邮箱.
     *
     * @param email
     * @param listener
     */
    public void additionalEmail(String email, JPResultCallback listener) {
        if (email == null || "".equals(email)
                || !Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).matches()) {
            listener.onFail("Email is empty or illegal!");
            return;
        }

        // 调用备用邮箱添加接口
        SdkApi sdkApi = SdkApi.getInstance();
        String tm = String.valueOf(System.currentTimeMillis() / 1000L);
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getAdditionalEmailUrl()), RequestMethod.POST);
        UserInfo userInfo = AccountUtils.getUserInfo();
        // The email is sent even when no one is logged in, with userid "".
        String userId = userInfo != null ? userInfo.getUserId() : "";
        TreeMap params = new TreeMap<>();
        params.put("tm", tm);
        params.put("userid", userId);
        params.put("email", email);
        params.put("ver", "v2");
        params.put("ad_id", DeviceUtils.getAdId());
        request.c("sign", SignUtil.sign(params, "EMAIL_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        sdkApi.executeRequest(40, request, new SimpleResultListener(sdkApi, listener));
    }

    public Activity getActivity() {
        return activity;
    }

    public void runOnMainThread(final Runnable runnable, final long delay) {
        // A delay of 0 or less posts for immediate execution; for example, 500 runs the task about
        // 500 ms later on the main thread.
        if (mainHandler != null && delay > 0) {
            mainHandler.postDelayed(runnable, delay);
        } else if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    public JPInitStatusListener getInitStatusListener() {
        return initStatusListener;
    }

    public void setInitStatusListener(JPInitStatusListener listener) {
        this.initStatusListener = listener;
    }

    public void setLoginListener(JPLoginListener listener) {
        this.loginListener = listener;
    }

    public void setLogoutListener(JPLogoutListener listener) {
        this.logoutListener = listener;
    }

    public void setPayListener(JPPayListener listener) {
        this.payListener = listener;
    }

    public JPLoginListener getLoginListener() {
        return this.loginListener;
    }

    public JPLogoutListener getLogoutListener() {
        return this.logoutListener;
    }

    public JPPayListener getPayListener() {
        return this.payListener;
    }

    /**
     * sdk初始化回调
     *
     * @param code
     * @param message
     */
    public void initStatusCallback(int code, String message) {
        // Routes any status to initFail; init uses it for code 3. With no listener set, the status
        // is dropped.
        if (initStatusListener != null) {
            initStatusListener.initFail(code, message);
        }
    }

    public void setAuthLinkListener(JPAuthLinkListener listener) {
        this.authLinkListener = listener;
    }

    public JPAuthLinkListener getAuthLinkListener() {
        return authLinkListener;
    }

    public String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    public boolean getChurnConfig() {
        // Reads activated Remote Config values. Before a fetch activates, a key with no default
        // reads as false.
        return FirebaseRemoteConfig.getInstance().getBoolean("is_churn");
    }

    public boolean getSpendConfig() {
        return FirebaseRemoteConfig.getInstance().getBoolean("is_spend");
    }

    /**
     * May be null until the init request completes.
     */
    public PayManager getIpay() {
        return ipay;
    }

    /**
     * 账号关联验证回调.
     *
     * @param listener
     */
    public void accountLinkCheck(final JPIsLinkCallback listener) {
        SdkApi sdkApi = SdkApi.getInstance();
        String tm = String.valueOf(System.currentTimeMillis() / 1000L);
        UserInfo userInfo = AccountUtils.getUserInfo();
        // userid is "" when no one is logged in; the check is still sent.
        String userId = userInfo != null ? userInfo.getUserId() : "";
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getIsAuthLinkUrl()), RequestMethod.POST);
        TreeMap params = new TreeMap<>();
        params.put("tm", tm);
        params.put("userid", userId);
        params.put("ver", "v2");
        params.put("ad_id", DeviceUtils.getAdId());
        request.c("sign", SignUtil.sign(params, "LINK_CHECK_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        // IsAuthLinkListener delivers the server's answer to the caller's callback.
        sdkApi.executeRequest(48, request, new IsAuthLinkListener(sdkApi, listener));
    }

    /**
     * 账号关联.
     *
     * @param linkType
     */
    public void accountLink(int linkType) {
        // Stored statically so that onActivityResult can read it after the Google sign-in returns.
        SdkConfig.linkType = linkType;

        String googleAuth = AccountUtils.getGoogleLoginAuth();
        // Type 4 with Google auth saved by an earlier sign-in skips the sign-in UI. Every other
        // case sets flowType 52 before signIn, so that the result is routed to the Google branch.
        if (SdkConfig.linkType == 4 && !TextUtils.isEmpty(googleAuth)) {
            SdkApi.getInstance().requestAuthLink(googleAuth);
        } else {
            SdkConfig.flowType = 52; // 关联流程
            GooglePlugin.InstanceHolder.instance.signIn();
        }
    }

    /**
     * 玩家向服务器申请转移码
     *
     * @param listener
     */
    public void getMigrationCode(final JPMigrationCallback listener) {
        // userid and token are "" without a stored user. The device id is always sent as puid.
        SdkApi sdkApi = SdkApi.getInstance();
        String tm = "" + System.currentTimeMillis() / 1000L;
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getMigrationCodeUrl()), RequestMethod.POST);
        String userId = "";
        String token = "";
        UserInfo userInfo = AccountUtils.getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
            token = userInfo.getToken();
        }
        TreeMap params = new TreeMap<>();
        params.put("userid", userId);
        params.put("token", token);
        params.put("puid", DeviceUtils.getDeviceId());
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("tm", tm);
        params.put("ver", "v2");
        request.c("sign", SignUtil.sign(params, "MIGRATION_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        sdkApi.executeRequest(21, request, new MigrationCodeListener(sdkApi, listener));
    }

    /**
     * 根据转移码查询玩家信息
     *
     * @param code
     * @param listener
     */
    public void queryMigrationCode(String code, JPResultCallback listener) {
        // The migration code is sent as given, without checks, along with the device id; no user
        // info is included.
        SdkApi sdkApi = SdkApi.getInstance();
        String tm = "" + System.currentTimeMillis() / 1000L;
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getMigrationCheckUrl()), RequestMethod.POST);
        TreeMap params = new TreeMap<>();
        params.put("migration_code", code);
        params.put("puid", DeviceUtils.getDeviceId());
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("tm", tm);
        params.put("ver", "v2");
        request.c("sign", SignUtil.sign(params, "MIGRATION_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        sdkApi.executeRequest(22, request, new MigrationCheckListener(sdkApi, listener));
    }

    /**
     * 确认转移码
     *
     * @param code
     * @param listener
     */
    public void confirmMigrationCode(String code, JPResultCallback listener) {
        // Both confirm overloads send the identical request and differ only in the listener
        // wrapping the callback. Java picks one by the static type of the argument, so a bare null
        // literal would not compile.
        SdkApi sdkApi = SdkApi.getInstance();
        String tm = "" + System.currentTimeMillis() / 1000L;
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getMigrationConfirmUrl()), RequestMethod.POST);
        TreeMap params = new TreeMap<>();
        params.put("migration_code", code);
        params.put("puid", DeviceUtils.getDeviceId());
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("tm", tm);
        params.put("ver", "v2");
        request.c("sign", SignUtil.sign(params, "MIGRATION_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        sdkApi.executeRequest(23, request, new MigrationResultListener(sdkApi, listener));
    }


    public void confirmMigrationCode(String code, JPConfirmMigrationCallback listener) {
        SdkApi sdkApi = SdkApi.getInstance();
        String tm = "" + System.currentTimeMillis() / 1000L;
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getMigrationConfirmUrl()), RequestMethod.POST);
        TreeMap params = new TreeMap<>();
        params.put("migration_code", code);
        params.put("puid", DeviceUtils.getDeviceId());
        params.put("ad_id", DeviceUtils.getAdId());
        params.put("tm", tm);
        params.put("ver", "v2");
        request.c("sign", SignUtil.sign(params, "MIGRATION_SIGN_KEY_PLACEHOLDER"));
        request.a(params);
        sdkApi.executeRequest(23, request, new ConfirmMigrationListener(sdkApi, listener));
    }

    public void switchLanguage(int language) {
        // The language is saved before it is applied, so applyLanguage sees the new value.
        JsonUtils.saveLanguage(language);
        LanguageUtil.applyLanguage();
    }
}
