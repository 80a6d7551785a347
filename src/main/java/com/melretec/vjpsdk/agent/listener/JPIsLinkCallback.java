/*
 * Callback for a link-status query: onSuccess carries isLink and userName, onFail a code and
 * message.
 */
package com.melretec.vjpsdk.agent.listener;

//判断是否绑定的回调函数
public interface JPIsLinkCallback {

    void onSuccess(int isLink, String userName);

    void onFail(int code, final String msg);
}
