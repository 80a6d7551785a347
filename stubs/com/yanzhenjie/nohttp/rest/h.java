/*
 * Stand-in for the NoHttp library's response class (obfuscated name h), written from its callers
 * (the listeners read response.b().f() and response.c()).
 */
package com.yanzhenjie.nohttp.rest;

/**
 * The answer to a request: its HTTP status (0 when the connection failed) and its body.
 */
public class h<T> {
    private final Headers headers;
    private final T body;

    h(int status, T body) {
        this.headers = new Headers(status);
        this.body = body;
    }

    /** The answer's headers; f() on them is the HTTP status. */
    public Headers b() {
        return headers;
    }

    /** The body: a String or a Bitmap, or the failure value of the request. */
    public T c() {
        return body;
    }

    public static final class Headers {
        private final int status;

        Headers(int status) {
            this.status = status;
        }

        /** The HTTP status code. */
        public int f() {
            return status;
        }
    }
}
