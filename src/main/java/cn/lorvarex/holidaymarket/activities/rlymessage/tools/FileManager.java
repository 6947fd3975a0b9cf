/*
 * Singleton created on the first getInstance call; later calls return the same object. init
 * accepts a context but does no work.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.tools;

import android.content.Context;

/**
 * Started by ImManager.init. Media file paths are built per message by MediaFileManager, so there
 * is nothing to prepare here.
 */
public class FileManager {

    private static FileManager instance;

    private FileManager() {
    }

    public static FileManager getInstance() {
        // Created on the first call and never reset.
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    public void init(Context context) {
    }
}
