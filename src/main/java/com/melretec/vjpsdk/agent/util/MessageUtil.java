package com.melretec.vjpsdk.agent.util;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPLoginListener;
import com.melretec.vjpsdk.agent.model.LoginResult;
import com.melretec.vjpsdk.agent.model.UserInfo;

/**
 * Reports login outcomes to the game's login listener, and shows messages to the player.
 */
public final class MessageUtil {

    private MessageUtil() {
    }

    /**
     * Reports a successful login: the user becomes a LoginResult (uid, nickName, token, extra "").
     * Without a login listener nothing is reported.
     */
    public static void sendUserInfo(UserInfo userInfo) {
        LoginResult loginResult = new LoginResult();
        loginResult.uid = userInfo.getUserId();
        loginResult.nickName = userInfo.getNickName();
        loginResult.token = userInfo.getToken();
        loginResult.extra = "";
        JPLoginListener loginListener = FoyoJPSDK.getInstance().getLoginListener();
        if (loginListener != null) {
            loginListener.loginSuccess(loginResult);
        }
    }

    /**
     * Reports a failed login with code 0. Without a login listener nothing is reported.
     */
    public static void loginFail(String message) {
        JPLoginListener loginListener = FoyoJPSDK.getInstance().getLoginListener();
        if (loginListener != null) {
            loginListener.loginFail(0, message);
        }
    }

    /**
     * Shows the message as a toast.
     */
    public static void showMessage(String message) {
        FyjpToastUtil.showCustomToast(message);
    }
}
