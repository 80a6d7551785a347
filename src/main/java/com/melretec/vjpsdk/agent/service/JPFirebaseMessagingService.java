/*
 * Receives Firebase Cloud Messaging events for the SDK. A refreshed token is passed on through
 * SdkApi.sendFcmToken. Each data message is parsed into a PushInfo and shown with
 * NotificationHelper, after an optional image download. A signed delivery receipt is then posted
 * to the server after a random delay, and a FirebaseJobDispatcher job is scheduled. mContext, set
 * in onCreate, is used by the notification callbacks, and mHandler, created on first use on the
 * main looper, runs the delayed receipt.
 */
package com.melretec.vjpsdk.agent.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.melretec.vjpsdk.agent.api.FcmReceivedListener;
import com.melretec.vjpsdk.agent.api.ImageListener;
import com.melretec.vjpsdk.agent.api.SdkApi;
import com.melretec.vjpsdk.agent.api.UrlConfig;
import com.melretec.vjpsdk.agent.listener.JPImgCallback;
import com.melretec.vjpsdk.agent.manager.ConfigManager;
import com.melretec.vjpsdk.agent.model.PushInfo;
import com.melretec.vjpsdk.agent.util.DecodeUtil;
import com.melretec.vjpsdk.agent.util.DeviceUtils;
import com.melretec.vjpsdk.agent.util.NotificationHelper;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.melretec.vjpsdk.agent.util.SignUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.a;
import com.yanzhenjie.nohttp.rest.d;
import com.yanzhenjie.nohttp.rest.k;

import java.net.URLDecoder;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * @see #onCreate()
 * @see #onMessageReceived(RemoteMessage)
 * @see #onNewToken(String)
 */
public class JPFirebaseMessagingService extends FirebaseMessagingService {

    private Context mContext;
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("JPSDK", "FirebaseMessaging onCreate()");
        mContext = this;

    }


    @Override
    public void onNewToken(String token) {
        Log.e("JPSDK", "onNewToken() Refreshed token: " + token);
        sendRegistrationToServer(token);
    }


    /**
     * 推送的消息
     *
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String fcmMessageId = remoteMessage.getMessageId();
        Log.e("JPSDK", "remoteMessage fcmMessageId= " + fcmMessageId);
        // Messages without a data payload are only logged: no notification, receipt or job
        // follows.
        if (remoteMessage.getData().size() > 0) {
            //Send a notification and get the notification information after parsing the data
            String data = remoteMessage.getData().toString();
            parseFcmData(data, fcmMessageId);

            //Optionally, calling job dispatcher to schedule jobs once received firebase messages.
            scheduleJob();
        } else {
            Log.e("JPSDK", "remoteMessage.getData().size() <= 0");
        }
    }

    /**
     * Schedules a job for JPJobService with the FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // [START dispatch_job]
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // Every data message schedules a job with the same tag; JPJobService.onStartJob returns
        // false, so no work stays running.
        Job myJob = dispatcher.newJobBuilder()
                .setService(JPJobService.class)// the JobService that will be called
                .setTag("my-job-tag")        // uniquely identifies the job
                .build();
        dispatcher.schedule(myJob);
        // [END dispatch_job]
    }

    private void handleNow() {
        Log.e("JPSDK", "Short lived task is done.");
    }


    private void sendRegistrationToServer(String token) {
        SdkApi.getInstance().sendFcmToken(token);
    }


    /**
     * @param data = FirebaseDataMessage
     *             message_id：整数。消息 id
     *             title：字符串。Title
     *             body：字符串。Body
     *             image：字符串。可选，图片地址。如果有将多媒体(图片)数据包含进通知。
     */
    private void parseFcmData(String data, String fcmMessageId) {
        // Any exception from parsing, decoding or scheduling the receipt is caught and printed;
        // one raised before the notification step means nothing is shown and no receipt is sent.
        try {
            Log.e("JPSDK", "parseFcmData : data = " + data);
            //Convert json String back to Object
            JSONObject dataObj = new JSONObject(data);
            String message_id = dataObj.optString("message_id");
            // Each field is URL-decoded as UTF-8, then passed through DecodeUtil.decode, and the
            // resulting bytes become a String in the platform default charset; a missing key gives
            // an empty string from optString.
            message_id = new String(DecodeUtil.decode(URLDecoder.decode(message_id, "UTF-8")));

            String title = dataObj.optString("title");
            title = new String(DecodeUtil.decode(URLDecoder.decode(title, "UTF-8")));

            String body = dataObj.optString("body");
            body = new String(DecodeUtil.decode(URLDecoder.decode(body, "UTF-8")));

            String imageUrl = dataObj.optString("image");
            imageUrl = new String(DecodeUtil.decode(URLDecoder.decode(imageUrl, "UTF-8")));

            final PushInfo info = new PushInfo();
            try {
                // A message_id that is not an integer, e.g. "abc", gives info.id 0, while the raw
                // message_id string is still sent in the receipt.
                info.id = Integer.parseInt(message_id);
            } catch (Exception e) {
                e.printStackTrace();
                info.id = 0;
            }
            info.title = title;
            info.body = body;
            //Show notifications
            if (TextUtils.isEmpty(body)) {
                Log.e("JPSDK", "Notification body is null!");
                return;
            }
            // With an image URL, the notification waits for the download and is shown in either
            // callback, with info.image set only on success; the receipt below is scheduled right
            // away without waiting.
            if (!TextUtils.isEmpty(imageUrl)) {
                SdkApi sdkApi = SdkApi.getInstance();
                JPImgCallback imgCallback = new JPImgCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        info.image = bitmap;
                        NotificationHelper.show(mContext, info);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        NotificationHelper.show(mContext, info);
                        Log.e("JPSDK", "errMsg = " + errMsg);
                    }
                };
                sdkApi.executeRequest(17, new a(imageUrl, RequestMethod.GET, Bitmap.Config.ARGB_8888, ImageView.ScaleType.CENTER_INSIDE), new ImageListener(sdkApi, imgCallback));
            } else {
                NotificationHelper.show(mContext, info);
            }

            fcmReceivedToServer(message_id, fcmMessageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            mHandler = null;
        }
    }


    /**
     * 随机等待后向服务器发送推送回执
     * <p>
     * 请求类型：POST
     *
     * @param messageId    收到的数据 message_id
     * @param fcmMessageId Firebase 的消息 id
     */
    private void fcmReceivedToServer(String messageId, String fcmMessageId) {
        // The delay is 1 plus nextInt(fcmreceivedWait) seconds, e.g. a setting of 5 gives 0..4
        // plus 1, so 1 to 5 seconds; fcmreceivedWait must be positive, or nextInt throws and
        // parseFcmData's catch swallows it.
        int fcmreceivedWait = ConfigManager.getInstance().globalBean.fcmreceivedWait;
        int baseWait = 1;
        int randWait = baseWait + new Random().nextInt(fcmreceivedWait);

        if (null == mHandler) {
            // The handler uses the main looper, so the receipt request is built and executed on
            // the main thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SdkApi sdkApi = SdkApi.getInstance();
                // tm is Unix time in whole seconds, e.g. 12345678 ms becomes "12345".
                String tm = "" + System.currentTimeMillis() / 1000L;
                d<String> request = new k(SdkApi.buildUrl(UrlConfig.ApiUrls.getFcmReceivedUrl()), RequestMethod.POST);
                // A TreeMap keeps the keys sorted, so the fields iterate as ad_id, fcm_message_id,
                // gid, message_id, puid, tm, ver; the same map is signed and then passed to the
                // request.
                TreeMap map = new TreeMap<>();
                map.put("gid", SdkConfig.gameId);
                map.put("message_id", messageId);
                map.put("fcm_message_id", fcmMessageId);
                map.put("puid", DeviceUtils.getDeviceId());
                map.put("ad_id", DeviceUtils.getAdId());
                map.put("tm", tm);
                map.put("ver", "v2");
                request.c("sign", SignUtil.sign(map, "SIGN_KEY_PLACEHOLDER"));
                request.a(map);
                sdkApi.executeRequest(39, request, new FcmReceivedListener(sdkApi));
            }
        }, randWait * 1000);
    }


}
