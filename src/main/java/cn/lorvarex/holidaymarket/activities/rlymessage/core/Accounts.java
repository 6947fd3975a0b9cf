/*
 * Static helpers: logout runs a server call and then three local clean-ups in a fixed order,
 * getLocalPath yields the current date-time text rather than a path, and the delete helpers remove
 * one file or the contents of a directory.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.core;

import android.content.Context;
import android.os.Environment;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.controller.FriendManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.LogoutRequest;
import cn.lorvarex.holidaymarket.util.TimeUtils;

import java.io.File;

/**
 * Account and local file helpers of the chat. All members are static and use the context that
 * ImManager.init was given.
 */
public class Accounts {

    private Accounts() {
    }

    /**
     * Logs the user out as the mine screen does: tells the server, clears the local user data,
     * closes the IM client and clears the friend settings.
     */
    public static void logout() {
        Context context = ImManager.getInstance().getContext();
        try {
            RequestManager.getInstance().createTransport(context).onResponse(new LogoutRequest(context));
        } catch (Exception e) {
            // The local state is cleared anyway.
            e.printStackTrace();
        }
        // The user data is cleared before the IM connection closes and the friend settings go;
        // unlike the server call, an exception from any of these three is not caught, so it
        // reaches the caller and skips the later steps.
        UserInfoStore.getInstance(context).logout();
        ImManager.getInstance().closeConnection();
        FriendManager.getInstance(context).clearAll();
    }

    /**
     * @return 当前时间，如 "2015-06-01 12:30:00"，消息的时间文字
     */
    public static String getLocalPath() {
        return TimeUtils.currentDateTime();
    }

    /**
     * Deletes one file; a blank path or a missing file is ignored.
     */
    public static void deleteLocalFile(String path) {
        if (path == null || path.trim().length() == 0) {
            return;
        }
        File file = new File(path);
        // isFile is false for a directory or a missing path, so a directory is never deleted here;
        // the boolean result of delete is ignored.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Deletes everything inside the directory; the directory itself is kept.
     */
    public static void deleteFiles(String dir) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, so such a path does
        // nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete only removes an empty
                // directory.
                deleteFiles(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
