/*
 * Stand-in for the NoHttp library's image request (obfuscated name a), written from its caller
 * (the push service downloads a notification image with it).
 */
package com.yanzhenjie.nohttp.rest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * A request whose answer is decoded into a Bitmap of the given config. A failed connection gives
 * null. The scale type is accepted and not used.
 */
public class a extends d<Bitmap> {
    private final Bitmap.Config config;

    public a(String url, RequestMethod method, Bitmap.Config config, ImageView.ScaleType scaleType) {
        super(url, method);
        this.config = config;
    }

    @Override
    Bitmap parse(byte[] body) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        return BitmapFactory.decodeByteArray(body, 0, body.length, options);
    }

    @Override
    Bitmap failure(Exception e) {
        return null;
    }
}
