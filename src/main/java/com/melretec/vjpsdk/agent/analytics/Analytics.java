/*
 * Sends string key-value maps to Firebase Analytics as events through the single instance held by
 * InstanceHolder; firebaseAnalytics must be assigned before logEvent runs, since logEvent calls it
 * directly.
 */
package com.melretec.vjpsdk.agent.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public final class Analytics {
    public FirebaseAnalytics firebaseAnalytics;

    public static final class InstanceHolder {
        private static Analytics instance = new Analytics();

        public static Analytics getInstance() {
            return instance;
        }
    }


    //각 항목을 Bundle에 담아 Firebase 이벤트로 기록합니다.
    public final void logEvent(String eventString, HashMap<String, String> params) {
        // A null map skips logging entirely rather than sending an event without parameters.
        if(params == null){
            return;
        }
        Bundle bundle = new Bundle();
        for(String key : params.keySet()){
            bundle.putString(key, params.get(key));
        }
        firebaseAnalytics.logEvent(eventString, bundle);
    }
}
