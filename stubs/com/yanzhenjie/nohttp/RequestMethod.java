/*
 * Stand-in for the NoHttp library's request method enum, written from its callers
 * (SdkApi, FoyoJPSDK and the push service build their requests with it).
 */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST
}
