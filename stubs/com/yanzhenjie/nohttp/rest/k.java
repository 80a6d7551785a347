/*
 * Stand-in for the NoHttp library's string request (obfuscated name k), written from its callers
 * (SdkApi, FoyoJPSDK and the push service).
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.StandardCharsets;

/**
 * A request whose answer is read as a UTF-8 String. A failed connection gives the error text.
 */
public class k extends d<String> {
    public k(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    String parse(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    String failure(Exception e) {
        return e.toString();
    }
}
