// Stand-in for LeanCloud's PushService: there is no push server, so setting the activity a push
// opens does nothing.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

    private PushService() {
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
    }
}
