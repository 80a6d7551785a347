package com.melretec.vjpsdk.agent.listener;

/**
 * Result of asking for a migration code.
 */
public interface JPMigrationCallback {
    /**
     * code is the migration code; msg is its expiry as the server gives it.
     */
    void onSuccess(String code, String msg);

    void onFail(String msg);
}
