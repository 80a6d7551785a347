/*
 * Requests a migration code and reports to a JPMigrationCallback. On success onSuccess gets the
 * reply's migration_code and expires values as strings. A server failure passes its message, and a
 * result other than 200 passes text such as "response code : 500".
 */
package com.melretec.vjpsdk.agent.api;

import com.melretec.vjpsdk.agent.listener.JPMigrationCallback;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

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
            String result = SdkApi.responseString(response);
            ApiResponse apiResponse = new ApiResponse(result);
            if(apiResponse.isSuccess()) {
                // Both values are passed on as getString returns them; expires is not parsed.
                this.migrationCallback.onSuccess(apiResponse.getString("migration_code"), apiResponse.getString("expires"));
            } else {
                this.migrationCallback.onFail(apiResponse.message);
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
        this.migrationCallback.onFail(SdkApi.responseString(response));
        this.api.showNetworkError();
    }
}
