/*
 * Turns a named statistics event plus a JSON string of fields into a string map and forwards it to
 * the matching method on the FoyoJPStatistic singleton. Callers fetch the shared instance with
 * getInstance and call execute(method, info). The constructor runs init, which fills methodMap
 * with one handler per event name before any execute call can reach it. Most handlers parse info,
 * copy chosen keys into a fresh HashMap, add fixed values or a timestamp, and make one SDK call.
 * JSON errors are caught and printed in execute, so a bad payload drops that event without
 * reaching the caller.
 */
package com.mirodex.projectc;

import com.melretec.vjpsdk.agent.statistics.FoyoJPStatistic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the event-name table and the private per-event converters; execute is the only public way
 * to reach them.
 */
public class Statistic {
    /**
     * Callback stored per event name; it may throw JSONException so each handler can use getString
     * without catching, leaving the catch to execute.
     */
    public interface ProcessingMethod {
        void method(String info) throws JSONException;
    }

    /**
     * Shared instance, created lazily by getInstance; it is public and writable, so code elsewhere
     * can replace it.
     */
    public static Statistic _main;
    /**
     * Event name to handler, filled once by init; a later put under the same name replaces the
     * earlier handler.
     */
    public Map<String, ProcessingMethod> methodMap = new HashMap<String, ProcessingMethod>();

    /**
     * Returns the same instance on every call once created; the first call constructs it, which
     * also runs init.
     */
    public static Statistic getInstance() {
        if (_main == null) {
            _main = new Statistic();
        }
        return _main;
    }

    /**
     * The constructor is public, so a second instance can exist beside _main with its own,
     * identically filled map.
     */
    public Statistic() {
        init();
    }

    /**
     * Registers thirteen event names, each bound to the private method of the same name; the names
     * are the strings callers pass to execute.
     */
    private void init() {
        // 开始新用户创建角色
        methodMap.put("createRole", new ProcessingMethod() {
            public void method(String info) throws JSONException { createRole(info); }
        });

        // 开始加载游戏数据
        methodMap.put("enterGame", new ProcessingMethod() {
            public void method(String info) throws JSONException { enterGame(info); }
        });

        // 角色升级
        methodMap.put("roleLevelUp", new ProcessingMethod() {
            public void method(String info) throws JSONException { roleLevelUp(info); }
        });

        // 玩家购买道具
        methodMap.put("purchaseProps", new ProcessingMethod() {
            public void method(String info) throws JSONException { purchaseProps(info); }
        });

        // 玩家增加元宝
        methodMap.put("addCoin", new ProcessingMethod() {
            public void method(String info) throws JSONException { addCoin(info); }
        });

        // 玩家消耗元宝
        methodMap.put("consumeCoin", new ProcessingMethod() {
            public void method(String info) throws JSONException { consumeCoin(info); }
        });

        // 新手引导
        methodMap.put("tutorial", new ProcessingMethod() {
            public void method(String info) throws JSONException { tutorial(info); }
        });

        // 完成游戏预加载
        methodMap.put("completeLoadRes", new ProcessingMethod() {
            // This handler, like activeApp and chargeFail, ignores info, so any string, including
            // an empty one, works.
            public void method(String info) { completeLoadRes(info); }
        });

        // 激活app
        methodMap.put("activeApp", new ProcessingMethod() {
            public void method(String info) { activeApp(info); }
        });

        // 支付成功
        methodMap.put("purchaseSucc", new ProcessingMethod() {
            public void method(String info) throws JSONException { purchaseSucc(info); }
        });

        // 支付拉取失败
        methodMap.put("chargeFail", new ProcessingMethod() {
            public void method(String info) { chargeFail(info); }
        });

        // 自定义统计事件
        methodMap.put("customEvent", new ProcessingMethod() {
            public void method(String info) {
                customEvent(info);
            }
        });

        // 聊天
        methodMap.put("roleChatData", new ProcessingMethod() {
            public void method(String info) throws JSONException {
                roleChatData(info);
            }
        });
    }

    /**
     * Looks up the handler for method and passes info unchanged; the lookup is case-sensitive and
     * exact.
     */
    public void execute(String method, String info) {
        try {
            // For a name not registered in init, get returns null and this line throws
            // NullPointerException, which the catch below does not handle.
            methodMap.get(method).method(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field is read with getString, so a missing key throws before any SDK call; the map is
     * never sent half-filled.
     */
    private void createRole(String info) throws JSONException{
        JSONObject json = new JSONObject(info);

        HashMap<String, String> user = new HashMap<String, String>();
        user.put("server_id", json.getString("server_id"));                                 // 区服编号
        user.put("role_id", json.getString("role_id"));                                     // 角色id
        user.put("Appsflyer_DeviceId", json.getString("Appsflyer_DeviceId"));               // 玩家设备id
        user.put("Appsflyer_channel", json.getString("Appsflyer_channel"));                 // 玩家渠道id
        user.put("server_name", json.getString("server_name"));                             // 角色出生区名称
        user.put("role_name", json.getString("role_name"));                                 // 角色名字
        // Seconds since the epoch as a string, from integer division of milliseconds, e.g.
        // 1700000000123 / 1000 gives "1700000000".
        user.put("role_create_time", "" + System.currentTimeMillis() / 1000);               // 角色创建时间
        // Level and VIP level are always sent as "1" here, whatever the JSON holds, since this
        // event marks a new role.
        user.put("role_level", "1");                                                        // 角色初始等级
        user.put("role_vip_level", "1");                                                    // 角色初始vip等级
        FoyoJPStatistic.getInstance().createRole(user);
    }

    /**
     * Same fields as createRole plus role_coin; role_create_time is the current time, not a value
     * read from the payload.
     */
    private void enterGame(String info) throws JSONException {
        JSONObject json = new JSONObject(info);

        HashMap<String, String> user = new HashMap<String, String>();
        user.put("server_id", json.getString("server_id"));                                 // 区服编号
        user.put("role_id", json.getString("role_id"));                                     // 角色id
        user.put("Appsflyer_DeviceId", json.getString("Appsflyer_DeviceId"));               // 玩家设备id
        user.put("Appsflyer_channel", json.getString("Appsflyer_channel"));                 // 玩家渠道id
        user.put("server_name", json.getString("server_name"));                             // 角色出生区名称
        user.put("role_name", json.getString("role_name"));                                 // 角色名字
        user.put("role_create_time", "" + System.currentTimeMillis() / 1000);               // 角色创建时间
        user.put("role_level", "1");                                                        // 角色初始等级
        user.put("role_vip_level", "1");                                                    // 角色初始vip等级
        // Only this key separates the map from createRole's; without it in the JSON the whole
        // event is dropped.
        user.put("role_coin", json.getString("role_coin"));                                 // 元宝数量
        FoyoJPStatistic.getInstance().enterGame(user);
    }

    /**
     * The level before and after the change both come from the payload; nothing checks that
     * role_level is higher than role_level_before.
     */
    private void roleLevelUp(String info) throws JSONException {
        JSONObject json = new JSONObject(info);

        HashMap<String, String> user = new HashMap<String, String>();
        user.put("server_id", json.getString("server_id"));                                 // 区服编号
        user.put("role_id", json.getString("role_id"));                                     // 角色id
        user.put("Appsflyer_DeviceId", json.getString("Appsflyer_DeviceId"));               // 玩家设备id
        user.put("Appsflyer_channel", json.getString("Appsflyer_channel"));                 // 玩家渠道id
        user.put("server_name", json.getString("server_name"));                             // 角色出生区名称
        user.put("role_name", json.getString("role_name"));                                 // 角色名字
        user.put("role_level_before", json.getString("role_level_before"));                 // 角色升级前等级
        user.put("role_level", json.getString("role_level"));                               // 角色当前等级
        // VIP level is fixed at "1" rather than read from the JSON.
        user.put("role_vip_level", "1");                                                    // 角色vip等级
        FoyoJPStatistic.getInstance().roleLevelUp(user);
    }

    /**
     * Unlike the other role events, this payload needs no device or channel keys.
     */
    private void purchaseProps(String info) throws JSONException {
        JSONObject json = new JSONObject(info);

        HashMap<String, String> user = new HashMap<String, String>();
        user.put("server_id"             , json.getString("server_id"));					// 区服编号
        user.put("role_id"               , json.getString("role_id"));					    // 角色id
        // The device and channel keys are sent as empty strings, so the SDK still receives them.
        user.put("Appsflyer_DeviceId"    , "");				// 玩家设备id
        user.put("Appsflyer_channel"     , "");				// 玩家渠道id
        user.put("goods_item_id"         , json.getString("goods_item_id"));			    // 道具id
        user.put("goods_item_name"       , json.getString("goods_item_name"));			    // 道具名称
        user.put("goods_item_num"        , json.getString("goods_item_num"));		    	// 购买数量
        user.put("goods_item_price"      , json.getString("goods_item_price"));		        // 道具单价
        FoyoJPStatistic.getInstance().purchaseProps(user);
    }

    /**
     * Needs eleven keys in the JSON; the twelfth, time_tamp, is added here.
     */
    private void addCoin (String info) throws JSONException {
        JSONObject json = new JSONObject(info);

        HashMap<String, String> user = new HashMap<String, String>();
        user.put("server_id", json.getString("server_id"));                                 // 区服编号
        user.put("role_id", json.getString("role_id"));                                     // 角色id
        user.put("Appsflyer_DeviceId", json.getString("Appsflyer_DeviceId"));               // 玩家设备id
        user.put("Appsflyer_channel", json.getString("Appsflyer_channel"));                 // 玩家渠道id
        user.put("currency_name", json.getString("currency_name"));                         // 货币名称
        user.put("coin_add_type", json.getString("coin_add_type"));                         // 元宝流水类型
        user.put("pay_amount", json.getString("pay_amount"));                               // 支付金额
        user.put("goods_item_id", json.getString("goods_item_id"));                         // 道具ID
        user.put("coin_name", json.getString("coin_name"));                                 // 元宝名称
        user.put("role_add_coin_num", json.getString("role_add_coin_num"));                 // 元宝数量
        user.put("role_coin",  json.getString("role_coin"));                                // 当前元宝余额
        // Same seconds timestamp as in createRole, stored under the key time_tamp.
        user.put("time_tamp", ""+System.currentTimeMillis()/1000);                          // 时间戳
        FoyoJPStatistic.getInstance().addCoin(user);
    }

    /**
     * Mirrors addCoin with consume-side keys, but adds no timestamp.
     */
    private void consumeCoin(String info) throws JSONException {
        JSONObject json = new JSONObject(info);

        HashMap<String, String> user = new HashMap<String, String>();
        user.put("server_id", json.getString("server_id"));                                 // 区服编号
        user.put("role_id", json.getString("role_id"));                                     // 角色id
        user.put("Appsflyer_DeviceId", json.getString("Appsflyer_DeviceId"));               // 玩家设备id
        user.put("Appsflyer_channel", json.getString("Appsflyer_channel"));                 // 玩家渠道id
        user.put("goods_item_id", json.getString("goods_item_id"));                         // 道具ID
        user.put("coin_name", json.getString("coin_name"));                                 // 元宝名称
        user.put("role_consume_coin_num", json.getString("role_consume_coin_num"));         // 元宝数量
        user.put("role_coin", json.getString("role_coin"));                                 // 当前元宝余额
        user.put("coin_consume_type", json.getString("coin_consume_type"));                 // 元宝消耗类型
        FoyoJPStatistic.getInstance().consumeCoin(user);
    }

    /**
     * Only novice_guide_steps is read from the payload; other keys in it are ignored.
     */
    private void tutorial(String info) throws JSONException {
        JSONObject json = new JSONObject(info);

        HashMap<String, String> user = new HashMap<String, String>();
        // The role level is fixed at "1" for every tutorial step.
        user.put("role_level"               , "1");                                         // 角色等级
        user.put("novice_guide_steps"       , json.getString("novice_guide_steps"));		// 新手引导项id

        FoyoJPStatistic.getInstance().tutorial(user);
    }

    /**
     * The SDK method takes no arguments, so info is neither parsed nor checked.
     */
    private void completeLoadRes(String info) {
        FoyoJPStatistic.getInstance().completeLoadRes();
    }

    /**
     * Ignores info and calls the argument-less SDK activation method.
     */
    private void activeApp(String info) {
        FoyoJPStatistic.getInstance().activeApp();
    }

    /**
     * 支付成功
     */
    private void purchaseSucc(String info) throws JSONException {
        // Sends only pay_amount; other fields in the payload are ignored.
        JSONObject json = new JSONObject(info);

        HashMap<String, String> user = new HashMap<String, String>();
        user.put("pay_amount"   , json.getString("pay_amount"));
        FoyoJPStatistic.getInstance().purchaseSucc(user);
    }

    /**
     * 支付拉取失败
     */
    private void chargeFail(String info) {
        // Ignores info; the SDK call carries no details of the failure.
        FoyoJPStatistic.getInstance().chargeFail();
    }

    /**
     * 自定义统计事件
     */
    private void customEvent(String info) {
        // The raw info string goes to the SDK unparsed, so this handler never throws JSONException
        // and any format is accepted here.
        FoyoJPStatistic.getInstance().customEvent(info);
    }

    /**
     * 聊天
     */
    private void roleChatData(String info) throws JSONException {
        // All twelve keys are required, including chat_to_roleid and chat_to_rolename; a message
        // that is not private must still carry them, even as empty strings, or getString throws.
        JSONObject json = new JSONObject(info);

        HashMap<String, String> user = new HashMap<String, String>();
        user.put("server_name"     , json.getString("server_name"));         //区服显示名称
        user.put("server_id"       , json.getString("server_id"));           //区服编号
        user.put("role_id"         , json.getString("role_id"));             //角色id
        user.put("role_name"       , json.getString("role_name"));           //角色名字
        user.put("role_level"      , json.getString("role_level"));          //角色等级
        user.put("chat_channal"    , json.getString("chat_channal"));        //聊天频道
        user.put("chat_type"       , json.getString("chat_type"));           //聊天类型
        user.put("chat_content"    , json.getString("chat_content"));        //聊天内容
        user.put("chat_send_time"  , json.getString("chat_send_time"));      //聊天时间
        user.put("chat_to_roleid"  , json.getString("chat_to_roleid"));      //私聊时接收方角色id
        user.put("chat_to_rolename", json.getString("chat_to_rolename"));    //私聊时接收方角色名字
        user.put("ip"              , json.getString("ip"));                  //角色的ip
        // chat_send_time is taken from the payload as sent, unlike the locally generated
        // timestamps in createRole and addCoin.
        FoyoJPStatistic.getInstance().roleChatData(user);
    }
}
