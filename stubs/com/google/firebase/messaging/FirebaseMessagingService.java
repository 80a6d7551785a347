// Stand-in for the Firebase messaging service base class, extended by
// agent.service.JPFirebaseMessagingService; whoever delivers a push calls onNewToken and
// onMessageReceived on it directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * onCreate and onDestroy are Service's own.
 */
public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
