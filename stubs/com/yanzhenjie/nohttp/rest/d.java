/*
 * Stand-in for the NoHttp library's request class (obfuscated name d), written from its callers:
 * SdkApi and FoyoJPSDK add headers and parameters, SdkApi.executeRequest sets o (the what value).
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: URL, method, headers and parameters. Subclasses turn the answer's bytes into T.
 */
public abstract class d<T> {
    /** The what value of the request; set by SdkApi.executeRequest. */
    public int o;
    final String url;
    final RequestMethod method;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();

    public d(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Adds a header. */
    public void a(String name, String value) {
        headers.put(name, value);
    }

    /** Adds a parameter. */
    public void c(String name, String value) {
        params.put(name, value);
    }

    /** Adds every entry of a String to String map as a parameter. */
    public void a(Map map) {
        params.putAll(map);
    }

    /** The body of an HTTP answer as T. */
    abstract T parse(byte[] body);

    /** The body handed to the failure callback when the connection fails. */
    abstract T failure(Exception e);
}
