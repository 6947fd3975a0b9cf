/*
 * Checks the paging rules of the home screen's friends and same-city lists and the rules of the
 * worth toggle, each on a freshly built HomeActivity. Each test seeds goods through
 * MarketServer.publish and logs accounts in with MarketTest's helpers. It then drives the lists
 * with scrollToEnd and setRefreshing, and polls with waitFor until the unwrapped adapters reach
 * the expected counts. The server is started once per class and reset after every test, together
 * with the app's singletons, so no test sees another's goods, friends or login.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.account;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.befriendSellerAndBuyer;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.goods;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.list;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.rows;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.scrollToEnd;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The rules the market lists rest on: a next page is appended and a refresh replaces the list,
 * no page is asked for after "-1", and the worth toggle needs a login and is not for one's own
 * goods.
 */
@RunWith(AppTestRunner.class)
public class MarketRulesTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; tearDown only clears its data, so the same server
        // serves every test.
        MarketServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Singletons such as the preferences and user store are reset so a login or flag set by
        // one test cannot carry into the next.
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    @Test
    public void aNextPageIsAppendedARefreshReplacesAndNothingIsAskedAfterTheLastPage() throws Exception {
        String seller = befriendSellerAndBuyer();
        // Eleven goods is one more than the ten rows the first page shows, so the second page
        // holds exactly one row.
        for (int i = 0; i < 11; i++) {
            MarketServer.publish(seller, goods("宝贝" + i));
        }
        // The flag is set before the activity is built; with it the friends list fills to ten rows
        // without its tab being shown.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).markNewFriendCommodity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        ListView friends = list(root, R.id.ptrlv_home_list_friends);
        // Ten rows is the first page; the eleventh goods waits for the next page.
        waitFor(() -> rows(friends).getCount() == 10);
        ((ViewPager) home.findViewById(R.id.vp_home_list)).setCurrentItem(1);
        // Gives the pager time to settle on the friends tab before the scroll is simulated.
        idleFor(500);
        scrollToEnd(root, R.id.ptrlv_home_list_friends);
        // Eleven rows rather than one shows the second page was appended to the first, not put in
        // its place.
        waitFor(() -> rows(friends).getCount() == 11);
        // A page asked for past the end would come back empty and show the empty view; the
        // same-city refresh after it answers only once every earlier request has.
        scrollToEnd(root, R.id.ptrlv_home_list_friends);
        // Published only after the friends list holds all eleven, so it can reach the friends list
        // only through a later reload.
        MarketServer.publish(seller, goods("刚发布的宝贝"));
        ListView local = list(root, R.id.ptrlv_home_List_new);
        ((PullToRefreshListView) root.findViewById(R.id.ptrlv_home_List_new)).setRefreshing();
        // The same-city refresh is awaited until its row 0 is the new goods, which shows that list
        // runs newest first.
        waitFor(() -> "刚发布的宝贝".equals(text(rows(local).getView(0, null, local), R.id.tv_listitem_gff_description)));
        // The empty view staying hidden, and the count staying at eleven, show that the second
        // scrollToEnd asked for no page after the last one.
        assertEquals(View.GONE, root.findViewById(R.id.ll_friends_commodity_list_empty).getVisibility());
        assertEquals(11, rows(friends).getCount());

        ((PullToRefreshListView) root.findViewById(R.id.ptrlv_home_list_friends)).setRefreshing();
        // Twelve goods exist now, yet the count falls back to ten: the refresh replaced the list
        // with a fresh first page.
        waitFor(() -> rows(friends).getCount() == 10);
        assertEquals("刚发布的宝贝", text(rows(friends).getView(0, null, friends), R.id.tv_listitem_gff_description));
    }

    @Test
    public void worthNeedsALoginAndIsNotForOnesOwnGoods() throws Exception {
        // The seller logs in here only to get an account id for publishing; the logout below
        // leaves the app with no user.
        String seller = account(MarketTest.SELLER);
        MarketServer.publish(seller, goods("旧台灯"));
        UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).logout();

        // This HomeActivity is built while logged out, so every card in it is shown to a guest.
        HomeActivity guest = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView feed = list(guest.getWindow().getDecorView(), R.id.ptrlv_home_List_new);
        waitFor(() -> rows(feed).getCount() == 1);
        View card = rows(feed).getView(0, null, feed);
        // The checkbox itself is disabled for a guest, so the tap goes to its background layout
        // instead.
        assertFalse(card.findViewById(R.id.cb_listitem_gff_like).isEnabled());
        card.findViewById(R.id.rl_listitem_gff_like_bg).performClick();
        // The tap only raises the login prompt; the worth count stays "0", so nothing was sent.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(card, R.id.tv_listitem_gff_like_count));

        // Logging in again as the seller makes the one listed goods the user's own.
        account(MarketTest.SELLER);
        // Clears the guest's toast so the assertNull below sees only what the owner's tap
        // produced.
        ShadowToast.reset();
        HomeActivity owner = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView own = list(owner.getWindow().getDecorView(), R.id.ptrlv_home_List_new);
        waitFor(() -> rows(own).getCount() == 1);
        View ownCard = rows(own).getView(0, null, own);
        ownCard.findViewById(R.id.rl_listitem_gff_like_bg).performClick();
        // On one's own goods the tap neither checks the box nor shows any toast, not even the
        // login prompt.
        assertFalse(((CheckBox) ownCard.findViewById(R.id.cb_listitem_gff_like)).isChecked());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
