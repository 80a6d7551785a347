package com.melretec.vjpsdk.agent.listener;

import android.graphics.Bitmap;

/**
 * Result of an image download.
 */
public interface JPImgCallback {
    void onSuccess(Bitmap bitmap);

    void onFail(String errMsg);
}
