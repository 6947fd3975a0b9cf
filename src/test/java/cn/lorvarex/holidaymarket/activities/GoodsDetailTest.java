/*
 * Exercises the detail screen's jobs against MarketServer. Before each test, the seller logs in,
 * publishes the camera and a lens priced 80, and comments on the camera through the app's own
 * request. The buyer then logs in, so every screen is seen as the buyer unless a test switches
 * users. The server is started once for the class, and after each test the singletons are reset
 * and the server wiped. The tests cover the display, commenting and paging, deleting, like and
 * worth toggles, contacting the seller, sharing and reporting, the owner's menu, and the picture
 * and video taps.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Album;
import cn.lorvarex.holidaymarket.response.CommentAddRequest;
import cn.lorvarex.holidaymarket.response.FriendRequestDecisionRequest;
import cn.lorvarex.holidaymarket.response.FriendRequestValidateRequest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import marketserver.MarketServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static cn.lorvarex.holidaymarket.activities.DetailFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of a listing's detail, from the screen the lists open, against the stand-in server: a
 * seller's camera with a similar lens and the seller's comment, seen by a logged-in buyer.
 */
@RunWith(AppTestRunner.class)
public class GoodsDetailTest {

    private String seller;
    private String buyer;
    private String goods;

    @BeforeClass
    public static void startServer() {
        MarketServer.start();
    }

    @Before
    public void sellerPublishesAndAnswers() throws Exception {
        seller = logIn(SELLER);
        goods = publish(seller, "1", "九成新相机");
        publish(seller, "1", "旧镜头", "price", "80");
        // The seller is still logged in at this point, so the seller is the author of this
        // comment.
        send(new CommentAddRequest(goods, "", "还在卖", RuntimeEnvironment.getApplication()));
        // The buyer logs in last, so the screens open as the buyer.
        buyer = logIn(BUYER);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    private static ListView comments(GoodsDetailActivity detail) {
        // getRefreshableView returns the inner ListView, whose positions tapComment counts.
        return ((PullToRefreshListView) detail.findViewById(R.id.ptrlv_commodity_detail_comment_list)).getRefreshableView();
    }

    @Test
    public void showsTheListingWithSellerCountsAndSimilarGoods() {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);

        assertEquals("九成新相机", text(detail, R.id.tv_goodsdetail_description));
        // Prices appear with a ¥ prefix and come from the publish defaults of 100 and 200.
        assertEquals("¥100", text(detail, R.id.tv_goodsdetail_price));
        assertEquals("¥200", text(detail, R.id.tv_goodsdetail_original_price));
        // The expected name ends with the last four digits of SELLER.
        assertEquals("用户0071", text(detail, R.id.tv_goodsdetail_username));
        assertEquals("1", text(detail, R.id.tv_goodsdetail_action_comment));
        assertEquals("还在卖", detail.commentAdapter.getEntry(0).getContent());
        assertTrue(shown(detail, R.id.rl_similar_goods1_bg));
        assertEquals("¥80", text(detail, R.id.tv_similar_price1));
        // The lens is the only similar goods, so the first slot shows its price of 80 and the
        // second slot stays hidden.
        assertFalse(shown(detail, R.id.rl_similar_goods2_bg));
    }

    @Test
    public void commentsRepliesAndRefusesABlankComment() {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);
        EditText input = (EditText) detail.findViewById(R.id.et_goodsdetail_message_content);
        ListView list = comments(detail);

        // Position 1 is the header. Neither a tap nor a long-press on it opens the send bar or the
        // share popup.
        list.performItemClick(null, 1, 1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertFalse(shown(detail, R.id.ll_goodsdetail_send_message_bg));
        assertFalse(detail.sharePopup.isShowing());
        tapComment(list, 0, false);
        assertTrue(shown(detail, R.id.ll_goodsdetail_send_message_bg));
        // Tapping a comment opens the send bar with a reply hint that names the comment's author.
        assertEquals("回复 用户0071：", input.getHint().toString());
        detail.findViewById(R.id.btn_goodsdetail_message_send).performClick();
        // A blank input is refused with a toast, and nothing is sent.
        assertEquals(detail.getString(R.string.empty_comment_msg), ShadowToast.getTextOfLatestToast());

        input.setText("能便宜点吗");
        detail.findViewById(R.id.btn_goodsdetail_message_send).performClick();
        // The new comment is placed first at entry 0. It raises the count to 2 on the screen and
        // in the server.
        waitFor(() -> detail.commentAdapter.getCount() == 2);
        assertEquals("能便宜点吗", detail.commentAdapter.getEntry(0).getContent());
        assertEquals("2", text(detail, R.id.tv_goodsdetail_action_comment));
        assertFalse(shown(detail, R.id.ll_goodsdetail_send_message_bg));
        assertEquals(2, count(goods, "comment_count"));
    }

    @Test
    public void loadsMoreCommentsFromTheFooter() throws Exception {
        // Twenty more comments plus the seller's one make 21. They load 10 at first, 20 after one
        // footer tap and 21 after a second tap, at which point the footer is removed.
        for (int i = 0; i < 20; i++) {
            send(new CommentAddRequest(goods, "", "评论" + i, RuntimeEnvironment.getApplication()));
        }
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);
        assertEquals(10, detail.commentAdapter.getCount());
        assertEquals(1, comments(detail).getFooterViewsCount());

        detail.findViewById(R.id.rl_footer_load_more_comment_bg).performClick();
        waitFor(() -> detail.commentAdapter.getCount() == 20);
        assertEquals(1, comments(detail).getFooterViewsCount());
        detail.findViewById(R.id.rl_footer_load_more_comment_bg).performClick();
        waitFor(() -> detail.commentAdapter.getCount() == 21);
        // Entry 20, the last one loaded, is the seller's comment from the setup; it was added
        // before the 20 others.
        assertEquals("还在卖", detail.commentAdapter.getEntry(20).getContent());
        assertEquals(0, comments(detail).getFooterViewsCount());
    }

    @Test
    public void deletesOnesOwnComment() throws Exception {
        // The buyer's comment is the newest, so it sits at index 0. It is the buyer's own, so the
        // dialog offers delete, and after the delete one comment remains.
        send(new CommentAddRequest(goods, "", "我要了", RuntimeEnvironment.getApplication()));
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);

        tapComment(comments(detail), 0, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete_comment).performClick();
        waitFor(() -> detail.commentAdapter.getCount() == 1);
        assertEquals("1", text(detail, R.id.tv_goodsdetail_action_comment));
        assertEquals(detail.getString(R.string.delete_comment_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(goods, "comment_count"));
    }

    @Test
    public void likeAndWorthToggleTheCounts() {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);

        detail.findViewById(R.id.ll_goodsdetail_action_collected).performClick();
        // The screen's count changes at once, while the server's count is polled because its
        // update arrives later.
        assertEquals("1", text(detail, R.id.tv_goodsdetail_action_lick_count));
        waitFor(() -> count(goods, "collected_count") == 1);
        assertTrue(UserInfoStore.getInstance(detail).containsLike(goods));
        detail.findViewById(R.id.ll_goodsdetail_action_worth).performClick();
        assertEquals("1", text(detail, R.id.tv_goodsdetail_action_worth_count));
        waitFor(() -> count(goods, "worth_count") == 1);

        // A tap on the checkbox itself undoes the like that the tap on the row made.
        detail.findViewById(R.id.cb_goodsdetail_action_collected).performClick();
        assertEquals("0", text(detail, R.id.tv_goodsdetail_action_lick_count));
        waitFor(() -> count(goods, "collected_count") == 0);
    }

    @Test
    public void contactsTheSellerByPhoneChatAndProfile() throws Exception {
        // Each request is made as whoever is logged in. So the buyer asks, the seller logs in to
        // approve, and the buyer logs back in to open the screen.
        FriendRequestValidateRequest ask = new FriendRequestValidateRequest(RuntimeEnvironment.getApplication());
        ask.setTargetUserId(seller);
        send(ask);
        logIn(SELLER);
        FriendRequestDecisionRequest answer = new FriendRequestDecisionRequest(RuntimeEnvironment.getApplication());
        answer.setTargetUserId(buyer);
        answer.approve();
        send(answer);
        assertTrue(MarketServer.friendsOf(seller).contains(buyer));
        logIn(BUYER);
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);

        detail.findViewById(R.id.btn_goodsdetail_action_phone).performClick();
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打" + SELLER, shadowOf(dial).getMessage().toString());
        // The neutral button is the one that dials. It starts ACTION_CALL with a tel: URI made
        // from the seller's phone.
        press(DialogInterface.BUTTON_NEUTRAL);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + SELLER, call.getDataString());

        detail.findViewById(R.id.btn_goodsdetail_action_message).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat intent carries a MessageExtra under "groupId" holding the seller's id, along
        // with the commodity.
        assertEquals(seller, ((MessageExtra) chat.getSerializableExtra("groupId")).getUserId());
        assertEquals(goods, ((cn.lorvarex.holidaymarket.model.Commodity) chat.getSerializableExtra("commodityInfo")).getCommodityId());

        detail.findViewById(R.id.iv_goodsdetail_avatar).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(seller, profile.getStringExtra("holidayID"));
        // The profile intent carries the seller's id, with relation "0".
        assertEquals("0", profile.getStringExtra("INTENT_KEY_FRIENDDATUM_RELATION"));
    }

    @Test
    public void sharesAndReportsTheListingAndAComment() throws Exception {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);

        detail.findViewById(R.id.ll_goodsdetail_action_more_bg).performClick();
        assertTrue(detail.reportPopup.isShowing());
        detail.reportPopup.getContentView().findViewById(R.id.tv_action_share).performClick();
        assertTrue(shareContent().contains("九成新相机"));

        detail.findViewById(R.id.ll_goodsdetail_action_more_bg).performClick();
        detail.reportPopup.getContentView().findViewById(R.id.tv_action_report).performClick();
        // The first report concerns the listing, with type "1", the commodity id and the seller as
        // target.
        submitReport(detail);
        JSONObject report = MarketServer.reports().get(0);
        assertEquals("1", report.getString("type"));
        assertEquals(goods, report.getString("commodity_id"));
        assertEquals(seller, report.getString("target_user_id"));

        // A long-press on the seller's comment offers report. That report is stored second, with
        // type "2" and the comment's id.
        tapComment(comments(detail), 0, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_report_comment).performClick();
        submitReport(detail);
        report = MarketServer.reports().get(1);
        assertEquals("2", report.getString("type"));
        assertEquals(detail.commentAdapter.getEntry(0).getCommentId(), report.getString("comment_id"));
        assertEquals(seller, report.getString("target_user_id"));
    }

    /** The text the listing was handed to the share panel with. */
    private static String shareContent() throws Exception {
        // The text is read reflectively from the private shareContent field of the service that
        // ShareHelper returns. Renaming that field breaks this helper.
        java.lang.reflect.Field content = com.umeng.socialize.controller.UMSocialService.class.getDeclaredField("shareContent");
        content.setAccessible(true);
        return (String) content.get(cn.lorvarex.holidaymarket.util.ShareHelper.getSocialService());
    }

    @Test
    public void theOwnerEditsMarksSoldAndDeletes() throws Exception {
        // The buyer owns both goods. The second one is needed because the first screen finishes
        // once the goods are marked sold.
        String lamp = publish(buyer, "1", "我的台灯");
        String chair = publish(buyer, "1", "我的椅子");
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, lamp);

        detail.findViewById(R.id.btn_goodsdetail_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_edit).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        // Edit opens the publish screen with request code 10 and saves a draft of the current
        // data. Returning result code 1 with the edited draft changes the shown description.
        assertEquals(10, edit.requestCode);
        assertEquals("cn.lorvarex.holidaymarket.activities.publish.PublishGoodsActivity", edit.intent.getComponent().getClassName());
        Album draft = PublishDataController.getInstance().loadDraft(detail);
        assertEquals("我的台灯", draft.getShareTitle());
        draft.setShareTitle("我的新台灯");
        shadowOf(detail).receiveResult(edit.intent, 1, new Intent().putExtra("INTENT_KEY_COMMODITY_INFO", draft));
        assertEquals("我的新台灯", text(detail, R.id.tv_goodsdetail_description));

        detail.findViewById(R.id.btn_goodsdetail_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_sold).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming sold finishes the screen at once, and the server later records status "2".
        assertTrue(detail.isFinishing());
        waitFor(() -> "2".equals(MarketServer.commodity(lamp).optString("status")));

        GoodsDetailActivity other = open(GoodsDetailActivity.class, chair);
        other.findViewById(R.id.btn_goodsdetail_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming delete removes the commodity from the server, after which commodity returns
        // null.
        waitFor(() -> MarketServer.commodity(chair) == null);
    }

    @Test
    public void picturesOpenTheGalleryAndTheVideoPlays() throws Exception {
        // The video_url pair adds a video, so the pager holds a play view that starts
        // VideoPlayActivity with the raw path.
        String filmed = publish(seller, "1", "带视频的相机", "video_url", "v.mp4");
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, filmed);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_goodsdetail_picture);

        pager.findViewById(R.id.v_listitem_gff_playvideo).performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v.mp4", video.getStringExtra("INTENT_KEY_VIDEO_PATH"));

        // Every ImageView child of the pager is tapped. The expected intent opens the zoom screen
        // at picture position 0.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ImageView) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals("cn.lorvarex.holidaymarket.activities.market.BigImageZoomActivity", gallery.getComponent().getClassName());
        assertEquals(0, gallery.getIntExtra("position", -1));
    }
}
