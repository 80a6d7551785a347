package com.melretec.vjpsdk.agent.api;

import com.melretec.vjpsdk.agent.listener.JPMigrationCallback;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

/**
 * Issues a migration code. On success it passes migration_code and expires as strings. Other
 * results arrive as "response code : N", for example "response code : 404".
 */
public final class MigrationCodeListener implements c {
    final SdkApi api;
    final JPMigrationCallback migrationCallback;

    public MigrationCodeListener(SdkApi api, JPMigrationCallback migrationCallback) {
        this.api = api;
        this.migrationCallback = migrationCallback;
    }

    @Override
    public final void a(int what) {
    }

    @Override
    public final void b(int what) {
    }

    @Override
    public final void a(int what, h response) {
        if(response.b().f() == 200) {
            new StringBuilder("requestMigrationCode onSucceed = ").append(SdkApi.responseString(response));
            boolean debug = SdkConfig.debug;
            String result = SdkApi.responseString(response);
            JPMigrationCallback callback = this.migrationCallback;
            ApiResponse apiResponse = new ApiResponse(result);
            if(apiResponse.isSuccess()) {
                apiResponse.getString("userid");
                callback.onSuccess(apiResponse.getString("migration_code"), apiResponse.getString("expires"));
            } else {
                callback.onFail(apiResponse.message);
            }
        } else {
            this.migrationCallback.onFail("response code : " + response.b().f());
        }

    }

    /**
     * A transport failure shows the network toast and passes the response text to the callback.
     */
    @Override
    public final void b(int what, h response) {
        new StringBuilder("onFailed = ").append(SdkApi.responseString(response));
        this.migrationCallback.onFail(SdkApi.responseString(response));
        this.api.showNetworkError();
    }
}
