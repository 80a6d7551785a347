// Stand-in for a LINE SDK error, used by FoyoJPSDK.onActivityResult flowType 50, which reports
// getMessage() of a failed login.
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
