// Stand-in for a LINE SDK call result, used by LineLoginRunnable (verifyToken,
// getCurrentAccessToken, getProfile) and LineLogoutRunnable (logout).
package com.linecorp.linesdk;

public class LineApiResponse<T> {
    private final boolean success;
    private final T responseData;

    private LineApiResponse(boolean success, T responseData) {
        this.success = success;
        this.responseData = responseData;
    }

    public static <T> LineApiResponse<T> success(T responseData) {
        return new LineApiResponse<>(true, responseData);
    }

    public static <T> LineApiResponse<T> error() {
        return new LineApiResponse<>(false, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResponseData() {
        return responseData;
    }
}
