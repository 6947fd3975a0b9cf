/*
 * Checks the edge rules behind the mine tab's screens with Robolectric against MarketServer.
 * Logged-out entries only show a toast. A last page stops pull-to-refresh. Each list's row menu
 * shows only the items allowed for that list. Profile edits land in UserInfoStore. The region
 * picker steps back a level and names the current place. Blank tags and blank feedback are
 * refused. Tests build real activities from the Intents the tab or a previous screen sent, using
 * MineTest's static helpers, and poll asynchronous server round trips with waitFor. The server
 * starts once per class, and after each test the app singletons and server data are cleared, so no
 * login, listing or preference carries over.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.activities.publish.PublishBuyActivity;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.HolidayEvent;
import cn.lorvarex.holidaymarket.model.LabelEntry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import marketserver.MarketServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static cn.lorvarex.holidaymarket.activities.mine.MineTest.PHONE;
import static cn.lorvarex.holidaymarket.activities.mine.MineTest.items;
import static cn.lorvarex.holidaymarket.activities.mine.MineTest.list;
import static cn.lorvarex.holidaymarket.activities.mine.MineTest.mineTab;
import static cn.lorvarex.holidaymarket.activities.mine.MineTest.open;
import static cn.lorvarex.holidaymarket.activities.mine.MineTest.publish;
import static cn.lorvarex.holidaymarket.activities.mine.MineTest.row;
import static cn.lorvarex.holidaymarket.activities.mine.MineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the mine tab's jobs rest on: paging ends at "-1", each list's row menu, the logged-out
 * entries, the profile fields kept under the keys they are read from, the region steps, tags and
 * feedback.
 */
@RunWith(AppTestRunner.class)
public class MineRulesTest {

    /**
     * The application context that every store, preference and string lookup in these tests goes
     * through.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; tearDown clears its data between tests rather than
        // restarting it.
        MarketServer.start();
    }

    /** The first-run coach marks are CoverTest's: here they have been played. */
    @Before
    public void coversPlayed() {
        // Set before any activity is built, so HomeActivity finds the flag already set when it
        // runs its setup.
        AppPreferences.getInstance(app).markHomeCoverPlayed();
    }

    @After
    public void tearDown() throws Exception {
        // Singletons are dropped first so no store keeps the login or cached lists; the server
        // reset then empties users and listings so counts start from zero again.
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    @Test
    public void loggedOutEveryEntryAsksToLogIn() {
        // No login has happened, so the tab is in its logged-out state.
        HomeActivity home = mineTab();
        // Sign-in, selling, sold, liked, gold-coin and want-to-buy entries, all of which need a
        // user.
        for (int id : new int[]{R.id.rl_mine_sign_bg, R.id.rl_mine_selling_bg, R.id.rl_mine_sold_bg,
                R.id.rl_mine_like_bg, R.id.rl_mine_goldcoin_bg, R.id.rl_mine_buy_bg}) {
            // Reset on each pass so the assertion reads this click's toast, not the one left by
            // the previous entry.
            ShadowToast.reset();
            home.findViewById(id).performClick();
            assertEquals(app.getString(R.string.common_please_login), ShadowToast.getTextOfLatestToast());
        }
        // Checked once after the loop: none of the six clicks may have started a screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aLastPageEndsPagingAndAnEmptyListSaysSo() throws Exception {
        AppTestSupport.login(PHONE);
        // A single goods listing (type "1") is fewer than a page, so the first load is also the
        // last page.
        publish(MarketServer.userIdForPhone(PHONE), "1", "旧书");
        HomeActivity home = mineTab();
        home.findViewById(R.id.rl_mine_selling_bg).performClick();
        SellCommodityListActivity sell = open(home, SellCommodityListActivity.class);
        waitFor(() -> items(list(sell, R.id.ptrlv_goodsList)).getCount() == 1);
        PullToRefreshListView pull = (PullToRefreshListView) sell.findViewById(R.id.ptrlv_goodsList);
        // Asking for the next page after the last page was reached is refused at once, so
        // isRefreshing is already false on the following line.
        pull.setRefreshing();
        assertFalse(pull.isRefreshing());

        home.findViewById(R.id.rl_mine_buy_bg).performClick();
        // Built through a controller rather than the open helper so the test can later drive pause
        // and resume on this screen.
        ActivityController<SeekCommodityListActivity> seekScreen = Robolectric.buildActivity(
                SeekCommodityListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SeekCommodityListActivity seek = seekScreen.get();
        // No want-to-buy post exists yet, so the seek list comes back empty and shows its notice.
        waitFor(() -> seek.findViewById(R.id.rl_commodity_empty).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.seek_no_goods), text(seek, R.id.tv_sellcommodity_empty));

        // Coming back after a want-to-buy post reloads the list, and the empty notice goes.
        publish(MarketServer.userIdForPhone(PHONE), "2", "想要一把伞");
        // Pausing and resuming plays out a return to the screen, and the reload must run on resume
        // for the new post to appear.
        seekScreen.pause().resume();
        waitFor(() -> items(list(seek, R.id.ptrlv_goodsList)).getCount() == 1);
        assertEquals(View.GONE, seek.findViewById(R.id.rl_commodity_empty).getVisibility());
    }

    @Test
    public void aWantToBuyListReopenedAfterTheProcessRestartsDrawsItsRowsWithoutTheStartupSync() throws Exception {
        AppTestSupport.login(PHONE);
        publish(MarketServer.userIdForPhone(PHONE), "2", "想要一个书架");
        // Clearing the singletons acts as a fresh process. The seek screen is then built directly,
        // not through HomeActivity, so the sync HomeActivity would run on start never happens.
        AppTestSupport.resetSingletons();
        SeekCommodityListActivity seek = Robolectric.buildActivity(SeekCommodityListActivity.class).setup().get();
        ListView list = list(seek, R.id.ptrlv_goodsList);
        waitFor(() -> items(list).getCount() == 1);
        // The row still draws, and its badge is left INVISIBLE.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.v_badge).getVisibility());
    }

    @Test
    public void eachGoldTabPagesToItsOwnEndInEitherOrder() {
        AppTestSupport.login(PHONE);
        // Both tab orders are tried, so reaching the end on one tab can't be what stops or allows
        // paging on the other.
        for (int[] order : new int[][]{{R.id.btn_mygold_receipt, R.id.btn_mygold_expend},
                {R.id.btn_mygold_expend, R.id.btn_mygold_receipt}}) {
            // Both histories start empty at page "2", so the first pull on each tab asks the
            // server for a page it has no entries for.
            Intent intent = new Intent(app, MineGoldListActivity.class)
                    .putExtra("INTENT_KEY_POINT_GET_DETAIL_LIST", new ArrayList<HolidayEvent>())
                    .putExtra("INTENT_KEY_POINT_GET_DETAIL_PAGE", "2")
                    .putExtra("INTENT_KEY_POINT_CONSUME_DETAIL_LIST", new ArrayList<HolidayEvent>())
                    .putExtra("INTENT_KEY_POINT_CONSUME_DETAIL_PAGE", "2");
            MineGoldListActivity history = Robolectric.buildActivity(MineGoldListActivity.class, intent).setup().get();
            PullToRefreshListView pull = (PullToRefreshListView) history.findViewById(R.id.lv_mygold_detail);
            for (int tab : order) {
                history.findViewById(tab).performClick();
                // The first pull on a tab must start a load; the empty answer then marks that tab,
                // and only that tab, as at its end.
                pull.setRefreshing();
                assertTrue(pull.isRefreshing());
                waitFor(() -> !pull.isRefreshing());
            }
            // Back on the first tab, which already reached its end, a pull is refused at once even
            // though the other tab paged in between.
            history.findViewById(order[0]).performClick();
            pull.setRefreshing();
            assertFalse(pull.isRefreshing());
        }
    }

    @Test
    public void soldRowsOfferOnlyDeleteAndWantToBuyRowsOpenAndEditAsWantToBuy() throws Exception {
        AppTestSupport.login(PHONE);
        String me = MarketServer.userIdForPhone(PHONE);
        // One goods listing and one want-to-buy post; only the goods appears on the selling list.
        String sold = publish(me, "1", "旧椅子");
        String want = publish(me, "2", "想要一张书桌");
        HomeActivity home = mineTab();
        home.findViewById(R.id.rl_mine_selling_bg).performClick();
        SellCommodityListActivity sell = open(home, SellCommodityListActivity.class);
        ListView sellList = list(sell, R.id.ptrlv_goodsList);
        waitFor(() -> items(sellList).getCount() == 1);
        row(sellList, 0).findViewById(R.id.btn_sell_menu).performClick();
        // Marking sold goes through the row menu and then a confirming alert, whose positive
        // button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_sold).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The change is checked on the server itself, where the listing's status becomes "2".
        waitFor(() -> "2".equals(MarketServer.commodity(sold).optString("status")));

        home.findViewById(R.id.rl_mine_sold_bg).performClick();
        SoldCommodityListActivity soldScreen = open(home, SoldCommodityListActivity.class);
        ListView soldList = list(soldScreen, R.id.ptrlv_goodsList);
        waitFor(() -> items(soldList).getCount() == 1);
        // The sold list marks its row with the sold badge.
        assertEquals(View.VISIBLE, row(soldList, 0).findViewById(R.id.iv_listitem_gff_haved).getVisibility());
        row(soldList, 0).findViewById(R.id.btn_sell_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // A sold row hides share, edit and mark-sold, leaving delete as its only action.
        for (int id : new int[]{R.id.ll_dialog_edit_share, R.id.ll_dialog_edit_edit, R.id.ll_dialog_edit_sold}) {
            assertEquals(View.GONE, menu.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_dialog_edit_delete).getVisibility());

        home.findViewById(R.id.rl_mine_buy_bg).performClick();
        SeekCommodityListActivity seek = open(home, SeekCommodityListActivity.class);
        ListView seekList = list(seek, R.id.ptrlv_goodsList);
        waitFor(() -> items(seekList).getCount() == 1);
        row(seekList, 0).findViewById(R.id.rl_lisell_bg).performClick();
        Intent detail = shadowOf(seek).getNextStartedActivity();
        // A want-to-buy row opens SeekDetailActivity, not the goods detail, with the post's id as
        // the extra.
        assertEquals(SeekDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(want, detail.getStringExtra("INTENT_KEY_COMMODITY_ID"));
        row(seekList, 0).findViewById(R.id.btn_sell_menu).performClick();
        Dialog seekMenu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, seekMenu.findViewById(R.id.ll_dialog_edit_sold).getVisibility());
        // The same menu layout is used for want-to-buy rows, with mark-sold hidden and the delete
        // label changed.
        assertEquals("删除求购", ((TextView) seekMenu.findViewById(R.id.tv_dialog_edit_delete)).getText().toString());
        seekMenu.findViewById(R.id.ll_dialog_edit_edit).performClick();
        assertEquals(PublishBuyActivity.class.getName(), AppTestSupport.nextStarted(seek));
        // The edit draft saved for PublishBuyActivity returns the want-to-buy id from
        // getShareImage.
        assertEquals(want, PublishDraftManager.getInstance().loadDraft(app).getShareImage());
    }

    @Test
    public void theSignatureIsKeptWhereTheProfileReadsItBlankValuesAreHandledAndWeChatImportNeedsWeChat() {
        AppTestSupport.login(PHONE);
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        edit.findViewById(R.id.rl_userinfo_description).performClick();
        UserInfoModifyActivity signature = open(edit, UserInfoModifyActivity.class);
        ((EditText) signature.findViewById(R.id.et_infomodify_value)).setText("爱好骑车");
        signature.findViewById(R.id.tv_infomodify_save).performClick();
        // Saving writes the value through to UserInfoStore at once.
        assertEquals("爱好骑车", UserInfoStore.getInstance(app).getDescription());
        // A new edit screen reads the signature back from the store, which shows it was kept under
        // the key the screen reads it from.
        UserInfoEditActivity again = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        assertEquals("爱好骑车", text(again, R.id.tv_userinfo_description_value));

        again.findViewById(R.id.rl_userinfo_description).performClick();
        UserInfoModifyActivity blank = open(again, UserInfoModifyActivity.class);
        ((EditText) blank.findViewById(R.id.et_infomodify_value)).setText(" ");
        blank.findViewById(R.id.tv_infomodify_save).performClick();
        assertEquals(app.getString(R.string.default_signature), UserInfoStore.getInstance(app).getDescription());

        again.findViewById(R.id.rl_userinfo_name).performClick();
        UserInfoModifyActivity name = open(again, UserInfoModifyActivity.class);
        ((EditText) name.findViewById(R.id.et_infomodify_value)).setText("");
        name.findViewById(R.id.tv_infomodify_save).performClick();
        assertEquals("请填写有效的昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        // No app that can take the import is installed under Robolectric, so the button only shows
        // the no-share-app toast.
        again.findViewById(R.id.btn_userinfo_importweixin).performClick();
        assertEquals(app.getString(R.string.common_no_share_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void regionBackStepsUpALevelAndTheCurrentPlaceIsNamedWhereKnownAndTaken() throws Exception {
        AppTestSupport.login(PHONE);
        // Without this grant the activity can't read the position that is about to be simulated.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2592);
        here.setLongitude(120.1303);
        // The location is pushed before LocationActivity is built, so the screen gets it when it
        // starts listening.
        shadowOf(locations).simulateLocation(here);
        LocationActivity region = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView places = (ListView) region.findViewById(R.id.lv_location_city);
        // The region list starts at its top level with five entries.
        assertEquals(5, places.getAdapter().getCount());
        // Tapping the first entry steps down one level, and the first entry at that level is then
        // checked by name.
        places.performItemClick(null, 0, 0);
        assertEquals("北京市", ((LabelEntry) places.getAdapter().getItem(0)).getName());
        // Back steps up one level instead of closing the screen while the list is below the top.
        region.findViewById(R.id.btn_location_back).performClick();
        assertEquals(5, places.getAdapter().getCount());
        assertFalse(region.isFinishing());

        // With no place known for the fix, its coordinates show; the geocoder's place then names it.
        waitFor(() -> "30.2592, 120.1303".equals(text(region, R.id.tv_location_current)));
        // From here the geocoder answers with these three names, and sending the same location
        // again makes the screen ask it.
        AppTestSupport.geocodeTo("浙江省", "杭州市", "西湖区");
        shadowOf(locations).simulateLocation(here);
        waitFor(() -> "浙江省 杭州市 西湖区".equals(text(region, R.id.tv_location_current)));
        // Taking the current place returns the three names joined by single spaces and also stores
        // them as the user's address.
        region.findViewById(R.id.ll_location_current_bg).performClick();
        assertEquals("浙江省 杭州市 西湖区", shadowOf(region).getResultIntent().getStringExtra("INTENT_KEY_LOCATION"));
        assertEquals("浙江省 杭州市 西湖区", UserInfoStore.getInstance(app).getAddress());
    }

    @Test
    public void blankTagsAndBlankFeedbackAreRefusedAndABlankTagStoredOnAListingIsHidden() throws Exception {
        TagEditActivity tags = Robolectric.buildActivity(TagEditActivity.class).setup().get();
        // Submitting with an empty input shows the hint toast and adds no tag.
        tags.findViewById(R.id.btn_tag_edit_submit).performClick();
        assertEquals(app.getString(R.string.tag_edit_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) tags.findViewById(R.id.lv_tag_edit_list)).getAdapter().getCount());

        // The listing's stored tags contain one real tag and one that is only whitespace.
        Commodity stored = new Commodity(new JSONObject().put("tag_list", new JSONArray().put("旧书").put(" ")));
        TagEditActivity withBlank = Robolectric.buildActivity(TagEditActivity.class,
                new Intent(app, TagEditActivity.class).putExtra("INTENT_KEY_COMMODITY_INFO", stored)).setup().get();
        ListView tagList = (ListView) withBlank.findViewById(R.id.lv_tag_edit_list);
        // Runs pending main-looper work so the list has laid out its child rows before getChildAt
        // is called.
        idleFor(0);
        // The whitespace tag at position 1 still gets a row, but the row is GONE.
        assertEquals(View.GONE, tagList.getChildAt(1).getVisibility());

        AppHelpActivity help = Robolectric.buildActivity(AppHelpActivity.class).setup().get();
        // Sending with no text shows the no-content toast and leaves the help screen open.
        help.findViewById(R.id.tv_apphelp_feedback).performClick();
        assertEquals(app.getString(R.string.common_no_content), ShadowToast.getTextOfLatestToast());
        assertFalse(help.isFinishing());
    }
}
