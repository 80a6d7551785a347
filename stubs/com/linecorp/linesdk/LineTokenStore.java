// Stand-in state, not a LINE SDK class: the one in-memory place where the stand-in login screen
// (auth.LineLoginActivity) records the token it issues and the stand-in client
// (api.LineApiClientBuilder's client, used by LineLoginRunnable/LineLogoutRunnable) reads and
// revokes it. Lasts for the process only.
package com.linecorp.linesdk;

import java.util.UUID;

public final class LineTokenStore {
    private static String token;
    private static String userId;

    private LineTokenStore() {
    }

    /**
     * Issues a new random access token for the user and makes it the current one.
     */
    public static synchronized String issue(String user) {
        token = UUID.randomUUID().toString();
        userId = user;
        return token;
    }

    /**
     * The current token, or null when none was issued or it was logged out.
     */
    public static synchronized String token() {
        return token;
    }

    public static synchronized String userId() {
        return userId;
    }

    public static synchronized void revoke() {
        token = null;
        userId = null;
    }
}
