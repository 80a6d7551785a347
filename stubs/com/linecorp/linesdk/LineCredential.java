// Stand-in for LINE credentials, used by LineLoginRunnable (verifyToken's result) and
// FoyoJPSDK.onActivityResult flowType 50 (getAccessToken).
package com.linecorp.linesdk;

public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
