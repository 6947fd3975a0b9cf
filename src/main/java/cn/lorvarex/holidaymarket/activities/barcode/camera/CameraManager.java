/*
 * Wraps android.hardware.Camera for the scanner: openDriver opens the default camera and binds the
 * surface, startPreview and stopPreview keep a previewing flag, and requestPreviewFrame sets a
 * one-shot callback only while previewing. The screen and preview sizes read in openDriver size
 * the framing square and map it into preview pixels, which buildLuminanceSource crops for the
 * decoder. closeDriver releases the camera and clears the cached rectangle, so each open computes
 * it again.
 */
package cn.lorvarex.holidaymarket.activities.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The device's back camera for the QR scanner: shows its preview on a surface, hands single
 * preview frames to a callback, and knows the framing rectangle (the square in the middle of the
 * screen that is scanned) on the screen and in the preview frame.
 */
public final class CameraManager {

    private final Context context;
    Camera camera;
    private Point screenResolution;
    private Camera.Size previewSize;
    private Rect framingRect;
    /**
     * Guards start, stop and frame requests so each does nothing when the camera is not in the
     * matching state.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the camera (once) and shows its preview on the holder's surface, turned for portrait. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() gives the first back-facing camera, or null when the device has none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        camera.setPreviewDisplay(holder);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        // Portrait screens turn the preview display by 90 degrees; landscape keeps the sensor's
        // orientation.
        if (screenResolution.x < screenResolution.y) {
            camera.setDisplayOrientation(90);
        }
        // Read after binding, this is the size of every frame handed to the preview callback.
        previewSize = camera.getParameters().getPreviewSize();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            framingRect = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The one-shot callback is cleared first, so a pending frame request is not served
            // once preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to the callback (NV21 data of the preview size). */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * The scanned square on the screen, 5/8 of the screen's width, centred; null while the
     * camera is not open.
     */
    public Rect getFramingRect() {
        if (camera == null) {
            return null;
        }
        if (framingRect == null) {
            // Example: on a 1080 x 1920 screen side is 1080*5/8 = 675, left (1080-675)/2 = 202 and
            // top (1920-675)/2 = 622, giving (202, 622, 877, 1297).
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The framing rectangle in preview-frame pixels; in portrait the frame lies turned a quarter. */
    Rect getFramingRectInPreview() {
        Rect frame = getFramingRect();
        // Preview frames are landscape, so in portrait the screen's y scales to the frame's x and
        // its x to the frame's y. With the square above and a 1920 x 1080 preview this gives (622,
        // 202, 1297, 877); multiplying before dividing keeps the integer scaling exact here.
        if (screenResolution.x < screenResolution.y) {
            return new Rect(frame.top * previewSize.width / screenResolution.y,
                    frame.left * previewSize.height / screenResolution.x,
                    frame.bottom * previewSize.width / screenResolution.y,
                    frame.right * previewSize.height / screenResolution.x);
        }
        return new Rect(frame.left * previewSize.width / screenResolution.x,
                frame.top * previewSize.height / screenResolution.y,
                frame.right * previewSize.width / screenResolution.x,
                frame.bottom * previewSize.height / screenResolution.y);
    }

    /** The framing rectangle's part of a preview frame, for the decoder. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data) {
        Rect rect = getFramingRectInPreview();
        // The last argument leaves the image unflipped; only the luminance bytes at the start of
        // the NV21 data are read.
        return new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
