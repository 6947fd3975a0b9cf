/*
 * Runs a scan loop one frame at a time: requestFrame asks CameraManager for a single preview
 * frame, onPreviewFrame hands it to a one-thread executor as a DecodeTask, and the task posts the
 * outcome to CaptureHandler on the main thread. The handler either opens the result or requests
 * the next frame, so the shared MultiFormatReader is used by one decode at a time. The camera and
 * executor are created in onResume and torn down in onPause, and the camera opens only once the
 * preview surface exists.
 */
package cn.lorvarex.holidaymarket.activities.barcode;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.barcode.camera.CameraManager;
import cn.lorvarex.holidaymarket.activities.barcode.view.ViewfinderCallback;
import cn.lorvarex.holidaymarket.activities.barcode.view.ViewfinderView;
import cn.lorvarex.holidaymarket.activities.friends.FriendsDetailActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans a friend's QR code, which holds the user's id (AddFriendsActivity shows one's own): the
 * camera's preview frames are decoded one at a time within the viewfinder's square, off the main
 * thread; the id read opens that user's profile.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume opens the
     * camera at once or waits for the surface callback.
     */
    private boolean hasSurface;
    /**
     * One reader serves every frame; decode resets it after each try.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * A new single-thread executor each resume, because onPause shuts the previous one down and it
     * cannot run tasks again.
     */
    private ExecutorService decodeExecutor;
    /**
     * Created on the main thread with the activity, so its messages are handled on the main
     * thread.
     */
    final Handler handler = new CaptureHandler(this);

    public CaptureActivity() {
        super(false, R.id.rl_capture_bg, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        viewfinderView = (ViewfinderView) findViewById(R.id.vfv_capture_viewfinder);
        surfaceHolder = ((SurfaceView) findViewById(R.id.sv_capture_preview)).getHolder();
        Button backButton = (Button) findViewById(R.id.btn_capture_back);
        backButton.setOnClickListener(new CaptureBackListener(this));
        // Only QR codes are looked for; the points found on the way are drawn by the viewfinder.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderCallback(viewfinderView));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh CameraManager each resume, and the viewfinder is given the same one so it draws
        // the rectangle the decoder crops.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        decodeExecutor = Executors.newSingleThreadExecutor();
        // The camera opens once the preview surface exists.
        if (hasSurface) {
            initCamera();
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The decoder thread stops and queued handler messages are dropped before the preview
        // stops and the camera is released.
        decodeExecutor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        // Without a surface, the callback added in onResume is removed, so a late surfaceCreated
        // cannot open the camera while paused.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    /**
     * Opens the camera on the current surface, starts its preview and asks for the first frame,
     * which starts the decode loop.
     */
    private void initCamera() {
        try {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            // No usable camera: there is nothing to scan with.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a repeat surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is released in onPause.
        hasSurface = false;
    }

    /** Asks the camera for the next preview frame. */
    final void requestFrame() {
        cameraManager.requestPreviewFrame(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Decoding is moved to the executor so it does not run on the thread the camera delivers
        // frames on.
        decodeExecutor.execute(new DecodeTask(this, data));
    }

    /** The QR code in the frame's framing square, or null when none is read (decode thread). */
    final Result decode(byte[] data) {
        try {
            // The frame is cropped to the framing rectangle before binarising, so a code outside
            // the square is not read.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(cameraManager.buildLuminanceSource(data))));
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset runs after a hit and a miss alike, clearing the state decodeWithState keeps
            // between calls.
            reader.reset();
        }
    }

    /** A code was read: the user with that id is shown. */
    final void handleDecode(Result result) {
        // The decoded text goes into the holidayID extra as it is, and the scanner then finishes,
        // so back from the profile skips it.
        Intent intent = new Intent(this, FriendsDetailActivity.class);
        intent.putExtra("holidayID", result.getText());
        startActivity(intent);
        finish();
    }
}
