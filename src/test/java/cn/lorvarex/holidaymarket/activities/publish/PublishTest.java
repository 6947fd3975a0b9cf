/*
 * Drives the publish flow as a user would, from the home screen's chooser through the goods or
 * want-to-buy publisher, its preview and the done screen, and then checks the listing MarketServer
 * stored. The static helpers chain into one another: home logs in and opens home, choose opens a
 * publisher, type fills fields, and confirm publishes the preview and returns the stored JSON.
 * PublishScreens holds the stack of open screens, so each step must follow the one before it.
 * Draft state lives in the PublishDataController and PublishDraftManager singletons and in their
 * files, which dropDrafts and tearDown clear between steps and tests.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.activities.VideoPlayActivity;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;

import marketserver.MarketServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing from HomeActivity's chooser through the publish screens to a listing stored on the
 * stand-in server: goods with pictures, video, category and prices, want-to-buy posts, drafts,
 * the big-picture viewer and the done screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PublishTest {

    /**
     * Account every test here logs in as; home and the edit tests use it to find the owner's user
     * id.
     */
    static final String PHONE = "13800000031";

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The server is started once for the class, and tearDown only resets its data after each test.
     */
    @BeforeClass
    public static void startServer() {
        MarketServer.start();
    }

    /** The first-run coach marks are CoverTest's: here they have been played. */
    @Before
    public void coversPlayed() {
        // Both marks are written before any screen opens, so the clicks below reach the real
        // controls.
        AppPreferences.getInstance(app).markHomeCoverPlayed();
        AppPreferences.getInstance(app).markPublishStep1Played();
    }

    @After
    public void tearDown() throws Exception {
        // Singletons are cleared first so the next test's draft controllers and preferences are
        // built afresh, and then the server data is dropped.
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    /** Logs in and opens home. */
    static PublishScreens home(PublishScreens screens) {
        // Login must come before home opens, because publishing needs a logged-in user.
        AppTestSupport.login(PHONE);
        screens.open(HomeActivity.class, null);
        return screens;
    }

    /** Picks "sell" (true) or "buy" in the publish chooser of the home screen on top. */
    static PublishScreens choose(PublishScreens screens, boolean sell) {
        // The publish button opens a dialog, and ShadowDialog.getLatestDialog returns it so its
        // two choices can be clicked.
        screens.top().findViewById(R.id.btn_home_publish).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(sell ? R.id.iv_publish_type_sell : R.id.iv_publish_type_buy).performClick();
        // Picking a type must close the chooser; screens.next then expects the matching publisher
        // as the next started screen.
        assertFalse(chooser.isShowing());
        if (sell) {
            screens.next(PublishGoodsActivity.class);
        } else {
            screens.next(PublishBuyActivity.class);
        }
        return screens;
    }

    /**
     * Shorthand for a fresh login, home and chooser pick, used by tests that start with an empty
     * publisher.
     */
    static PublishScreens fromChooser(PublishScreens screens, boolean sell) {
        return choose(home(screens), sell);
    }

    /** Leaves the publish screen on top with the back key, choosing save or discard. */
    static void leave(PublishScreens screens, int choice) {
        // Back is sent straight to onKeyDown; the publisher answers with a save or discard dialog
        // instead of closing at once.
        screens.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The choice is a button id in that dialog, either btn_publish_save or btn_publish_nosave
        // in these tests.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        screens.back();
    }

    /** Publishes the preview on top and returns the stored listing. */
    static JSONObject confirm(PublishScreens screens) {
        screens.top().findViewById(R.id.btn_publish).performClick();
        // Publishing runs as a request, so the test polls until the preview has started its next
        // screen before expecting the done screen.
        waitFor(() -> shadowOf(screens.top()).peekNextStartedActivity() != null);
        PublishOKActivity ok = screens.next(PublishOKActivity.class);
        // The done screen's draftCommodity.getShareImage() is the key MarketServer.commodity uses
        // to find the stored listing.
        return MarketServer.commodity(ok.draftCommodity.getShareImage());
    }

    /**
     * Sets the text directly without key events, which is enough for the publisher to read the
     * field when it publishes.
     */
    static void type(PublishScreens screens, int field, String text) {
        ((EditText) screens.top().findViewById(field)).setText(text);
    }

    @Test
    public void goodsWithPicturesCategoryAndPricesArePreviewedAndStored() throws Exception {
        // The count passed to PublishScreens matches the number of pictures this test picks.
        PublishScreens screens = fromChooser(new PublishScreens(2), true);
        screens.choosePictures(R.id.btn_publishgoods_camera, 2);
        // Picked pictures upload in the background, and the goods draft must list both before the
        // publish step can include them.
        PublishScreens.waitForUploads(PublishDataController.getInstance(), 2);
        type(screens, R.id.et_publish_step2_description, "九成新的相机带镜头");
        // Ticking this box stores new_level "0", as the last assertions check.
        screens.top().findViewById(R.id.cb_publish_level_new).performClick();
        // Category index 0 must show "手机" on the screen and be stored as category_sub "101".
        screens.chooseCategory(R.id.iv_publish_step3_sort, 0);
        assertEquals("手机", ((TextView) screens.top().findViewById(R.id.tv_publish_sort_choose)).getText().toString());
        type(screens, R.id.et_publish_step3_price, "800");
        type(screens, R.id.et_publish_step3_original_price, "2000");

        screens.top().findViewById(R.id.btn_publishgoods_publish).performClick();
        PublishPreviewActivity preview = screens.next(PublishPreviewActivity.class);
        assertEquals("九成新的相机带镜头", ((TextView) preview.findViewById(R.id.tv_publish_description)).getText().toString());
        assertEquals("¥800", ((TextView) preview.findViewById(R.id.tv_publish_price)).getText().toString());
        // The preview pager holds one page per uploaded picture, so two picks give two pages.
        assertEquals(2, ((android.support.v4.view.ViewPager) preview.findViewById(R.id.vp_publish_picture)).getAdapter().getCount());

        JSONObject stored = confirm(screens);
        assertEquals("九成新的相机带镜头", stored.getString("description"));
        assertEquals("800", stored.getString("price"));
        assertEquals("2000", stored.getString("original_price"));
        // Prices and level are stored as strings, just as typed or chosen, with no number
        // formatting.
        assertEquals("0", stored.getString("new_level"));
        assertEquals("101", stored.getString("category_sub"));
        assertEquals(2, stored.getJSONArray("image_list").length());
        // The location is never typed: the listing gets it from the app, and the test expects this
        // fixed value.
        assertEquals("上海市 上海市 黄浦区", stored.getString("location"));
    }

    @Test
    public void aRecordedVideoIsUploadedAndAttachedToTheGoods() throws Exception {
        // No pictures are picked, so the publisher only has the recorded video to attach.
        PublishScreens screens = fromChooser(new PublishScreens(0), true);
        TakeVideoActivity camera = screens.record();
        // Idling 8000 ms lets the camera screen stop and finish on its own, which the next line
        // asserts.
        AppTestSupport.idleFor(8000);
        assertTrue(camera.isFinishing());
        // The recording file is written after the camera has finished, so the publisher gets real
        // bytes to upload when the test returns to it.
        PublishScreens.writeRecording(camera);
        PublishGoodsActivity goods = (PublishGoodsActivity) screens.back();
        // The draft's cover first holds the local path, which has slashes; the poll waits until it
        // is a bare name ending in .mp4, the name the upload answered.
        waitFor(() -> PublishDataController.getInstance().loadDraft(app).getCoverImage().matches("[^/]+\\.mp4"));
        assertEquals(android.view.View.VISIBLE, goods.videoThumbnail.getVisibility());
        // The thumbnail puts the answered path after the media host, where the recording is.
        String video = PublishDataController.getInstance().loadDraft(app).getCoverImage();
        // ISO-8859-1 maps each byte to one char, so substring(4) skips the four-byte box size, and
        // the whole upload must be just that size plus the MP4 ftyp and mp42 marks.
        assertEquals("ftypmp42", new String(AppTestSupport.fetch("http://media.example/" + video), "ISO-8859-1").substring(4));
        // The publisher's own thumbnail plays the recorded file of this device.
        goods.videoThumbnail.performClick();
        VideoPlayActivity player = screens.next(VideoPlayActivity.class);
        // The player gets the local path from the camera's result intent, not the uploaded name.
        assertEquals(shadowOf(camera).getResultIntent().getStringExtra("INTENT_KEY_VIDEO_PATH"),
                shadowOf((VideoView) player.findViewById(R.id.vv_videoplay)).getVideoPath());
    }

    @Test
    public void aSavedDraftComesBackOnTheNextOpenAndADiscardedOneDoesNot() throws Exception {
        PublishScreens screens = fromChooser(new PublishScreens(0), true);
        type(screens, R.id.et_publish_step2_description, "还没写完的草稿");
        // Saving writes the draft to a file and closes the publisher.
        leave(screens, R.id.btn_publish_save);
        // Dropping the singletons forces the next open to read the draft back from its file rather
        // than from memory.
        dropDrafts();

        // The chooser is on the home screen again, and the goods publisher it opens must show the
        // saved text.
        choose(screens, true);
        assertEquals("还没写完的草稿", ((EditText) screens.top().findViewById(R.id.et_publish_step2_description)).getText().toString());
        // The close button asks the same save question as the back key; nosave discards the draft.
        screens.top().findViewById(R.id.btn_publishgoods_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_publish_nosave).performClick();
        screens.back();
        dropDrafts();
        // hasDraft is asked of a reloaded controller, so it reflects the draft file on disk, which
        // discarding removed.
        assertFalse(PublishDataController.getInstance().hasDraft(app));
    }

    /** As after a new start of the app: the drafts are read from their files again. */
    static void dropDrafts() throws Exception {
        // Both classes keep their singleton in a static field named instance, which is set to null
        // by reflection.
        for (Class<?> type : new Class<?>[]{PublishDataController.class, PublishDraftManager.class}) {
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void aWantToBuyPostIsPreviewedAndStoredWithItsOwnDraft() throws Exception {
        // This is the want-to-buy publisher with one picture, and its drafts belong to
        // PublishDraftManager.
        PublishScreens screens = fromChooser(new PublishScreens(1), false);
        screens.choosePictures(R.id.btn_publishbuy_camera, 1);
        // Want-to-buy uploads are tracked by PublishDraftManager, not by the goods controller.
        PublishScreens.waitForUploads(PublishDraftManager.getInstance(), 1);
        type(screens, R.id.et_publishbuy_description, "求购一台二手相机");
        screens.chooseCategory(R.id.iv_publishbuy_sort, 1);
        // Filling the want-to-buy form must leave the goods draft empty, so each type keeps its
        // own draft.
        assertFalse(PublishDataController.getInstance().loadDraft(app).hasContent());

        screens.top().findViewById(R.id.btn_publishbuy_publish).performClick();
        PublishBuyPreviewActivity preview = screens.next(PublishBuyPreviewActivity.class);
        assertEquals("求购一台二手相机", ((TextView) preview.findViewById(R.id.tv_publish_seek_description)).getText().toString());
        assertEquals("电脑", ((TextView) preview.findViewById(R.id.tv_publish_seek_sort)).getText().toString());

        JSONObject stored = confirm(screens);
        assertEquals("2", stored.getString("type"));
        assertEquals("上海市 上海市 黄浦区", stored.getString("location"));
        assertEquals("求购一台二手相机", stored.getString("description"));
        assertEquals(1, stored.getJSONArray("image_list").length());
    }

    @Test
    public void theOwnerEditsAListingFromItsDetailScreenAndTheStoredOneChanges() throws Exception {
        PublishScreens screens = home(new PublishScreens(0));
        // Nine pictures: the draft's names of any nine pictures in a row hash out of order.
        org.json.JSONArray pictures = new org.json.JSONArray();
        for (int i = 1; i <= 9; i++) {
            pictures.put("http://app.market-images.example/" + i + ".jpg");
        }
        // The listing is put on the server directly for this user, so the edit starts from a
        // listing with nine pictures in a known order.
        String id = MarketServer.publish(MarketServer.userIdForPhone(PHONE), new JSONObject().put("type", "1")
                .put("description", "八成新的折叠自行车").put("price", "300").put("category_main", "1")
                .put("category_sub", "101").put("image_list", pictures));
        // The detail screen gets the listing id and a relationship of "4"; with these, its menu
        // offers an edit item for the owner.
        GoodsDetailActivity detail = screens.open(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class)
                .putExtra("INTENT_KEY_COMMODITY_ID", id).putExtra("INTENT_KEY_RELATIONSHIP", "4"));
        // The detail loads over the network, and its menu only has data to edit once the loading
        // view is gone.
        waitFor(() -> detail.findViewById(R.id.rl_market_latest_loading).getVisibility() == android.view.View.GONE);
        detail.findViewById(R.id.btn_goodsdetail_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_edit).performClick();

        screens.next(PublishGoodsActivity.class);
        assertEquals("八成新的折叠自行车", ((EditText) screens.top().findViewById(R.id.et_publish_step2_description)).getText().toString());
        type(screens, R.id.et_publish_step2_description, "九成新的折叠自行车");
        type(screens, R.id.et_publish_step3_price, "250");
        screens.top().findViewById(R.id.btn_publishgoods_publish).performClick();
        screens.next(PublishPreviewActivity.class);
        JSONObject stored = confirm(screens);
        assertEquals("250", stored.getString("price"));
        assertEquals("九成新的折叠自行车", stored.getString("description"));
        // The whole array is compared as a string, so the stored pictures must keep exactly the
        // order they were published in.
        assertEquals(pictures.toString(), stored.getJSONArray("image_list").toString());

        // Closing the done screen goes back through the preview and the publisher to the detail.
        screens.top().findViewById(R.id.btn_publish_close).performClick();
        // Two back steps close the preview and the publisher, and the third brings the detail back
        // to the top.
        screens.back();
        screens.back();
        // The same detail instance returns and shows the edit, so it reloads the listing rather
        // than being recreated.
        assertEquals(detail, screens.back());
        assertEquals("250", ((TextView) detail.findViewById(R.id.tv_goodsdetail_price)).getText().toString());
        assertEquals("九成新的折叠自行车", ((TextView) detail.findViewById(R.id.tv_goodsdetail_description)).getText().toString());
    }

    @Test
    public void theOwnerEditsAWantToBuyPostFromItsDetailScreenAndTheDetailShowsTheEdit() throws Exception {
        PublishScreens screens = home(new PublishScreens(0));
        // A type "2" listing with no pictures or price is a want-to-buy post; its detail screen is
        // SeekDetailActivity.
        String id = MarketServer.publish(MarketServer.userIdForPhone(PHONE), new JSONObject().put("type", "2")
                .put("description", "求购台灯").put("category_main", "1").put("category_sub", "101"));
        SeekDetailActivity detail = screens.open(SeekDetailActivity.class, new Intent(app, SeekDetailActivity.class)
                .putExtra("INTENT_KEY_COMMODITY_ID", id).putExtra("INTENT_KEY_RELATIONSHIP", "4"));
        waitFor(() -> detail.findViewById(R.id.rl_market_latest_loading).getVisibility() == android.view.View.GONE);
        detail.findViewById(R.id.btn_seek_detail_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_edit).performClick();

        screens.next(PublishBuyActivity.class);
        type(screens, R.id.et_publishbuy_description, "求购一盏护眼台灯");
        screens.top().findViewById(R.id.btn_publishbuy_publish).performClick();
        screens.next(PublishBuyPreviewActivity.class);
        // The stored description is the edited one, under the same listing id the detail then
        // reloads.
        assertEquals("求购一盏护眼台灯", confirm(screens).getString("description"));
        screens.top().findViewById(R.id.btn_publish_close).performClick();
        screens.back();
        screens.back();
        assertEquals(detail, screens.back());
        assertEquals("求购一盏护眼台灯", ((TextView) detail.findViewById(R.id.tv_seek_detail_description)).getText().toString());
    }

    @Test
    public void aChosenPictureIsSwipedToAndDeletedInTheBigPictureViewer() throws Exception {
        // Two pictures are picked so the viewer has a second page to start on and a first to swipe
        // back to.
        PublishScreens screens = fromChooser(new PublishScreens(2), true);
        screens.choosePictures(R.id.btn_publishgoods_camera, 2);
        PublishScreens.waitForUploads(PublishDataController.getInstance(), 2);
        PublishGoodsActivity goods = (PublishGoodsActivity) screens.top();
        String second = PublishDataController.getInstance().loadDraft(app).getSortedImages().get(1);
        // Clicking the second thumbnail opens the viewer on that picture, so its counter reads 2
        // of /2.
        goods.pictureContainer.getChildAt(1).performClick();
        PublishBigImageActivity viewer = screens.next(PublishBigImageActivity.class);
        assertEquals("2", viewer.currentNumberText.getText().toString());
        assertEquals("/2", viewer.totalNumberText.getText().toString());

        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.vp_publishbigimg_picture)).setCurrentItem(0);
        // The counter follows the pager, so the swipe to item 0 must be seen before delete acts on
        // the first picture.
        assertEquals("1", viewer.currentNumberText.getText().toString());
        viewer.findViewById(R.id.btn_publishbigimg_delete).performClick();
        screens.back();
        // One picture remains but the container still has two children, so it holds one more view
        // than there are pictures.
        assertEquals(2, goods.pictureContainer.getChildCount());
        // Only the second picture is left in the draft, so delete removed the picture shown, not
        // the one first clicked.
        assertEquals(java.util.Arrays.asList(second), PublishDataController.getInstance().loadDraft(app).getSortedImages());
    }

    @Test
    public void theDoneScreenSharesOrClosesAndClearsTheDraftOfItsType() throws Exception {
        // A goods draft is saved first, so the test can show that finishing a want-to-buy post
        // leaves it in place.
        PublishScreens screens = fromChooser(new PublishScreens(0), true);
        type(screens, R.id.et_publish_step2_description, "一份商品草稿");
        leave(screens, R.id.btn_publish_save);
        // The chooser is used again for a want-to-buy post that goes all the way to the done
        // screen.
        choose(screens, false);
        type(screens, R.id.et_publishbuy_description, "求购自行车一辆");
        screens.chooseCategory(R.id.iv_publishbuy_sort, 0);
        screens.top().findViewById(R.id.btn_publishbuy_publish).performClick();
        screens.next(PublishBuyPreviewActivity.class);
        confirm(screens);

        PublishOKActivity ok = (PublishOKActivity) screens.top();
        assertEquals("转发", ((TextView) ok.findViewById(R.id.btn_publish_share)).getText().toString());
        ok.findViewById(R.id.btn_publish_share).performClick();
        // Sharing clears the want-to-buy draft of the type just published, while the saved goods
        // draft stays.
        assertFalse(PublishDraftManager.getInstance().hasDraft(app));
        assertTrue(PublishDataController.getInstance().hasDraft(app));

        ok.findViewById(R.id.btn_publish_close).performClick();
        // Closing finishes with result code 98, and the screen below answers it by finishing too.
        assertEquals(98, shadowOf(ok).getResultCode());
        assertTrue(screens.back().isFinishing());
    }
}
