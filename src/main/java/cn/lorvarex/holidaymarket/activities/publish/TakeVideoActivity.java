/*
 * Records a short video for a listing. The SurfaceView's callbacks open the camera and run the
 * preview, and applyBackgroundViewStyle hands the unlocked camera to a new MediaRecorder and
 * prepares it with a fresh output file. sendBackgroundStatus then stops recording and returns the
 * file path with result code 12. The camera and recorder fields are shared across these steps: the
 * camera must be open before applyBackgroundViewStyle, and that method must have run before
 * sendBackgroundStatus reads videoFile.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;

@SuppressLint({ "SimpleDateFormat", "NewApi" })
public class TakeVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    Button recordButton;

    ProgressBar progressBar;
    private Button closeButton;

    // Non-null only between applyBackgroundViewStyle and releaseRecorder; while it is set, the
    // camera is unlocked for it.
    MediaRecorder recorder;
    boolean recording;

    // True while the recorder is being configured; cleared once prepare succeeds or fails.
    boolean preparing = false;

    private File videoDir;
    private File videoFile;

    private Camera camera;

    long recordTime;
    Handler handler;
    Runnable progressTask;
    
    public TakeVideoActivity() {
    	super(false, R.id.rl_takevideo_bg, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_goods_takevideo);

        surfaceView = (SurfaceView) findViewById(R.id.sv_takevideo_surface);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 320x240 matches the video size set on the recorder in applyBackgroundViewStyle.
        surfaceHolder.setFixedSize(320, 240);

        recordButton = (Button) findViewById(R.id.btn_takevideo_control);
        recordButton.setOnClickListener(new RecordButtonClickListener(this));

        closeButton = (Button) findViewById(R.id.btn_takevideo_close);
        closeButton.setOnClickListener(new CloseButtonClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.pb_takevideo_progress);
        // 8 * 1000 equals the recorder's maximum duration in milliseconds, so a progress value in
        // ms reaches the end exactly at the recording limit.
        progressBar.setMax(8 * 1000);
        progressBar.setProgress(0);

        handler = new Handler();
        progressTask = new RecordProgressRunnable(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The recorder goes first because releaseRecorder calls camera.lock(), which needs the
        // camera still open.
        releaseRecorder();
        releaseCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (surfaceHolder.getSurface() == null || camera == null) {
            return;
        }

        // The preview is stopped before setPreviewDisplay so the camera takes the new holder; on
        // IOException startPreview is skipped and the preview stays off.
        camera.stopPreview();
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Logger.error(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open throws RuntimeException when the camera is in use or unreachable; the
            // screen then closes with a toast.
            camera = Camera.open();
        } catch (RuntimeException re) {
            re.printStackTrace();
            Toast.makeText(getApplicationContext(), R.string.common_open_camera_failed,
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Camera.open() returns null on a device with no back-facing camera, which leads to the
        // else branch.
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> list = parameters.getSupportedPreviewSizes();
                for (int i = 0; i < list.size(); i++) {
                    Camera.Size size = list.get(i);
                    Logger.info("Camera size height:" + size.height
                            + " width:" + size.width);
                }

                Camera.Size size = list.get(0);
                parameters.setPreviewSize(size.width, size.height);

                Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
                Camera.getCameraInfo(0, info);
                int rotation = getWindowManager().getDefaultDisplay()
                        .getRotation();
                switch (rotation) {
                    case Surface.ROTATION_0:
                        rotation = 0;
                        break;
                    case Surface.ROTATION_90:
                        rotation = 90;
                        break;
                    case Surface.ROTATION_180:
                        rotation = 180;
                        break;
                    case Surface.ROTATION_270:
                        rotation = 270;
                        break;
                    default:
                        rotation = 0;
                        break;
                }
                // Examples: a back camera with sensor orientation 90 on an unrotated display gives
                // (90 - 0 + 360) % 360 = 90. A front camera with 270 at rotation 90 gives (270 +
                // 90) % 360 = 0, then (360 - 0) % 360 = 0.
                int result;
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = (info.orientation + rotation) % 360;
                    result = (360 - result) % 360;  // compensate the mirror
                } else {  // back-facing
                    result = (info.orientation - rotation + 360) % 360;
                }

                camera.setDisplayOrientation(result);

                camera.setPreviewDisplay(holder);
                camera.setParameters(parameters);
                camera.startPreview();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Camera not available!",
                    Toast.LENGTH_LONG).show();
            finish();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
        releaseRecorder();
    }

    final void sendBackgroundStatus() {
        try {
            // MediaRecorder.stop throws RuntimeException when no valid data was recorded, as after
            // a very short recording; the exception is ignored and the path is still returned.
            recorder.stop();
        } catch(RuntimeException e) {
            ;
        }

        releaseRecorder();
        recordButton.setText(R.string.take_video_start);
        recording = false;

        // 将刚录制的文件path返回给调用方
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_VIDEO_PATH", videoFile.getPath());
        setResult(12, intent);
        finish();
    }

    // Returns false when prepare fails. The recorder is then already released and the camera
    // locked again, so there is no recorder to start.
    final boolean applyBackgroundViewStyle() {
        boolean result = true;
        preparing = true;

        recorder = new MediaRecorder();

        // The camera must be unlocked before setCamera so the recorder can use it; releaseRecorder
        // locks it again.
        camera.unlock();
        recorder.setCamera(camera);

        // Step 2: Set sources
        recorder.setAudioSource(android.media.MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);



        // Step 3: Set a CamcorderProfile
        CamcorderProfile cpro = CamcorderProfile.get(0, CamcorderProfile.QUALITY_480P);
        // The 480P profile supplies encoders and bitrates; its frame size is overwritten with
        // 320x240 to match the preview surface.
        cpro.videoFrameHeight = 240;
        cpro.videoFrameWidth = 320;

        recorder.setProfile(cpro);
        recorder.setMaxDuration(8 * 1000);
        recorder.setVideoSize(320, 240);

        // Step 4: Set the output file
        videoFile = createVideoFile();

        recorder.setOutputFile(videoFile.getPath());


        recorder.setPreviewDisplay(surfaceHolder.getSurface());

        // Only marks the file to be played rotated 90 degrees; the recorded frames themselves are
        // not rotated.
        recorder.setOrientationHint(90);

        // Step 6: Prepare configured MediaRecorder
        try {
            recorder.prepare();
            preparing = false;
        } catch (IllegalStateException e) {
            // This is thrown if the previous calls are not called with the
            // proper order
            e.printStackTrace();
            releaseRecorder();
            preparing = false;
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
            preparing = false;
            result = false;
        }

        return result;
    }

    final void releaseRecorder() {
        // reset before release returns the recorder to idle, the null check lets repeated calls do
        // nothing, and lock() hands the camera back to this app.
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private File createVideoFile() {
        videoDir = PublishDataController.getInstance().getVideoDir(getApplicationContext());
        String fileName = PublishDataController.getInstance().newVideoName();
        // The name comes from PublishDataController; no file is created here, since MediaRecorder
        // writes it.
        File videoFile = new File(videoDir.getPath() + File.separator + fileName);
        return videoFile;
    }

}
