/*
 * Looks up this app's entry among the running processes by package name. It reports background
 * unless that entry's importance is exactly IMPORTANCE_FOREGROUND.
 */
package cn.lorvarex.holidaymarket.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether the app's process is in the background, that is, no longer the foreground
 * process that the user sees.
 */
public class ForegroundChecker {

    public static boolean isInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // With no process list, or with no entry matching the package name, the app counts as
        // being in the background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
