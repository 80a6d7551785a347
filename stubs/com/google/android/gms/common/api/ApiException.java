// Stand-in for the Google Play services API failure, used by FoyoJPSDK.onActivityResult
// (flowType 52): a Google sign-in with no account fails with status 12501.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
    }
}
