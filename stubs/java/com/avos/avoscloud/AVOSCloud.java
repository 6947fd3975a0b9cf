// Stand-in for LeanCloud's AVOSCloud: keeps the application context; there is no cloud service,
// so the app id and key are not used.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    public static Context applicationContext;

    private AVOSCloud() {
    }

    public static void initialize(Context context, String applicationId, String clientKey) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    /**
     * Ignores its argument, while the real SDK turns its debug logging on or off.
     */
    public static void setDebugLogEnabled(boolean enabled) {
    }
}
