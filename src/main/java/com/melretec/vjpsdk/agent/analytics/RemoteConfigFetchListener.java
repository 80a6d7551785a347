package com.melretec.vjpsdk.agent.analytics;

import androidx.annotation.NonNull;

import com.melretec.vjpsdk.agent.util.JPLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion handler for the remote config fetch started by init; it only logs the result.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {

    @Override
    public final void onComplete(@NonNull Task<Boolean> task) {
        JPLog.log("remote config fetchAndActivate successful = " + task.isSuccessful());
    }
}
