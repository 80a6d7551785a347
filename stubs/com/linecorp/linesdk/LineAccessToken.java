// Stand-in for a LINE access token, used by LineLoginRunnable and FoyoJPSDK.onActivityResult
// flowType 50 (getTokenString).
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
