package com.melretec.vjpsdk.agent.statistics;

import com.melretec.vjpsdk.agent.analytics.Analytics;
import com.melretec.vjpsdk.agent.api.ChatListener;
import com.melretec.vjpsdk.agent.api.SdkApi;
import com.melretec.vjpsdk.agent.api.UrlConfig;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.ui.JPApplication;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.melretec.vjpsdk.agent.util.DeviceUtils;
import com.melretec.vjpsdk.agent.util.JPLog;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.melretec.vjpsdk.agent.util.SignUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.k;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Statistics front end. Every call is logged as a Firebase event named after the method; the
 * role and coin events are also reported to the tj host through SdkApi.reportStatistic, and chat
 * data is posted to the chat endpoint.
 */
public class FoyoJPStatistic {
    private FoyoJPStatistic() {}

    public static FoyoJPStatistic getInstance() {
        return SingletonHolder.instance;
    }

    static final class SingletonHolder {
        private static FoyoJPStatistic instance = new FoyoJPStatistic();
    }

    /**
     * Assigns the Firebase instance that Analytics.logEvent needs. Must run before the first event.
     */
    public void init() {
        Analytics.InstanceHolder.getInstance().firebaseAnalytics = FirebaseAnalytics.getInstance(JPApplication.sContext);
    }

    /**
     * Called with SdkConfig.debug; while it is on, every event is also written to the log.
     */
    public void setDebug(boolean debug) {
        JPLog.log("statistic debug = " + debug);
    }

    public void onResume() {
        logEvent("onResume", new HashMap<String, String>());
    }

    public void onPause() {
        logEvent("onPause", new HashMap<String, String>());
    }

    public void openCharge() {
        logEvent("openCharge", new HashMap<String, String>());
    }

    public void enterGame(HashMap<String, String> params) {
        logAndReport("enterGame", "101", params);
    }

    public void createRole(HashMap<String, String> params) {
        logAndReport("createRole", "103", params);
    }

    public void roleLevelUp(HashMap<String, String> params) {
        logAndReport("roleLevelUp", "104", params);
    }

    public void purchaseProps(HashMap<String, String> params) {
        logAndReport("purchaseProps", "105", params);
    }

    public void addCoin(HashMap<String, String> params) {
        logAndReport("addCoin", "106", params);
    }

    public void consumeCoin(HashMap<String, String> params) {
        logAndReport("consumeCoin", "107", params);
    }

    public void tutorial(HashMap<String, String> params) {
        logEvent("tutorial", params);
    }

    public void completeLoadRes() {
        logEvent("completeLoadRes", new HashMap<String, String>());
    }

    public void activeApp() {
        logEvent("activeApp", new HashMap<String, String>());
    }

    public void purchaseSucc(HashMap<String, String> params) {
        logEvent("purchaseSucc", params);
    }

    public void chargeFail() {
        logEvent("chargeFail", new HashMap<String, String>());
    }

    /**
     * The raw string from the game is sent unparsed under the single key "info".
     */
    public void customEvent(String info) {
        HashMap<String, String> params = new HashMap<>();
        params.put("info", info);
        logEvent("customEvent", params);
    }

    /**
     * Logs the chat event and posts the chat fields, plus the common ones, to the chat endpoint.
     * The result is only logged by ChatListener.
     */
    public void roleChatData(HashMap<String, String> params) {
        logEvent("roleChatData", params);

        SdkApi sdkApi = SdkApi.getInstance();
        String tm = String.valueOf(System.currentTimeMillis() / 1000L);
        UserInfo userInfo = AccountUtils.getUserInfo();
        // Not logged in sends an empty userid.
        String userId = userInfo != null ? userInfo.getUserId() : "";
        d<String> request = new k(SdkApi.buildUrl(UrlConfig.TjUrls.getChatUrl()), RequestMethod.POST);
        TreeMap data = new TreeMap<>(params);
        data.put("gid", SdkConfig.gameId);
        data.put("userid", userId);
        data.put("tm", tm);
        data.put("ver", "v2");
        data.put("ad_id", DeviceUtils.getAdId());
        request.c("sign", SignUtil.sign(data, "CHAT_SIGN_KEY_PLACEHOLDER"));
        request.a(data);
        sdkApi.executeRequest(26, request, new ChatListener(sdkApi));
    }

    /**
     * Logs the event and also reports it to the tj host under the given event code.
     */
    private void logAndReport(String eventName, String code, HashMap<String, String> params) {
        logEvent(eventName, params);
        SdkApi.getInstance().reportStatistic(code, params);
    }

    private void logEvent(String eventName, HashMap<String, String> params) {
        if (SdkConfig.debug) {
            JPLog.log("statistic event " + eventName + " " + params);
        }
        Analytics.InstanceHolder.getInstance().logEvent(eventName, params);
    }
}
