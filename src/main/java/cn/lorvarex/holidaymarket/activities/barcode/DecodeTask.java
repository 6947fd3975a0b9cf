/*
 * Runnable for the decode executor: it decodes its frame bytes through the activity and posts
 * exactly one message to the activity's handler.
 */
package cn.lorvarex.holidaymarket.activities.barcode;

import android.os.Message;

import com.google.zxing.Result;

/**
 * Decodes one preview frame on the decode thread and tells the scanner's handler the outcome.
 */
class DecodeTask implements Runnable {
    final CaptureActivity activity;
    private final byte[] data;

    DecodeTask(CaptureActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        Result result = activity.decode(data);
        // obj is null on a miss, where only the what code is read.
        Message.obtain(activity.handler, result != null ? CaptureHandler.DECODED : CaptureHandler.FAILED, result)
                .sendToTarget();
    }
}
