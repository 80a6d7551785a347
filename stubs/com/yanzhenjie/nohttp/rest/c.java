/*
 * Stand-in for the NoHttp library's response listener (obfuscated name c), written from its
 * callers (the listeners in agent/api implement it; the queue g calls it on the main looper).
 */
package com.yanzhenjie.nohttp.rest;

public interface c<T> {
    /** The request starts. */
    void b(int what);

    /** An HTTP answer arrived (any status; response.b().f() holds it). */
    void a(int what, h<T> response);

    /** The connection failed. */
    void b(int what, h<T> response);

    /** The request is over, after a(int, h) or b(int, h). */
    void a(int what);
}
