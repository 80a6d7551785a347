/*
 * Logs the user out of LINE through the shared static LineApiHelper.lineApiClient and ignores the
 * returned response.
 */
package com.melretec.vjpsdk.agent.login;

public final class LineLogoutRunnable implements Runnable {

    final LineApiHelper lineApiHelper;

    public LineLogoutRunnable(LineApiHelper lineApiHelper) {
        this.lineApiHelper = lineApiHelper;
    }

    @Override
    public final void run() {
        // Log out from LINE
        LineApiHelper.lineApiClient.logout();
    }
}
