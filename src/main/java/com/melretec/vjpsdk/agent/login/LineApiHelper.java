/*
 * Keeps one LINE API client in a static field, built by the private constructor when the singleton
 * is first created, and formats the query used for server login.
 */
package com.melretec.vjpsdk.agent.login;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;

public final class LineApiHelper {
    public static LineApiClient lineApiClient;

    /**
     * The activity and SdkConfig.lineChannelId are read when the singleton is created, so both
     * must be set before InstanceHolder is first touched.
     */
    private LineApiHelper() {
        if (lineApiClient == null) {
            LineApiClientBuilder apiClientBuilder = new LineApiClientBuilder(FoyoJPSDK.getInstance().getActivity(), SdkConfig.lineChannelId);
            lineApiClient = apiClientBuilder.build();
        }
    }

    /**
     * Values are inserted as given, e.g. uid "U1" and token "t" give "userId=U1&accessToken=t".
     */
    public static String buildAuthQuery(String uid, String accessToken) {
        return "userId=" + uid + "&accessToken=" + accessToken;
    }

    public static final class InstanceHolder {
        private static LineApiHelper sSingleton = new LineApiHelper();

        public static LineApiHelper getInstance() {
            return sSingleton;
        }
    }
}
