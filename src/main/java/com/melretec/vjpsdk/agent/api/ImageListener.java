/*
 * Receives a Bitmap download and reports to a JPImgCallback. a(int, h) passes response.c() to
 * onSuccess as is, and b(int, h) runs the superclass handler before reporting onFail with the
 * fixed text "fail".
 */
package com.melretec.vjpsdk.agent.api;

import android.graphics.Bitmap;

import com.melretec.vjpsdk.agent.listener.JPImgCallback;
import com.yanzhenjie.nohttp.rest.h;
import com.yanzhenjie.nohttp.rest.j;

public final class ImageListener extends j<Bitmap> {
    final SdkApi api;
    final JPImgCallback imgCallback;

    public ImageListener(SdkApi api, JPImgCallback imgCallback) {
        this.api = api;
        this.imgCallback = imgCallback;
    }

    @Override
    public final void a(int what, h<Bitmap> response) {
        Bitmap bitmap = response.c();
        this.imgCallback.onSuccess(bitmap);
    }

    @Override
    public final void b(int what, h<Bitmap> response) {
        super.b(what, response);
        this.imgCallback.onFail("fail");
    }
}
