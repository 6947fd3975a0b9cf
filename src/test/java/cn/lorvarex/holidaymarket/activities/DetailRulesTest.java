/*
 * Checks the rules that the detail screen's jobs depend on, with the server started once for the
 * class and wiped after each test. The action bar differs across three cases: goods the viewer
 * owns, goods of an official user, and goods of another user. A logged-out viewer gets a login
 * toast in place of the comment bar or the profile. The comment count and the header's comment
 * title follow one add and one delete. The video screen hides its loading text once prepared and
 * finishes both on its close button and on an error.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.VideoView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static cn.lorvarex.holidaymarket.activities.DetailFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the detail jobs rest on: the action bar by relationship, what a logged-out user may
 * do, the comment count and title after adding and deleting, and the video screen's states.
 */
@RunWith(AppTestRunner.class)
public class DetailRulesTest {

    @BeforeClass
    public static void startServer() {
        MarketServer.start();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
        // The singletons are reset before the server is wiped, so that one test's goods, comments
        // and reports never reach the next test.
        MarketServer.reset();
    }

    @Test
    public void theActionBarFollowsTheRelationship() throws Exception {
        // The seller publishes first. Logging in as the buyer afterwards makes the buyer the
        // viewer for every screen opened below.
        String other = publish(logIn(SELLER), "1", "别人的");
        String buyer = logIn(BUYER);
        String own = publish(buyer, "1", "自己的");
        String official = publish(MarketServer.officialUser("集市官方"), "1", "官方的");

        GoodsDetailActivity detail = open(GoodsDetailActivity.class, own);
        assertTrue(shown(detail, R.id.btn_goodsdetail_menu));
        assertTrue(shown(detail, R.id.ll_goodsdetail_action_share_bg));
        assertFalse(shown(detail, R.id.ll_goodsdetail_action_more_bg));
        assertFalse(shown(detail, R.id.btn_goodsdetail_action_message));
        // On one's own goods both the collect box and the worth row are visible but disabled.
        assertFalse(detail.collectCheckBox.isEnabled());
        assertFalse(detail.findViewById(R.id.ll_goodsdetail_action_worth).isEnabled());

        detail = open(GoodsDetailActivity.class, official);
        assertTrue(shown(detail, R.id.ll_goodsdetail_action_share_bg));
        assertFalse(shown(detail, R.id.ll_goodsdetail_action_comment));
        assertFalse(shown(detail, R.id.ll_goodsdetail_action_worth));
        assertFalse(shown(detail, R.id.ll_goodsdetail_action_more_bg));

        detail = open(GoodsDetailActivity.class, other);
        assertTrue(shown(detail, R.id.ll_goodsdetail_action_comment));
        assertTrue(shown(detail, R.id.ll_goodsdetail_action_more_bg));
        assertTrue(shown(detail, R.id.btn_goodsdetail_action_message));
        assertFalse(shown(detail, R.id.ll_goodsdetail_action_share_bg));
        assertFalse(shown(detail, R.id.btn_goodsdetail_menu));
        // The phone button stays hidden here; no friend request has been made, unlike in the
        // contact test of GoodsDetailTest.
        assertFalse(shown(detail, R.id.btn_goodsdetail_action_phone));
        assertTrue(detail.collectCheckBox.isEnabled());
    }

    @Test
    public void aLoggedOutUserCanNeitherMarkNorCommentNorOpenTheProfile() throws Exception {
        String goods = publish(logIn(SELLER), "1", "相机");
        // The logout comes after publishing, so the goods exist but the viewer is logged out when
        // the screen opens.
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).logout();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);

        assertFalse(detail.collectCheckBox.isEnabled());
        assertFalse(detail.worthCheckBox.isEnabled());
        detail.findViewById(R.id.ll_goodsdetail_action_comment).performClick();
        assertFalse(shown(detail, R.id.ll_goodsdetail_send_message_bg));
        assertEquals(detail.getString(R.string.common_please_login), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts ensures that the next assertion sees only the toast raised by the
        // avatar tap.
        ShadowToast.reset();
        detail.findViewById(R.id.iv_goodsdetail_avatar).performClick();
        assertEquals(detail.getString(R.string.common_please_login), ShadowToast.getTextOfLatestToast());
        // Neither the comment tap nor the avatar tap started any activity.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theCommentCountAndTitleFollowAddingAndDeleting() throws Exception {
        String goods = publish(logIn(BUYER), "1", "相机");
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, goods);
        assertEquals("0", text(detail, R.id.tv_goodsdetail_action_comment));
        // Fresh goods show a count of 0, and the header's comment title stays hidden until a
        // comment exists.
        assertFalse(shown(detail, R.id.rl_goodsdetail_header_comment_title));

        detail.findViewById(R.id.ll_goodsdetail_action_comment).performClick();
        ((EditText) detail.findViewById(R.id.et_goodsdetail_message_content)).setText("还在");
        detail.findViewById(R.id.btn_goodsdetail_message_send).performClick();
        // The send goes to the server in the background, so the count is polled until it reads 1.
        waitFor(() -> "1".equals(text(detail, R.id.tv_goodsdetail_action_comment)));
        assertTrue(shown(detail, R.id.rl_goodsdetail_header_comment_title));

        // Index 0 is the only comment and it belongs to the viewer, so the dialog offers delete.
        tapComment(((PullToRefreshListView) detail.findViewById(R.id.ptrlv_commodity_detail_comment_list))
                .getRefreshableView(), 0, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete_comment).performClick();
        waitFor(() -> "0".equals(text(detail, R.id.tv_goodsdetail_action_comment)));
        assertFalse(shown(detail, R.id.rl_goodsdetail_header_comment_title));
    }

    @Test
    public void theVideoScreenPlaysAndClosesOnAnError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("INTENT_KEY_VIDEO_PATH", "v.mp4");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vv_videoplay));
        // The path from the extra is joined to a media base address before it is set on the view.
        assertEquals("http://media.example/v.mp4", video.getVideoURIString());

        // The shadow never prepares a real video, so the prepared callback is fired by hand; it
        // hides the loading text.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(shown(player, R.id.tv_videoplay_loading));
        player.findViewById(R.id.btn_videoplay_close).performClick();
        assertTrue(player.isFinishing());

        // A fresh screen is built because the first one has already finished.
        player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // Any error callback is expected to show the playback-failed toast and finish the screen.
        shadowOf((VideoView) player.findViewById(R.id.vv_videoplay)).getOnErrorListener().onError(null, 1, 0);
        assertEquals(player.getString(R.string.common_video_play_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
