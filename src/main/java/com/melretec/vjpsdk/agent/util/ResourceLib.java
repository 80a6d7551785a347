package com.melretec.vjpsdk.agent.util;

import com.melretec.vjpsdk.agent.ui.JPApplication;

/**
 * Looks up the SDK's string resources by name, in the application's own package.
 */
public final class ResourceLib {

    private ResourceLib() {
    }

    /**
     * The id of the string resource with this name, or 0 when there is none.
     */
    public static int getStringId(String name) {
        return JPApplication.sContext.getResources().getIdentifier(name, "string", JPApplication.sContext.getPackageName());
    }

    /**
     * The text of the string resource with this name, in the current language.
     */
    public static String getStringFormResouse(String name) {
        return JPApplication.sContext.getString(getStringId(name));
    }
}
