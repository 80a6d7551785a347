/*
 * Completion listener for a Play services Task<Void>. Whether the task succeeds or fails,
 * onComplete only writes the task to JPLog. It also keeps a GooglePlugin reference.
 */
package com.melretec.vjpsdk.agent.login;

import androidx.annotation.NonNull;

import com.melretec.vjpsdk.agent.util.JPLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RevokeAccessListener implements OnCompleteListener<Void> {

    final GooglePlugin plugin;

    public RevokeAccessListener(GooglePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        JPLog.log("revokeAccess task = " + task);
    }
}
