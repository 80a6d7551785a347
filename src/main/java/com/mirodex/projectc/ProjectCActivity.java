/*
 * Bridges a Unity game to the FoyoJPSDK account, payment and migration SDK. Unity calls
 * FYSDK2BridgeCallFunc with an SDK name, a function name and a JSON string. The call is moved onto
 * the UI thread and dispatched by function name to a helper that parses the JSON and calls the SDK
 * singleton. Results come back later through listeners registered once in InitSdk or through
 * per-call callbacks. Each result is turned into a JSON object with a "status" field by
 * CreateCallbackData and sent with UnityPlayer.UnitySendMessage to the FYSDK2BridgeCallback
 * object, using one method name per operation.
 */
package com.mirodex.projectc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPAuthLinkListener;
import com.melretec.vjpsdk.agent.listener.JPInitStatusListener;
import com.melretec.vjpsdk.agent.listener.JPIsLinkCallback;
import com.melretec.vjpsdk.agent.listener.JPLoginListener;
import com.melretec.vjpsdk.agent.listener.JPLogoutListener;
import com.melretec.vjpsdk.agent.listener.JPMigrationCallback;
import com.melretec.vjpsdk.agent.listener.JPPayListener;
import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.model.FyjpRoleInfo;
import com.melretec.vjpsdk.agent.model.JPOrderParam;
import com.melretec.vjpsdk.agent.model.LoginResult;
import com.melretec.vjpsdk.agent.model.PayResult;
import com.unity3d.player.UnityPlayer;
import com.mirodex.common.CommonAndroid;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安卓与Unity之间的SDK桥接Activity，SDK回调通过FYSDK2BridgeCallback发送给Unity
 */
public class ProjectCActivity extends CommonAndroid {
	/**
	 * Values written into the "status" field of every callback built by CreateCallbackData;
	 * org.json writes an enum by its name, so Unity receives strings such as "Success".
	 */
	public enum StatusEnum{
		Success,
		Fail ,
		Cancel,
	}
	
	/**
	 * Passes an empty description, so the object still carries a "message" key with an empty
	 * string.
	 */
	private JSONObject CreateCallbackData(StatusEnum status){
		return this.CreateCallbackData(status, "");
	}
	/**
	 * Builds {"status":..,"message":..}; a null desc leaves out "message" rather than storing
	 * null. A JSONException from put is only printed, so the caller still gets an object, which
	 * may be partly filled. For example, (Fail, "timeout") yields
	 * {"status":"Fail","message":"timeout"}.
	 */
	private JSONObject CreateCallbackData(StatusEnum status, String desc){
		JSONObject jo= new JSONObject();
		try {
			jo.put("status",status);
			if(desc!=null){
				jo.put("message",desc);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("FoyoJPSDK", "CreateCallbackData:" + jo.toString());
		return jo;
	}
	/**
	 * Like the two-argument form plus an integer "errCode"; failures use it for the SDK error
	 * code, and accountLinkCheck also uses it on success to carry the identity value.
	 */
	private JSONObject CreateCallbackData(StatusEnum status, String desc,int errcode){
		JSONObject jo= new JSONObject();
		try {
			jo.put("status",status);
			jo.put("errCode",errcode);
			if(desc!=null){
				jo.put("message",desc);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("FoyoJPSDK", "CreateCallbackData:" + jo.toString());
		return jo;
	}


	/**
	 * Each key read here is required: getString throws JSONException on a missing key, which is
	 * caught and printed, so the SDK is not called and no pay callback reaches Unity. A successful
	 * order reports through the JPPayListener set in InitSdk.
	 */
	private void pay(String infoJson) {
		try {

			JPOrderParam orderParam = new JPOrderParam();
			JSONObject jo = new JSONObject(infoJson);
			orderParam.setExt(jo.getString("ext"));
			orderParam.setGoodsId(jo.getString("goodsId"));
			orderParam.setGoodsName(jo.getString("goodsName"));
			orderParam.setRoleId(jo.getString("roleId"));
			orderParam.setRoleName(jo.getString("roleName"));
			// Unity sends rolelevel as a JSON string, e.g. "12", which is parsed to 12; only
			// JSONException is caught below, so a non-numeric value such as "abc" raises
			// NumberFormatException out of this method.
			orderParam.setRolelevel(Integer.parseInt(jo.getString("rolelevel")));
			orderParam.setsId(jo.getString("sId"));
			orderParam.setCpOrderId(jo.getString("cpOrderId"));
			FoyoJPSDK.getInstance().pay(orderParam);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the order like pay, but sends goodsPrice as a string and no role level; a missing key
	 * again skips the SDK call.
	 */
	private void subPay(String json){
		try {

			JPOrderParam orderParam = new JPOrderParam();
			JSONObject jo = new JSONObject(json);
			orderParam.setExt(jo.getString("ext"));
			orderParam.setGoodsId(jo.getString("goodsId"));
			orderParam.setGoodsName(jo.getString("goodsName"));
			orderParam.setGoodsPrice(jo.getString("goodsPrice"));
			orderParam.setRoleId(jo.getString("roleId"));
			orderParam.setRoleName(jo.getString("roleName"));
			orderParam.setsId(jo.getString("sId"));
			orderParam.setCpOrderId(jo.getString("cpOrderId"));
			FoyoJPSDK.getInstance().subPay(orderParam);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**********************************项目sdk相关接口 start**********************/
	/**
	 * 
	 * @param sdkName 要调用的sdk名称标识   如果是自己的sdk  名称就是 FYJa
	 * @param funcName 要调用的sdk 函数名
	 * @param infoJson 函数的执行数据
	 */
	public String FYSDK2BridgeCallFunc(final String sdkName,final String funcName,final String infoJson) {
		// Returns "" at once; the real work runs later in the Runnable, so results reach Unity
		// only through UnitySendMessage, never through this return value.
		Log.d("FoyoJPSDK","[fyJapan sdk and] SDK2BridgeCallFunc  funcName="+funcName+",infoJson="+infoJson);
		// runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
		// posts it, so every SDK call below happens on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				// 自有sdk接口调用入口
				if("FYJa".equals(sdkName)){
					if ("quickLogin".equals(funcName)) {//快速登陆
						FoyoJPSDK.getInstance().quickLogin();
					} else if ("lineLogin".equals(funcName)) { //LINE登陆
						FoyoJPSDK.getInstance().lineLogin();
					}else if ("logout".equals(funcName)) {//注销
						FoyoJPSDK.getInstance().logout();
					}else if ("pay".equals(funcName)) {//充值
						pay(infoJson);
					}else if ("subPay".equals(funcName)) {//订阅
						subPay(infoJson);
					}else if ("getMigrationCode".equals(funcName)) {//获取迁移码
						getMigrationCode();
					}else if ("queryMigrationCode".equals(funcName)) {//查询迁移码
						queryMigrationCode(infoJson);
					}else if ("confirmMigrationCode".equals(funcName)) {//确认迁移码
						confirmMigrationCode(infoJson);
					}else if ("unbindAccount".equals(funcName)) { // 账号解绑
						unbindAccount();
					}else if ("feedback".equals(funcName)) { // 反馈
						feedback(infoJson);
					}else if ("additionalEmail".equals(funcName)) {// 验证邮箱
						additionalEmail(infoJson);
					}else if ("accountLink".equals(funcName)) { // 账号授权进游戏
						setAccounLink(infoJson);
					}else if ("accountLinkCheck".equals(funcName)) { //账号授权检测
						accountLinkCheck();
					}

				}else if("FYJaStatistic".equals(sdkName)){
					// 统计sdk接口调用入口
					Statistic.getInstance().execute(funcName, infoJson);
				}
			}
		});
		return "";
	}

	/**
	 * Ignores both arguments and returns an empty string.
	 */
	public String FYSDK2BridgeDoInit(String sdkName, String inputData) {
		return "";
	}

	/**
	 * 初始化sdk相关参数
     */
	public void InitSdk(){
		Log.d("FoyoJPSDK","[fyJapan sdk and] InitSdk");
		// The SDK receives the activity through init and onCreate before any result listener is
		// set here.
		FoyoJPSDK.getInstance().init(this);
		FoyoJPSDK.getInstance().onCreate(this);
		FoyoJPSDK.getInstance().setInitStatusListener(new JPInitStatusListener() {
			@Override
			public void initSuccess() {
				// Both init outcomes go to FYJapanInitCallback; success carries an empty message,
				// and failure carries errMsg but not errCode.
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanInitCallback", CreateCallbackData(StatusEnum.Success, "").toString());
			}

			@Override
			public void initFail(int errCode, String errMsg) {

				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanInitCallback", CreateCallbackData(StatusEnum.Fail, errMsg).toString());
			}
		});

		// 设置登录回调监听
		FoyoJPSDK.getInstance().setLoginListener(new JPLoginListener() {
			@Override
			public void loginSuccess(LoginResult result) {
				JSONObject jo = null;
				try {
					// put returns the same JSONObject, so the chain adds uid, token and extra to
					// the base {"status":"Success","message":""}.
					jo = CreateCallbackData(StatusEnum.Success)
							.put("uid",result.uid)
							.put("token",result.token)
							.put("extra",result.extra);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanLoginCallback", jo.toString());
			}

			@Override
			public void loginFail(int code, String msg) {
				// Login failure includes both the SDK code as "errCode" and its message.
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanLoginCallback", CreateCallbackData(StatusEnum.Fail, msg, code).toString());
			}

			@Override
			public void loginCancel() {

				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanLoginCallback", CreateCallbackData(StatusEnum.Cancel).toString());
			}
		});
		// 设置登出回调监听
		FoyoJPSDK.getInstance().setLogoutListener(new JPLogoutListener() {
			@Override
			public void LogoutSuccess() {

				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanLogoutCallback", CreateCallbackData(StatusEnum.Success).toString());
			}

			@Override
			public void LogoutFailed(String tips) {

				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanLogoutCallback", CreateCallbackData(StatusEnum.Fail,tips).toString());
			}
		});
		// 设置支付回调监听
		FoyoJPSDK.getInstance().setPayListener(new JPPayListener() {
			@Override
			public void onSuccess(PayResult result) {
				JSONObject jo = null;
				try {
					jo = CreateCallbackData(StatusEnum.Success)
							.put("goodsId",result.goodsId)
							.put("platformOrderId",result.platformOrderId)
							.put("message",result.message);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanPayCallback", jo.toString());
			}

			@Override
			public void onGpStatus(String statusMsg) {
				// onGpStatus is reported to Unity as a Fail status with the status text as
				// message, on the same method as payment success.
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanPayCallback", CreateCallbackData(StatusEnum.Fail,statusMsg).toString());

			}
			@Override
			public void onCancel() {
  				// Cancel sends only {"status":"Cancel","message":""}.
  				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanPayCallback", CreateCallbackData(StatusEnum.Cancel).toString());
			}
		});

		// All five auth-link events go to FYJapanAuthLinkCallback, so Unity must tell them apart
		// by "status": "linked", "linksuccess" and "unLinkSuccess" are literal strings here, while
		// failure and login use the StatusEnum names.
		FoyoJPSDK.getInstance().setAuthLinkListener(new JPAuthLinkListener() {
			@Override
			public void onFail(int errCode, String msg) {

				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanAuthLinkCallback", CreateCallbackData(StatusEnum.Fail,msg,errCode).toString());
			}

			@Override
			public void linked(String roleId, ArrayList<FyjpRoleInfo> arrayList) {
				// The role list argument is not forwarded; only roleId is sent, as the message.
				JSONObject jo = new JSONObject();
				try {
					jo.put("status","linked");
					jo.put("message",roleId);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanAuthLinkCallback", jo.toString());
			}

			@Override
			public void linkSuccess(String roleId) {
				JSONObject jo = new JSONObject();
				try {
					jo.put("status","linksuccess");
					jo.put("message",roleId);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanAuthLinkCallback", jo.toString());
			}

			@Override
			public void unLinkSuccess(String roleId) {
				JSONObject jo = new JSONObject();
				try {
					jo.put("status","unLinkSuccess");
					jo.put("message",roleId);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanAuthLinkCallback", jo.toString());
			}

			@Override
			public void loginSuccess(LoginResult result) {
				JSONObject jo = null;
				try {
					// Same fields as ordinary login plus the nickname, which Unity reads under the
					// key "nickNam" exactly as written.
					jo = CreateCallbackData(StatusEnum.Success)
							.put("uid",result.uid)
							.put("nickNam",result.nickName)
							.put("token",result.token)
							.put("extra",result.extra);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanAuthLinkCallback", jo.toString());
			}
		});
	}

	/**
	 * 账号授权检测
	 */
	public void accountLinkCheck(){
		// The check is issued each time Unity asks, with a fresh callback that reports to
		// FYJapanAccountLinkCheckCallback.
		FoyoJPSDK.getInstance().accountLinkCheck(new JPIsLinkCallback() {
			@Override
			public void onSuccess(int identity, String msg) {
				// On success the identity integer travels in the "errCode" field, e.g. identity 1
				// gives {"status":"Success","errCode":1,"message":msg}.
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanAccountLinkCheckCallback", CreateCallbackData(StatusEnum.Success, msg,identity).toString());
			}

			@Override
			public void onFail(int code, String msg) {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanAccountLinkCheckCallback", CreateCallbackData(StatusEnum.Fail, msg,code).toString());
			}
		});
	}
	/**
	 * 绑定邮箱
	 */
	public void additionalEmail(String json){

		// When no user is logged in, the method returns without calling the SDK or sending any
		// callback to Unity.
		if (!FoyoJPSDK.getInstance().isLogin()) {
			return;
		}
		// If the JSON lacks "email", the key stays "" and the SDK is still called with it.
		String email = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			 email = jsonObject.getString("email");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		FoyoJPSDK.getInstance().additionalEmail(email, new JPResultCallback() {
			@Override
			public void onSuccess() {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanAdditionalEmailCallback", CreateCallbackData(StatusEnum.Success).toString());
			}
			@Override
			public void onFail(String str) {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanAdditionalEmailCallback", CreateCallbackData(StatusEnum.Fail, str).toString());
			}
		});
	}

	/**
	 * 账号解绑
	 */
	public void unbindAccount(){

		// No input is parsed; success and failure both go to FYJapanUnbindAccountCallback.
		FoyoJPSDK.getInstance().unbindAccount(new JPResultCallback(){
			@Override
			public void onSuccess() {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanUnbindAccountCallback", CreateCallbackData(StatusEnum.Success).toString());
			}
			@Override
			public void onFail(String str) {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanUnbindAccountCallback", CreateCallbackData(StatusEnum.Fail, str).toString());
			}
		});
	}

	/**
	 * 获取反馈链接
     */
	public void feedback(String json) {
		// No callback is registered and nothing is sent to Unity from here; a missing key among
		// uuid, roleId, roleName, serverId and serverName skips the SDK call.
		try {

			JSONObject jo = new JSONObject(json);
			String uuid = jo.getString("uuid");
			FyjpRoleInfo fyjpRoleInfo = new FyjpRoleInfo();
			fyjpRoleInfo.roleId = jo.getString("roleId");
			fyjpRoleInfo.roleName = jo.getString("roleName");
			fyjpRoleInfo.serverId = jo.getString("serverId");
			fyjpRoleInfo.serverName = jo.getString("serverName");
			FoyoJPSDK.getInstance().feedback(fyjpRoleInfo,uuid);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取迁移码
	 */
	public void getMigrationCode(){
		// A fresh callback is registered for each request.
		FoyoJPSDK.getInstance().getMigrationCode(new JPMigrationCallback() {
			@Override
			public void onSuccess(String code, String msg) {
				// 迁移码获取成功，发送给Unity
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanGetMigrationCallback", CreateCallbackData(StatusEnum.Success,code).toString());
			}

			@Override
			public void onFail(String str) {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanGetMigrationCallback", CreateCallbackData(StatusEnum.Fail,str).toString());
			}
		});
	}
	/**
	 * 确认迁移码
	 */
	public void confirmMigrationCode(String json){
		// A missing "migrationCode" leaves key as "" and the confirm call still goes to the SDK.
		String key = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			key = jsonObject.getString("migrationCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		FoyoJPSDK.getInstance().confirmMigrationCode(key, new JPResultCallback() {
			@Override
			public void onSuccess() {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanConfirmMigrationCallback", CreateCallbackData(StatusEnum.Success).toString());
			}
			@Override
			public void onFail(String str) {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanConfirmMigrationCallback", CreateCallbackData(StatusEnum.Fail, str).toString());
			}
		});
	}
	/**
	 * 查询迁移码
	 */
	public void queryMigrationCode(String json){
		// Reads the same "migrationCode" key as confirmMigrationCode; on success Unity gets only a
		// status, with no code data.
		String key = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			key = jsonObject.getString("migrationCode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		FoyoJPSDK.getInstance().queryMigrationCode(key, new JPResultCallback() {
			@Override
			public void onSuccess() {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanQueryMigrationCallback", CreateCallbackData(StatusEnum.Success).toString());
			}
			@Override
			public void onFail(String str) {
				UnityPlayer.UnitySendMessage("FYSDK2BridgeCallback", "FYJapanQueryMigrationCallback", CreateCallbackData(StatusEnum.Fail, str).toString());
			}
		});
	}
	/**
	 * 账号授权登入账号
	 */
	public void setAccounLink(String json){
		String lintType = "";
		int linkType;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The JSON key is "lintType" as spelled here, and its value is a string parsed to an
			// int, e.g. "2" becomes 2.
			lintType = jsonObject.getString("lintType");
			linkType = Integer.parseInt(lintType);
		} catch (JSONException | NumberFormatException e) {
			// Like feedback: without a numeric link type the SDK is not called and no callback follows.
			e.printStackTrace();
			return;
		}

		FoyoJPSDK.getInstance().accountLink(linkType);
	}

	/**********************************项目sdk相关接口 end**********************/

	/**********************************以下是安卓生命周期函数 start**********************/

	@Override
	public void onCreate(Bundle bundle) {
		Log.i("FoyoJPSDK","onCreate123");
		super.onCreate(bundle);

		// InitSdk runs after super.onCreate, so the activity is set up before the SDK is given it
		// and before listeners are registered.
		InitSdk();
	}

	@Override
	public void onDestroy() {
		Log.i("FoyoJPSDK","onActivityResult");
		super.onDestroy();
		// SDK teardown runs after the activity's own onDestroy.
		FoyoJPSDK.getInstance().onDestory();
	}

	@Override
	public void onResume() {
		Log.i("FoyoJPSDK","onActivityResult");
		super.onResume();
		// The SDK is resumed after the activity, with the activity passed in.
		FoyoJPSDK.getInstance().onResume(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("FoyoJPSDK","onActivityResult");
		// The SDK gets the result first; only when it returns false does the base class handle it,
		// so a result is never handled by both.
		if (!FoyoJPSDK.getInstance().onActivityResult(requestCode,resultCode,data)){
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		Log.i("FoyoJPSDK","onRequestPermissionsResult");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go to the base class first and then always to the SDK.
		FoyoJPSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	public void onPause() {
		Log.i("FoyoJPSDK","onActivityResult");
		super.onPause();
		// The SDK is paused after the activity's own onPause.
		FoyoJPSDK.getInstance().onPause(this);

	}
	@Override
	public void onNewIntent(Intent intent) {
		Log.i("FoyoJPSDK","onActivityResult");
		super.onNewIntent(intent);

		// The new intent is passed to the SDK with the activity after the base class has handled
		// it.
		FoyoJPSDK.getInstance().onNewIntent(this,intent);

	}
	/**********************************以下是安卓生命周期函数 end**********************/
}
