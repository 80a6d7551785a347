// Stand-in for a LINE login result, used by FoyoJPSDK.onActivityResult flowType 50.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

/**
 * There is no ID token here, unlike the LINE SDK's result, which also offers getLineIdToken.
 */
public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineCredential lineCredential;
    private final LineProfile lineProfile;
    private final LineApiError errorData;

    LineLoginResult(LineApiResponseCode responseCode, LineCredential lineCredential,
                    LineProfile lineProfile, LineApiError errorData) {
        this.responseCode = responseCode;
        this.lineCredential = lineCredential;
        this.lineProfile = lineProfile;
        this.errorData = errorData;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    /** Set on SUCCESS only. */
    public LineCredential getLineCredential() {
        return lineCredential;
    }

    /** Set on SUCCESS only. */
    public LineProfile getLineProfile() {
        return lineProfile;
    }

    /** Set when not SUCCESS. */
    public LineApiError getErrorData() {
        return errorData;
    }
}
