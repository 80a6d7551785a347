package com.melretec.vjpsdk.agent.listener;

import com.melretec.vjpsdk.agent.model.LoginResult;

/**
 * 登录回调
 */
public interface JPLoginListener {
    /**
     * 登录成功
     */
    void loginSuccess(LoginResult loginResult);

    /**
     * 登录取消
     */
    void loginCancel();

    /**
     * 登录失败
     */
    void loginFail(int code, String msg);
}
