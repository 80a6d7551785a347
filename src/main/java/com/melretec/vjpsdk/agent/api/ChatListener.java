/*
 * Its only work is a log line when response.b().f() is not 200; the other hooks are empty, so
 * nothing is reported back to any caller.
 */
package com.melretec.vjpsdk.agent.api;

import android.util.Log;

import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.h;

public final class ChatListener implements c {
    final SdkApi api;

    public ChatListener(SdkApi api) {
        this.api = api;
    }

    @Override
    public final void a(int what) {
    }

    @Override
    public final void b(int what) {
    }

    @Override
    public final void a(int what, h response) {
        if(response.b().f() != 200) {
            Log.e("JPSDK", "reset requestStatistic fail!");
        }

    }

    @Override
    public final void b(int what, h response) {
    }
}
