package com.melretec.vjpsdk.agent.listener;

import com.melretec.vjpsdk.agent.model.FyjpRoleInfo;
import com.melretec.vjpsdk.agent.model.LoginResult;

import java.util.ArrayList;

/**
 * 账号绑定状态监听器
 */
public interface JPAuthLinkListener {

    //账号绑定成功
    void linkSuccess(final String msg);

    //已绑定了账号
    void linked(final String msg, final ArrayList<FyjpRoleInfo> list);

    /**
     * 游戏登录成功时，调用此接口，告知调用者游戏账号信息
     */
    void loginSuccess(final LoginResult loginResult);

    //解绑成功
    void unLinkSuccess(final String msg);

    //操作失败
    void onFail(int code, String msg);
}
