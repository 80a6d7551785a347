package com.melretec.vjpsdk.agent.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Request signing. Callers pass TreeMaps, so the query is in sorted key order.
 */
public final class SignUtil {

    private SignUtil() {
    }

    /**
     * MD5 (lower-case hex) of buildQuery(params) + "&key=" + keyName.
     */
    public static String sign(Map params, String keyName) {
        try {
            String text = buildQuery(params) + "&key=" + keyName;
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            // UTF-8 and MD5 are always present in the JDK.
            throw new IllegalStateException(e);
        }
    }

    /**
     * "k1=v1&k2=v2" in the map's iteration order. Each value is URL-encoded as UTF-8, and a null
     * value is written as "". Keys are written as given.
     */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            query.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return query.toString();
    }
}
