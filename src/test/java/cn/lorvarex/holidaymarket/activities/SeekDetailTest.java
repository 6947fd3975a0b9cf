/*
 * Exercises SeekDetailActivity on a want-to-buy post, driving its views the way a user would and
 * checking both the screen and MarketServer's records. The @Before logs in as the seeker,
 * publishes the post with an empty image_list and adds one comment, then logs in as the buyer and
 * publishes a goods post; every test then opens the detail as the buyer. Server calls finish off
 * the test thread, so tests poll with waitFor instead of asserting right after a click. The server
 * starts once per class, and tearDown clears it and the app's singletons so no test sees another's
 * users or posts.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.response.CommentAddRequest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import marketserver.MarketServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static cn.lorvarex.holidaymarket.activities.DetailFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of a want-to-buy post's detail, as the lists open it: a seeker's post without pictures
 * and the seeker's comment, seen by a logged-in user who sells a matching bicycle.
 */
@RunWith(AppTestRunner.class)
public class SeekDetailTest {

    private String seeker;
    private String user;
    private String post;

    @BeforeClass
    public static void startServer() {
        // Started once for the class and never restarted; tearDown's MarketServer.reset() empties
        // it between tests.
        MarketServer.start();
    }

    @Before
    public void seekerPostsAndComments() throws Exception {
        // The order matters: the comment is sent while the seeker is still logged in, and the
        // buyer logs in only afterwards, so the buyer views a post and a comment that belong to
        // someone else.
        seeker = logIn(SELLER);
        post = publish(seeker, "2", "求购自行车", "image_list", new JSONArray());
        send(new CommentAddRequest(post, "", "还要吗", RuntimeEnvironment.getApplication()));
        user = logIn(BUYER);
        // The buyer's goods post is what the detail's similar-goods row shows; the first test
        // expects it at ¥100.
        publish(user, "1", "二手自行车");
    }

    @After
    public void tearDown() throws Exception {
        // Both resets are needed: the app's singletons keep the logged-in user and drafts, and the
        // server keeps users, posts and reports.
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    private static ListView comments(SeekDetailActivity detail) {
        // The pull-to-refresh wrapper is not itself a ListView; item clicks and footer counts are
        // read on its inner refreshable list.
        return ((PullToRefreshListView) detail.findViewById(R.id.ptrlv_seek_detail_comment_list)).getRefreshableView();
    }

    @Test
    public void showsThePostWithoutAPictureAreaAndTheMatchingGoods() {
        SeekDetailActivity detail = open(SeekDetailActivity.class, post);

        assertEquals("求购自行车", text(detail, R.id.tv_seek_detail_description));
        assertEquals("用户0071", text(detail, R.id.tv_seek_detail_username));
        // The post was published with an empty image_list, so the picture area stays hidden;
        // aPictureOpensTheGallery checks the opposite case with one picture.
        assertFalse(shown(detail, R.id.rl_seek_detail_picture));
        // "1" is the single comment from the @Before.
        assertEquals("1", text(detail, R.id.tv_seek_detail_action_comment));
        assertTrue(shown(detail, R.id.rl_similar_goods1_bg));
        assertEquals("¥100", text(detail, R.id.tv_similar_price1));
    }

    @Test
    public void repliesToACommentAndDeletesOnesOwn() {
        SeekDetailActivity detail = open(SeekDetailActivity.class, post);
        EditText input = (EditText) detail.findViewById(R.id.et_seek_detail_message_content);
        ListView list = comments(detail);

        // A click and a long click on list position 1 must leave the send bar hidden and the share
        // menu closed; a reply starts only through tapComment.
        list.performItemClick(null, 1, 1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertFalse(shown(detail, R.id.ll_seek_detail_send_message_bg));
        assertFalse(detail.shareMenu.isShowing());
        tapComment(list, 0, false);
        // After tapping comment 0 the input's hint names the commenter, so the next send goes out
        // as a reply to that comment.
        assertEquals("回复 用户0071：", input.getHint().toString());
        input.setText("我有一辆");
        detail.findViewById(R.id.btn_seek_detail_message_send).performClick();
        // Two entries are the seeker's comment plus the new reply; the count and the comment
        // counter change only after the server answers, hence the polling.
        waitFor(() -> detail.commentAdapter.getCount() == 2);
        assertEquals("2", text(detail, R.id.tv_seek_detail_action_comment));

        // The list is fetched again, and index 0 is expected to be the buyer's own reply, so the
        // dialog it opens offers deletion.
        tapComment(comments(detail), 0, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete_comment).performClick();
        waitFor(() -> detail.commentAdapter.getCount() == 1);
        assertEquals("1", text(detail, R.id.tv_seek_detail_action_comment));
        // Checked on the server as well as on screen: the deletion has to reach the stored
        // comment_count, not only the adapter.
        assertEquals(1, count(post, "comment_count"));
    }

    @Test
    public void loadsMoreCommentsFromTheFooterKeepingOneFooterUntilTheLastPage() throws Exception {
        // Together with the @Before's comment this makes 21. The first footer click is expected to
        // fill the adapter to 20 with the footer still there, and the second to load the 21st and
        // remove the footer because no page is left.
        for (int i = 0; i < 20; i++) {
            send(new CommentAddRequest(post, "", "评论" + i, RuntimeEnvironment.getApplication()));
        }
        SeekDetailActivity detail = open(SeekDetailActivity.class, post);

        detail.findViewById(R.id.rl_footer_load_more_comment_bg).performClick();
        waitFor(() -> detail.commentAdapter.getCount() == 20);
        // Exactly one footer: loading a page must not add a second footer view.
        assertEquals(1, comments(detail).getFooterViewsCount());
        detail.findViewById(R.id.rl_footer_load_more_comment_bg).performClick();
        waitFor(() -> detail.commentAdapter.getCount() == 21);
        assertEquals(0, comments(detail).getFooterViewsCount());
    }

    @Test
    public void theLikeAndWorthRowsToggleTheirOwnBoxes() {
        SeekDetailActivity detail = open(SeekDetailActivity.class, post);

        detail.findViewById(R.id.ll_seek_detail_action_collected).performClick();
        // Each row toggles only its own box; the like count updates on screen at once, while the
        // server's collected_count is polled because it follows asynchronously.
        assertTrue(detail.likeCheckBox.isChecked());
        assertFalse(detail.worthCheckBox.isChecked());
        assertEquals("1", text(detail, R.id.tv_seek_detail_action_lick_count));
        waitFor(() -> count(post, "collected_count") == 1);

        detail.findViewById(R.id.ll_seek_detail_action_worth).performClick();
        assertEquals("1", text(detail, R.id.tv_seek_detail_action_worth_count));
        waitFor(() -> count(post, "worth_count") == 1);
    }

    @Test
    public void contactsThePublisherByChatAndProfile() {
        SeekDetailActivity detail = open(SeekDetailActivity.class, post);
        // This want-to-buy post shows no phone button, so the only ways to reach the publisher are
        // chat and profile.
        assertFalse(shown(detail, R.id.btn_seek_detail_action_phone));

        detail.findViewById(R.id.btn_seek_detail_action_message).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat Intent carries a MessageExtra addressed to the seeker and no commodityInfo
        // extra for this post.
        assertEquals(seeker, ((MessageExtra) chat.getSerializableExtra("groupId")).getUserId());
        assertNull(chat.getSerializableExtra("commodityInfo"));

        detail.findViewById(R.id.iv_seek_detail_avatar).performClick();
        // Tapping the avatar opens the publisher's profile with the seeker's id under holidayID.
        assertEquals(seeker, shadowOf(detail).getNextStartedActivity().getStringExtra("holidayID"));
    }

    @Test
    public void reportsThePostAndAComment() throws Exception {
        SeekDetailActivity detail = open(SeekDetailActivity.class, post);

        // The more row opens reportMenu; its report item starts the report that submitReport
        // completes.
        detail.findViewById(R.id.ll_seek_detail_action_more_bg).performClick();
        detail.reportMenu.getContentView().findViewById(R.id.tv_action_report).performClick();
        submitReport(detail);
        // The true flag opens the comment dialog that offers reporting instead of deleting, as
        // seen from the buyer.
        tapComment(comments(detail), 0, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_report_comment).performClick();
        submitReport(detail);

        // MarketServer.reports() keeps the order of submission: the post report comes first with
        // type "1" and the post's and seeker's ids, then the comment report with type "2".
        JSONObject postReport = MarketServer.reports().get(0);
        assertEquals("1", postReport.getString("type"));
        assertEquals(post, postReport.getString("commodity_id"));
        assertEquals(seeker, postReport.getString("target_user_id"));
        JSONObject commentReport = MarketServer.reports().get(1);
        assertEquals("2", commentReport.getString("type"));
        // The reported comment_id must be the id of the first adapter entry, the comment that was
        // tapped.
        assertEquals(detail.commentAdapter.getEntry(0).getCommentId(), commentReport.getString("comment_id"));
    }

    @Test
    public void theOwnerEditsInTheWantToBuyPublisherAndDeletes() throws Exception {
        // A want-to-buy post of the logged-in buyer, so the detail opens in owner mode with the
        // edit menu.
        String own = publish(user, "2", "求购台灯");
        SeekDetailActivity detail = open(SeekDetailActivity.class, own);

        detail.findViewById(R.id.btn_seek_detail_menu).performClick();
        // The owner's menu hides the sold row for a want-to-buy post.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_sold).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_edit).performClick();
        assertEquals("cn.lorvarex.holidaymarket.activities.publish.PublishBuyActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Before PublishBuyActivity opens, editing stores a draft whose share title is the post's
        // description.
        assertEquals("求购台灯", PublishDraftManager.getInstance().loadDraft(detail).getShareTitle());

        detail.findViewById(R.id.btn_seek_detail_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_delete).performClick();
        // After the positive button the activity finishes at once, while the deletion on the
        // server is polled because it arrives later.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        waitFor(() -> MarketServer.commodity(own) == null);
    }

    @Test
    public void aPictureOpensTheGallery() throws Exception {
        // One picture in image_list makes the picture area visible, and its pager page becomes
        // clickable.
        String pictured = publish(seeker, "2", "求购相机", "image_list", new JSONArray().put("c.jpg"));
        SeekDetailActivity detail = open(SeekDetailActivity.class, pictured);
        assertTrue(shown(detail, R.id.rl_seek_detail_picture));

        ((ViewPager) detail.findViewById(R.id.vp_seek_detail_picture)).getChildAt(0).performClick();
        // A tap on the first pager child opens BigImageZoomActivity.
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals("cn.lorvarex.holidaymarket.activities.market.BigImageZoomActivity", gallery.getComponent().getClassName());
    }
}
