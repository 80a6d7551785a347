package com.melretec.vjpsdk.agent.listener;

/**
 * Result of confirming a migration code.
 */
public interface JPConfirmMigrationCallback {
    /**
     * The migration is done; userId is the account now on this device.
     */
    void onSuccess(String userId);

    void onFail(String msg);
}
