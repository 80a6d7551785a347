// Stand-in for the LINE API client, used by LineApiHelper (built once), LineLoginRunnable
// (verifyToken, getCurrentAccessToken, getProfile) and LineLogoutRunnable (logout).
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public interface LineApiClient {
    LineApiResponse<LineCredential> verifyToken();

    LineApiResponse<LineAccessToken> getCurrentAccessToken();

    LineApiResponse<LineProfile> getProfile();

    LineApiResponse<?> logout();
}
