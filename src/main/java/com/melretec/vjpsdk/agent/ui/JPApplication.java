package com.melretec.vjpsdk.agent.ui;

import android.app.Application;
import android.content.Context;

/**
 * The application class. It keeps the application context for the SDK's utilities, which also
 * run where no activity exists (e.g. the push service).
 */
public class JPApplication extends Application {
    /**
     * The application context, set in onCreate.
     */
    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
