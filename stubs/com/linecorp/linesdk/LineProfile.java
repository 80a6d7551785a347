// Stand-in for a LINE user profile, used by LineLoginRunnable and FoyoJPSDK.onActivityResult
// flowType 50 (getUserId).
package com.linecorp.linesdk;

public class LineProfile {
    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
