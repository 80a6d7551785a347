package com.melretec.vjpsdk.agent.util;

import android.util.Base64;

/**
 * Decodes the fields of a push payload, which the server sends Base64-encoded.
 */
public final class DecodeUtil {

    private DecodeUtil() {
    }

    /**
     * Base64-decodes the text; "" gives an empty array.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
