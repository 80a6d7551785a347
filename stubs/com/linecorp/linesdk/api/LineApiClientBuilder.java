// Stand-in for the LINE API client builder, used by LineApiHelper's constructor.
package com.linecorp.linesdk.api;

import android.content.Context;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.LineTokenStore;

public class LineApiClientBuilder {

    /**
     * Both arguments are ignored, whereas the LINE SDK builds its client for the given channel.
     */
    public LineApiClientBuilder(Context context, String channelId) {
    }

    /**
     * A client on LineTokenStore: every call succeeds only while a token issued by the stand-in
     * login screen is current (not logged out).
     */
    public LineApiClient build() {
        return new LineApiClient() {
            @Override
            public LineApiResponse<LineCredential> verifyToken() {
                // Only the local store is checked, whereas the LINE SDK asks the LINE server to
                // verify the token.
                String token = LineTokenStore.token();
                return token == null ? LineApiResponse.error()
                        : LineApiResponse.success(new LineCredential(new LineAccessToken(token)));
            }

            @Override
            public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
                String token = LineTokenStore.token();
                return token == null ? LineApiResponse.error()
                        : LineApiResponse.success(new LineAccessToken(token));
            }

            @Override
            public LineApiResponse<LineProfile> getProfile() {
                String userId = LineTokenStore.userId();
                return userId == null ? LineApiResponse.error()
                        : LineApiResponse.success(new LineProfile(userId));
            }

            @Override
            public LineApiResponse<?> logout() {
                LineTokenStore.revoke();
                return LineApiResponse.success(null);
            }
        };
    }
}
