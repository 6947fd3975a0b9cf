/*
 * Main-thread end of the scan loop: DecodeTask sends DECODED with its Result or FAILED with null,
 * and this handler calls back into the activity.
 */
package cn.lorvarex.holidaymarket.activities.barcode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;

/**
 * Runs on the main thread: a decoded frame opens its result, a frame without a code asks the
 * camera for the next one.
 */
class CaptureHandler extends Handler {
    /**
     * Message codes shared with DecodeTask; anything but DECODED is treated as a miss.
     */
    static final int FAILED = 0;
    static final int DECODED = 1;

    final CaptureActivity activity;

    CaptureHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DECODED) {
            activity.handleDecode((Result) msg.obj);
        } else {
            activity.requestFrame();
        }
    }
}
