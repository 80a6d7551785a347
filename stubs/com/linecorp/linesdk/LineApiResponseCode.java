// Stand-in for the LINE SDK result codes, used by FoyoJPSDK.onActivityResult flowType 50
// (switch on LineLoginResult.getResponseCode()).
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR
}
