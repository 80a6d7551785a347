// Stand-in for the Play services job driver, used by JPFirebaseMessagingService.scheduleJob.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {

    public GooglePlayDriver(Context context) {
    }
}
