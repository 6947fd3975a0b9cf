/*
 * Stands in for the device and the system's screen handling in the publish tests. Screens are kept
 * on a stack: opening one stops the one below, and finishing the top one delivers its result to
 * the screen below, which then restarts and resumes. The constructor fakes the device: a mounted
 * card holding JPEG pictures listed through the Gallery provider, a granted location fix and a
 * geocoded place. The helpers choosePictures, chooseCategory and record follow open, next and back
 * to walk the picture chooser, category list and video screens.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.model.Album;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test plumbing of the publish screens: a stack of screens as the system keeps them (the one
 * below is stopped while another is on top, and gets the result when it finishes), the device's
 * gallery and location.
 */
class PublishScreens {

    /**
     * The top screen is at the head, since push and peek both work on the head.
     */
    private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** The device's pictures, as the media store lists them. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared by every instance; the constructor clears it so pictures never carry
         * over between tests.
         */
        static final List<String> PICTURES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same single column of file paths, whatever the uri, projection,
            // selection or order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PICTURES) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A device with a mounted card holding the given number of pictures, and a named location fix. */
    PublishScreens(int pictures) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The list is cleared before the new files are added, so it holds exactly the given number
        // of paths.
        Gallery.PICTURES.clear();
        // The files go into the app's cache dir, so nothing is needed beyond the mounted state set
        // above.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < pictures; i++) {
            File file = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.PICTURES.add(file.getAbsolutePath());
        }
        // Registered under the media store's authority, so the app's gallery queries reach
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).simulateLocation(fix);
        // The simulated fix is named by these three place names through the test geocoder.
        AppTestSupport.geocodeTo("上海市", "上海市", "黄浦区");
    }

    /** Opens a screen with the given Intent, stopping the one below. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!stack.isEmpty()) {
            // Paused and stopped before the new screen is set up, in the same order the system
            // uses.
            stack.peek().pause().stop();
        }
        // setup takes the new screen through create, start and resume before it is pushed.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        stack.push(screen);
        return screen.get();
    }

    /** Opens the screen the top one started last, with the Intent it was started with. */
    <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the Intent from the queue, so each started screen is
        // opened only once. The assertion catches a tap that started some other screen.
        Intent intent = shadowOf(stack.peek().get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The top screen has finished: its result goes to the screen below, which comes back. */
    Activity back() {
        // Needs a screen below. The popped screen is stopped and destroyed, and it must have
        // finished itself.
        Activity done = stack.pop().pause().stop().destroy().get();
        assertTrue(done.isFinishing());
        ActivityController<? extends Activity> below = stack.peek();
        // A result goes back only if one was set. It is matched by the Intent the finished screen
        // was started with, and it arrives before the screen below restarts.
        if (shadowOf(done).getResultIntent() != null) {
            shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                    shadowOf(done).getResultIntent());
        }
        // restart and resume bring the screen below back after its result, as on a device.
        below.restart().resume();
        return below.get();
    }

    Activity top() {
        return stack.peek().get();
    }

    /** Taps the given picture button, ticks the first count pictures and confirms. */
    void choosePictures(int button, int count) {
        // count must not exceed the pictures the constructor wrote.
        top().findViewById(button).performClick();
        ChoosePictureActivity chooser = next(ChoosePictureActivity.class);
        // The grid is read only after the chooser's loading dialog is gone, because before that it
        // may have no rows.
        AppTestSupport.waitFor(() -> !chooser.loadingDialog.isShowing());
        GridView grid = (GridView) chooser.findViewById(R.id.gv_resource_pictures);
        for (int i = 0; i < count; i++) {
            // A fresh row view is built from the adapter for each index, and tapping its image
            // ticks that picture.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_resource_picture).performClick();
        }
        chooser.findViewById(R.id.btn_choose_picture_done).performClick();
        // The chooser has finished after done, so back hands its result to the screen that opened
        // it.
        back();
    }

    /** Waits until every picture of the draft is uploaded. */
    static void waitForUploads(PublishDataController drafts, int count) {
        // The draft is reloaded from storage on every poll, so this sees uploads saved after it
        // started.
        AppTestSupport.waitFor(() -> {
            Album draft = drafts.loadDraft(RuntimeEnvironment.getApplication());
            return draft.getImages().size() == count
                    && draft.getSortedImages().stream().noneMatch(p -> p.startsWith("file:///"));
        });
    }

    /** Taps the given category icon and picks the sub-category at the index of the first main category. */
    void chooseCategory(int icon, int sub) {
        top().findViewById(icon).performClick();
        SortListActivity sorts = next(SortListActivity.class);
        ListView list = (ListView) sorts.findViewById(R.id.lv_sortlist_list);
        // The category list fills in after the screen opens, so the wait lasts until it has rows.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Row 0 is the first main category, and its inner list holds the sub-categories.
        ListView subs = (ListView) list.getAdapter().getView(0, null, list).findViewById(R.id.lv_li_category);
        // Position and id are both sub.
        subs.performItemClick(null, sub, sub);
        back();
    }

    /** Opens the video screen from the goods screen, with its camera's preview up, and starts recording. */
    TakeVideoActivity record() {
        top().findViewById(R.id.btn_publishgoods_takevideo).performClick();
        TakeVideoActivity camera = next(TakeVideoActivity.class);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        // Camera 0 is set up with orientation 90 and a 480P profile. Both are added before the
        // surface callbacks below run, and only then is recording started.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) camera.findViewById(R.id.sv_takevideo_surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // The fake surface does not report creation by itself, so each registered callback is
            // told here that the surface now exists.
            callback.surfaceCreated(holder);
        }
        camera.findViewById(R.id.btn_takevideo_control).performClick();
        return camera;
    }

    /** What the device's recorder wrote to the file the video screen hands back. */
    static void writeRecording(TakeVideoActivity camera) throws Exception {
        // The video screen must already have set a result holding INTENT_KEY_VIDEO_PATH. These
        // fixed bytes are written over that file.
        Files.write(Paths.get(shadowOf(camera).getResultIntent().getStringExtra("INTENT_KEY_VIDEO_PATH")),
                new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
    }
}
