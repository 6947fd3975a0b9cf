/*
 * Checks the rules the publish screens enforce, driving them through PublishScreens against a
 * local MarketServer. Each test opens a screen from the chooser, taps its publish or close button
 * and reads the toast, dialog or next started activity that results. Some tests stop the server to
 * force failures, so tearDown restarts it before singletons and server state are reset for the
 * next test.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.activities.custmizeviews.ImageViewPublishView;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.model.Album;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static cn.lorvarex.holidaymarket.activities.publish.PublishTest.fromChooser;
import static cn.lorvarex.holidaymarket.activities.publish.PublishTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the publish jobs rest on: what a publish needs, the two drafts, failed uploads and
 * publishes, and the video's length.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PublishRulesTest {

    /**
     * The test application's context, used for preferences and draft lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; tests that stop it get it back in tearDown.
        MarketServer.start();
    }

    /** The first-run coach marks are CoverTest's: here they have been played. */
    @Before
    public void coversPlayed() {
        // Both marks are set before every test, so the coach overlays never cover the buttons the
        // tests tap.
        AppPreferences.getInstance(app).markHomeCoverPlayed();
        AppPreferences.getInstance(app).markPublishStep1Played();
    }

    @After
    public void tearDown() throws Exception {
        // Some tests stop the running server, so it is started again before MarketServer.reset()
        // runs.
        MarketServer.start();
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    /** Taps the publish button: the warning shown, or null when the preview opens. */
    private static String publish(PublishScreens screens, int button) {
        // Cleared first so a toast left by an earlier tap is never read as this tap's warning.
        ShadowToast.reset();
        screens.top().findViewById(button).performClick();
        // peek leaves the started Intent queued, so a caller can still open the preview with
        // PublishScreens.next.
        boolean opened = shadowOf(screens.top()).peekNextStartedActivity() != null;
        return opened ? null : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each missing requirement is filled in turn, so the warning moves down the list. Choosing a
     * category alone still gives the category-and-price warning until a price is typed.
     */
    @Test
    public void goodsNeedAnUploadedPictureADescriptionOfFiveCharactersACategoryAndAPrice() throws Exception {
        // One picture on the device, entered through the goods path.
        PublishScreens screens = fromChooser(new PublishScreens(1), true);
        int button = R.id.btn_publishgoods_publish;
        assertEquals("请至少上传一张照片", publish(screens, button));
        screens.choosePictures(R.id.btn_publishgoods_camera, 1);
        // The picture only counts once it has been uploaded, so the test waits before tapping
        // publish.
        PublishScreens.waitForUploads(PublishDataController.getInstance(), 1);
        assertEquals("请填写商品描述", publish(screens, button));
        type(screens, R.id.et_publish_step2_description, "相机");
        // The two-character description is rejected for length, and the six-character one is
        // accepted.
        assertEquals("商品描述至少五个字", publish(screens, button));
        type(screens, R.id.et_publish_step2_description, "九成新的相机");
        assertEquals("请选择分类和价格", publish(screens, button));
        screens.chooseCategory(R.id.iv_publish_step3_sort, 0);
        assertEquals("请选择分类和价格", publish(screens, button));
        type(screens, R.id.et_publish_step3_price, "300");
        assertNull(publish(screens, button));
    }

    /**
     * The buy path is entered with no pictures on the device, and the picture warning never
     * appears.
     */
    @Test
    public void aWantToBuyPostNeedsADescriptionAndACategoryButNoPicture() throws Exception {
        PublishScreens screens = fromChooser(new PublishScreens(0), false);
        int button = R.id.btn_publishbuy_publish;
        assertEquals("请填写商品描述", publish(screens, button));
        type(screens, R.id.et_publishbuy_description, "求购二手书架");
        assertEquals("请选择分类和价格", publish(screens, button));
        screens.chooseCategory(R.id.iv_publishbuy_sort, 0);
        assertNull(publish(screens, button));
    }

    @Test
    public void leavingAnEmptyScreenAsksNothingAndTheTwoDraftsAreKeptApart() throws Exception {
        PublishScreens screens = fromChooser(new PublishScreens(0), false);
        screens.top().findViewById(R.id.btn_publishbuy_close).performClick();
        assertTrue(screens.top().isFinishing());
        screens.back();

        PublishTest.choose(screens, true);
        type(screens, R.id.et_publish_step2_description, "商品的描述");
        screens.top().findViewById(R.id.btn_publishgoods_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_publish_close).performClick();
        assertFalse(screens.top().isFinishing());
        PublishTest.leave(screens, R.id.btn_publish_save);

        PublishTest.choose(screens, false);
        assertEquals("", ((EditText) screens.top().findViewById(R.id.et_publishbuy_description)).getText().toString());
        assertTrue(PublishDataController.getInstance().hasDraft(app));
    }

    /**
     * The server is stopped before the picture is chosen, so its first upload fails. The tile's
     * upload state becomes false and a retry toast is shown; after a restart, tapping the tile
     * uploads it again.
     */
    @Test
    public void aFailedUploadMarksThePictureAndATapUploadsItAgain() throws Exception {
        PublishScreens screens = fromChooser(new PublishScreens(1), true);
        MarketServer.running().stop();
        screens.choosePictures(R.id.btn_publishgoods_camera, 1);
        ImageViewPublishView tile = (ImageViewPublishView) ((PublishGoodsActivity) screens.top()).pictureContainer.getChildAt(0);
        waitFor(() -> !tile.getUploadState());
        assertTrue(ShadowToast.showedToast("图片上传失败，点击图片重试"));

        MarketServer.start();
        tile.performClick();
        PublishScreens.waitForUploads(PublishDataController.getInstance(), 1);
        assertTrue(tile.getUploadState());
    }

    @Test
    public void aFailedPublishShowsTheFailureAndGoesBackToEditing() {
        AppTestSupport.login(PublishTest.PHONE);
        Album draft = new Album();
        draft.setShareTitle("九成新的相机");
        draft.setPlace("300");
        PublishPreviewActivity preview = Robolectric.buildActivity(PublishPreviewActivity.class,
                new Intent(app, PublishPreviewActivity.class).putExtra("INTENT_KEY_COMMODITY_INFO", draft)).setup().get();
        MarketServer.running().stop();
        preview.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_publish_fail_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_publish_fail_close).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aVideoStoppedBeforeTwoSecondsGoesOnRecording() throws Exception {
        PublishScreens screens = fromChooser(new PublishScreens(0), true);
        TakeVideoActivity camera = screens.record();
        AppTestSupport.idleFor(1000);
        camera.findViewById(R.id.btn_takevideo_control).performClick();
        assertEquals("时间太短！", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.recording);
        assertFalse(camera.isFinishing());
    }
}
