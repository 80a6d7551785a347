package com.melretec.vjpsdk.agent.listener;

/**
 * Logout result.
 */
public interface JPLogoutListener {
    /**
     * Logged out.
     */
    void LogoutSuccess();

    /**
     * Logout failed, e.g. nobody was logged in.
     */
    void LogoutFailed(String tips);
}
