/*
 * Runs CaptureActivity's camera path end to end under Robolectric. The test fires surfaceCreated
 * on the preview holder's callbacks, which makes the activity open the camera and start the
 * preview; it then reads the camera's preview size, builds a grayscale NV21 frame of that size
 * with a QR code drawn into it, and delivers the frame through the shadow camera's preview
 * callback. A successful decode should finish the scanner and start FriendsDetailActivity with the
 * decoded text as holidayID.
 */
package cn.lorvarex.holidaymarket.activities.barcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.barcode.qrcode.QrCodeEncoder;
import cn.lorvarex.holidaymarket.activities.friends.FriendsDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a friend's QR code: the host's camera gives the scanner preview frames (NV21), which
 * it decodes through its own path.
 */
@RunWith(AppTestRunner.class)
public class CaptureTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
    }

    /**
     * A preview frame of the camera's size showing the QR code the add-friends screen draws for
     * the id, in the middle, on white.
     */
    private static byte[] frame(Camera.Size size, String code) throws Exception {
        // NV21 stores width*height luma bytes followed by width*height/2 interleaved chroma bytes,
        // so the buffer is 3/2 of the pixel count; for 640x480 that is 307200 + 153600 = 460800
        // bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Every luma byte at 255 makes a white background.
        Arrays.fill(nv21, (byte) 255);
        // Only the chroma plane is set to 128, the neutral value, so the frame has no colour and
        // decoding sees luma alone.
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        // The code is asked for at half the frame height; the centring below expects the bitmap to
        // fit inside the frame.
        Bitmap qr = QrCodeEncoder.encodeQrCode(code, size.height / 2);
        // Offsets that centre the bitmap; integer division rounds any odd remainder toward the
        // top-left.
        int left = (size.width - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // Only luma is written. A black-and-white pixel's low byte is its blue channel,
                // which equals its gray level: black 0, white 255.
                nv21[(top + y) * size.width + left + x] = (byte) (qr.getPixel(x, y) & 0xFF);
            }
        }
        return nv21;
    }

    @Test
    public void aScannedCodeOpensThatUsersProfile() throws Exception {
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The preview surface comes up: the camera opens and frames are asked for.
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.sv_capture_preview);
        // Robolectric's fake holder does not call its callbacks itself, so surfaceCreated is fired
        // by hand for each registered callback.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera sits in a field of cameraManager and is read by reflection, so the frame can
        // use the exact preview size the app set.
        Camera camera = ReflectionHelpers.getField(scan.cameraManager, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertTrue(shadowOf(camera).isPreviewing());

        shadowOf(camera).invokePreviewCallback(frame(size, "20051"));
        // Decoding runs off the test thread; the test polls until the scanner finishes before it
        // looks at the started Intent.
        waitFor(scan::isFinishing);
        Intent open = shadowOf(scan).getNextStartedActivity();
        assertEquals(FriendsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("20051", open.getStringExtra("holidayID"));
    }
}
