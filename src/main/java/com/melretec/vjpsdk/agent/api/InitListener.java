/*
 * Handles the reply to SDK initialization. It fills a GlobalBean from the reply's data object,
 * stores it in ConfigManager, and then reports to the SdkApi.InitCallback and to FoyoJPSDK's
 * JPInitStatusListener. When the init status listener is registered, it also sends the current FCM
 * token through SdkApi.sendFcmToken, and shows a NoticeDialog on the host activity if the reply
 * carried a notice. A server failure gives the message LoginErrors.getErrorMessage maps from the
 * code; a result other than 200 gives the body text, and a transport failure gives the
 * SdkApi.responseString text. InitCallback is null-checked at every call.
 */
package com.melretec.vjpsdk.agent.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.dialog.NoticeDialog;
import com.melretec.vjpsdk.agent.listener.JPInitStatusListener;
import com.melretec.vjpsdk.agent.manager.AreaCode;
import com.melretec.vjpsdk.agent.manager.ConfigManager;
import com.melretec.vjpsdk.agent.manager.GlobalBean;
import com.melretec.vjpsdk.agent.util.AccountUtils;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.google.firebase.iid.FirebaseInstanceId;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InitListener implements c {
    final SdkApi api;
    /**
     * Activity the notice dialog is built on; it is held for as long as the request is pending.
     */
    final Activity hostActivity;
    final SdkApi.InitCallback initCallback;

    public InitListener(SdkApi api, Activity hostActivity, SdkApi.InitCallback initCallback) {
        this.api = api;
        this.hostActivity = hostActivity;
        this.initCallback = initCallback;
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
            if(apiResponse.isSuccess()) {
                GlobalBean globalBean = new GlobalBean();
                JSONObject data = apiResponse.data;
                // With no data object, a bean with an empty phone code list and an empty agreement
                // is stored, and init still ends in success for the InitCallback and the init
                // status listener.
                if(data == null) {
                    globalBean.phonecode = new ArrayList<>();
                    globalBean.agreement = new GlobalBean.Agreement();
                    ConfigManager.getInstance().setGlobalBean(globalBean);
                    if(this.initCallback != null) {
                        this.initCallback.onSuccess();
                    }
                    // Unlike the data branch, this path sends no FCM token and shows no notice.
                    JPInitStatusListener initStatusListener = FoyoJPSDK.getInstance().getInitStatusListener();
                    if(initStatusListener != null) {
                        initStatusListener.initSuccess();
                    }
                } else {
                    // optString gives an empty string for absent keys, so a missing domain is
                    // stored as "" rather than null.
                    globalBean.apiDomain = data.optString("api_domain");
                    globalBean.tjDomain = data.optString("tj_domain");
                    globalBean.httpDns = data.optString("http_dns");
                    JSONObject agreementObject = data.optJSONObject("agreement");
                    // Without an agreement object, the bean's agreement is left as GlobalBean sets
                    // it; only the null-data branch above creates an empty one.
                    if(agreementObject != null) {
                        GlobalBean.Agreement agreement = new GlobalBean.Agreement();
                        agreement.state = agreementObject.optString("state");
                        agreement.url = agreementObject.optString("url");
                        globalBean.agreement = agreement;
                    }

                    globalBean.floating = data.optString("floating");
                    globalBean.bindtips = data.optString("bindtips");
                    globalBean.mobile = data.optString("mobile");
                    globalBean.password = data.optString("password");
                    globalBean.autologin = data.optString("autologin");
                    JSONArray phoneCodeArray = data.optJSONArray("phonecode");
                    // The phone code array is kept twice: as raw text through setAreaCodeJson and,
                    // below, as a parsed AreaCode list.
                    globalBean.setAreaCodeJson(data.optString("phonecode"));
                    // A missing or empty array leaves phonecode unassigned here, unlike the
                    // null-data branch.
                    if(phoneCodeArray != null && phoneCodeArray.length() != 0) {
                        globalBean.phonecode = new ArrayList<>();

                        for(int index = 0; index < phoneCodeArray.length(); ++index) {
                            try {
                                // getJSONObject throws for an entry that is not an object; the
                                // catch skips that entry and the loop goes on, so
                                // [{"code":"a","name":"b"}, 5] yields one AreaCode.
                                JSONObject codeObject = phoneCodeArray.getJSONObject(index);
                                if(codeObject != null) {
                                    AreaCode areaCode = new AreaCode();
                                    areaCode.code = codeObject.optString("code");
                                    areaCode.name = codeObject.optString("name");
                                    globalBean.phonecode.add(areaCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    JSONObject noticeObject = data.optJSONObject("notice");
                    if(noticeObject != null) {
                        GlobalBean.Notice notice = new GlobalBean.Notice();
                        notice.state = noticeObject.optString("state");
                        notice.title = noticeObject.optString("title");
                        notice.body = noticeObject.optString("body");
                        globalBean.noticeBean = notice;
                    }

                    // optInt gives 0 when fcmreceived_wait is missing or not a number.
                    globalBean.fcmreceivedWait = data.optInt("fcmreceived_wait");
                    JSONObject platformObject = data.optJSONObject("developer_platform");
                    if(platformObject != null) {
                        JSONObject googleObject = platformObject.optJSONObject("google");
                        if(googleObject != null) {
                            // Both SdkConfig fields are set before the two AccountUtils save calls
                            // run.
                            SdkConfig.googleClientId = googleObject.optString("client_id");
                            SdkConfig.googlePublicKey = googleObject.optString("public_key");
                            AccountUtils.saveGoogleClientLogin();
                            AccountUtils.saveGooglePayBase64();
                        }

                        JSONObject lineObject = platformObject.optJSONObject("line");
                        if(lineObject != null) {
                            SdkConfig.lineChannelId = lineObject.optString("channel_id");
                        }
                    }

                    // The bean is stored before either callback runs, so code reacting to
                    // onSuccess or initSuccess sees the new config.
                    ConfigManager.getInstance().setGlobalBean(globalBean);
                    if(this.initCallback != null) {
                        this.initCallback.onSuccess();
                    }

                    JPInitStatusListener initStatusListener = FoyoJPSDK.getInstance().getInitStatusListener();
                    if(initStatusListener != null) {
                        initStatusListener.initSuccess();
                        // The token is read from FirebaseInstanceId at this point and sent only
                        // when non-empty; the send goes through the SdkApi singleton, not through
                        // this.api.
                        String token = FirebaseInstanceId.getInstance().getToken();
                        if(!TextUtils.isEmpty(token)) {
                            Log.e("JPSDK", "fcm token : ".concat(String.valueOf(token)));
                            SdkApi.getInstance().sendFcmToken(token);
                        }

                        // Read back from ConfigManager, this is the bean stored above; its
                        // noticeBean is set only when the reply had a notice object.
                        GlobalBean.Notice noticeBean = ConfigManager.getInstance().globalBean.noticeBean;
                        if(noticeBean != null) {
                            NoticeDialog noticeDialog = new NoticeDialog(this.hostActivity);
                            noticeDialog.content = noticeBean.body;
                            noticeDialog.title = noticeBean.title;
                            // enabled is true only when the notice state is the string "1".
                            noticeDialog.enabled = noticeBean.state.equals("1");
                            noticeDialog.show();
                            // The dialog is made non-cancelable after show, so neither back nor an
                            // outside touch closes it.
                            noticeDialog.setCancelable(false);
                            noticeDialog.setCanceledOnTouchOutside(false);
                        }
                    }
                }
            } else if(this.initCallback != null) {
                this.initCallback.onFail(LoginErrors.getErrorMessage(apiResponse.code));
            }
        } else {
            if(this.initCallback != null) {
                this.initCallback.onFail(response.c().toString());
            }
        }

    }

    @Override
    public final void b(int what, h response) {
        if(this.initCallback != null) {
            this.initCallback.onFail(SdkApi.responseString(response));
        }
    }
}
