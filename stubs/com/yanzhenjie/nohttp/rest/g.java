/*
 * Stand-in for the NoHttp library's request queue (obfuscated name g), written from its caller
 * (SdkApi makes one, starts it with a() and queues every request with a(what, request, listener)).
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests one after another on its own worker thread over HttpURLConnection, and calls the
 * listener on the main looper: b(what), then a(what, h) for any HTTP answer or b(what, h) when the
 * connection fails, then a(what).
 */
public class g {
    private ExecutorService worker;

    /** Starts the worker thread (a daemon, so it never keeps the process alive). */
    public void a() {
        worker = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "nohttp-queue");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Queues a request. */
    public <T> void a(int what, d<T> request, c<T> listener) {
        worker.execute(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> listener.b(what));
            try {
                h<T> response = execute(request);
                main.post(() -> listener.a(what, response));
            } catch (Exception e) {
                h<T> response = new h<>(0, request.failure(e));
                main.post(() -> listener.b(what, response));
            }
            main.post(() -> listener.a(what));
        });
    }

    /**
     * GET sends the parameters as a query string, POST as an x-www-form-urlencoded body.
     */
    private static <T> h<T> execute(d<T> request) throws Exception {
        String query = encode(request.params);
        boolean post = request.method == RequestMethod.POST;
        String url = post || query.isEmpty() ? request.url
                : request.url + (request.url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(request.method.name());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            return new h<>(status, request.parse(body));
        } finally {
            connection.disconnect();
        }
    }

    /** "k1=v1&k2=v2" with URL-encoded names and values; a null value is sent as "". */
    private static String encode(Map<String, String> params) {
        StringJoiner query = new StringJoiner("&");
        for (Map.Entry<String, String> param : params.entrySet()) {
            String value = param.getValue() == null ? "" : param.getValue();
            query.add(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8) + "="
                    + URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        return query.toString();
    }
}
