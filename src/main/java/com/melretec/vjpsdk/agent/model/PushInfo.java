package com.melretec.vjpsdk.agent.model;

import android.graphics.Bitmap;

/**
 * A received push message, as shown in a notification. image is null when the push has none.
 */
public class PushInfo {
    public int id;
    public String title;
    public String body;
    public Bitmap image;
}
