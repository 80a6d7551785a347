/*
 * Stand-in for the NoHttp library's listener base class (obfuscated name j), written from its
 * caller (ImageListener extends it and calls super.b(what, response)).
 */
package com.yanzhenjie.nohttp.rest;

/**
 * A listener whose methods do nothing; subclasses override what they need.
 */
public class j<T> implements c<T> {
    @Override
    public void b(int what) {
    }

    @Override
    public void a(int what, h<T> response) {
    }

    @Override
    public void b(int what, h<T> response) {
    }

    @Override
    public void a(int what) {
    }
}
