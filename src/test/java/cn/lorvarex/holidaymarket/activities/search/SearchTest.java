/*
 * Drives the search screen end to end through Robolectric. Each test publishes goods on
 * MarketServer, opens SearchActivity through the home screen's market search button, and types or
 * taps. It then builds SearchResultActivity from the Intent that produced and waits for the list
 * to fill, because results arrive asynchronously. MarketServer is started once for the class and
 * reset after every test, along with the app's singletons, so accounts and goods never carry over.
 * openSearch, search, results and pageToTheEnd are package-visible so SearchRulesTest can reuse
 * them.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.activities.publish.PublishBuyActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.account;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.goods;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.list;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.rows;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.started;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.tap;
import static cn.lorvarex.holidaymarket.activities.market.MarketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search from the market tab's button: keywords with their history, the category tree, and the
 * result list, against the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; tearDown only resets its contents between tests.
        MarketServer.start();
    }

    /** The first-run coach marks are CoverTest's: here they have been played. */
    @Before
    public void coversPlayed() {
        // Runs before every test, so each HomeActivity that openSearch builds starts with no coach
        // marks in the way of the search button.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).markHomeCoverPlayed();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    /** The search screen, opened by the market tab's search button. */
    static SearchActivity openSearch() {
        // setup() drives the activity through create, start and resume so the button can be
        // clicked. Robolectric only records the started Intent and launches nothing, so
        // SearchActivity is built by hand from that Intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_market_search).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, open).setup().get();
    }

    /** Types the keyword and presses the keyboard's search key; returns what that started. */
    static Intent search(SearchActivity search, String keyword) {
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.act_search_sort);
        // Gives the box focus first, matching the state the screen is in when a real keyboard
        // sends its search action.
        shadowOf(search).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity consumes the Intent and gives null when nothing was started;
        // aBlankKeywordStartsNoSearchAndIsNotKept relies on that null.
        return shadowOf(search).getNextStartedActivity();
    }

    static SearchResultActivity results(Intent open) {
        // Does by hand what startActivity would do on a device, for an Intent from either a
        // keyword search or a category tap.
        return Robolectric.buildActivity(SearchResultActivity.class, open).setup().get();
    }

    @Test
    public void aKeywordIsKeptInTheHistoryOfferedWhileTypingAndListsTheMatchingGoods() throws Exception {
        String seller = account("13900000021");
        MarketServer.publish(seller, goods("蓝牙耳机"));
        MarketServer.publish(seller, goods("旧台灯"));
        SearchActivity search = openSearch();
        Intent open = search(search, "耳机");
        // The keyword travels to the result screen in the "sort" extra.
        assertEquals("耳机", open.getStringExtra("sort"));
        ListView list = list(results(open).getWindow().getDecorView(), R.id.ptrlv_searchresult_searchList);
        // Only 蓝牙耳机 contains 耳机, so exactly one row must arrive; 旧台灯 must be left out.
        waitFor(() -> rows(list).getCount() == 1);
        assertEquals("蓝牙耳机", text(rows(list).getView(0, null, list), R.id.tv_listitem_sg_describe));

        // A fresh home and search screen, so any suggestion has to come from the stored history,
        // not from the first screen.
        SearchActivity again = openSearch();
        AutoCompleteTextView box = (AutoCompleteTextView) again.findViewById(R.id.act_search_sort);
        // 台 matches 旧台灯 on the server but nothing in the history, so zero suggestions shows that
        // they come from past keywords only.
        box.setText("台");
        waitFor(() -> box.getAdapter().getCount() == 0);
        box.setText("耳");
        waitFor(() -> box.getAdapter().getCount() == 1);
        assertEquals("耳机", box.getAdapter().getItem(0));
    }

    @Test
    public void tappingASubCategoryListsThatCategorysGoodsToTheirEnd() throws Exception {
        String seller = account("13900000021");
        for (int i = 0; i < 12; i++) {
            // Twelve goods under sub-category 201 are more than one page; the keyword test below
            // sees 10 rows on its first page.
            MarketServer.publish(seller, goods("连衣裙" + i, "category_main", "2", "category_sub", "201"));
        }
        // A single good under 202 must not appear when 201 is tapped.
        MarketServer.publish(seller, goods("衬衫", "category_main", "2", "category_sub", "202"));
        SearchActivity search = openSearch();
        ListView categories = (ListView) search.findViewById(R.id.lv_search_sort);
        // Categories load asynchronously, and row 1 is read next, so at least two rows must be
        // there.
        waitFor(() -> categories.getAdapter().getCount() > 1);
        View clothes = categories.getAdapter().getView(1, null, categories);
        assertEquals("服装", text(clothes, R.id.tv_li_category_title));
        ListView subs = (ListView) clothes.findViewById(R.id.lv_li_category);
        assertEquals("女装", text(subs.getAdapter().getView(0, null, subs), R.id.tv_listitem_sfs_sorttitle));
        // Tapping the first sub-category, 女装, must start a search by category id rather than by
        // keyword.
        subs.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("201", open.getStringExtra("INTENT_KEY_CATEGORY_ID"));
        SearchResultActivity result = results(open);
        assertEquals("女装", ((TextView) result.findViewById(R.id.tv_searchresult_title)).getText().toString());
        // Twelve distinct descriptions show that paging reached the end of 201 with no duplicates
        // and without 衬衫.
        assertEquals(12, pageToTheEnd(result).size());
    }

    /** Pulls the result list until its last page, and returns the descriptions it then lists, once each. */
    static java.util.Set<String> pageToTheEnd(SearchResultActivity result) {
        ListView list = list(result.getWindow().getDecorView(), R.id.ptrlv_searchresult_searchList);
        PullToRefreshListView pull = (PullToRefreshListView) result.findViewById(R.id.ptrlv_searchresult_searchList);
        // The first page must be loaded before the loop, or its row count of zero would end the
        // loop at once.
        waitFor(() -> rows(list) != null && rows(list).getCount() > 0);
        // Pulls again until a pull adds no rows. With 12 goods: 10 rows, a pull gives 12, the next
        // pull still gives 12, and the loop stops.
        for (int count = 0; count != rows(list).getCount(); ) {
            count = rows(list).getCount();
            pull.setRefreshing();
            waitFor(() -> !pull.isRefreshing());
        }
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            // add returns false on a repeated description, so a row listed twice fails here.
            assertTrue(shown.add(text(rows(list).getView(i, null, list), R.id.tv_listitem_sg_describe)));
        }
        return shown;
    }

    @Test
    public void aFriendsOnlyKeywordSearchPagesThroughTheFriendsGoodsOnly() throws Exception {
        String stranger = account("13900000022");
        for (int i = 0; i < 4; i++) {
            // Four matching goods from someone who is not a friend; a friends-only search must
            // skip them.
            MarketServer.publish(stranger, goods("路人的台灯" + i));
        }
        String seller = cn.lorvarex.holidaymarket.activities.market.MarketTest.befriendSellerAndBuyer();
        for (int i = 0; i < 12; i++) {
            MarketServer.publish(seller, goods("朋友的台灯" + i));
        }
        SearchActivity search = openSearch();
        ((android.widget.CheckBox) search.findViewById(R.id.cb_search_choose)).setChecked(true);
        java.util.Set<String> shown = pageToTheEnd(results(search(search, "台灯")));
        // All twelve friends' goods across the pages, and none of the stranger's four.
        assertEquals(12, shown.size());
        assertTrue(shown.stream().allMatch(d -> d.startsWith("朋友的")));
    }

    @Test
    public void resultsPageToTheEndShowSmallAndBigOpenDetailsAndAnEmptyResultOffersAWantToBuyPost() throws Exception {
        String seller = account("13900000021");
        // Published first with type 2, this want-to-buy post is listed last, at index 10, after
        // the ten ordinary goods.
        String wanted = MarketServer.publish(seller, goods("求购自行车", "type", "2"));
        for (int i = 0; i < 10; i++) {
            MarketServer.publish(seller, goods("自行车" + i));
        }
        SearchResultActivity result = results(search(openSearch(), "自行车"));
        ListView list = list(result.getWindow().getDecorView(), R.id.ptrlv_searchresult_searchList);
        waitFor(() -> rows(list).getCount() == 10);
        PullToRefreshListView pull = (PullToRefreshListView) result.findViewById(R.id.ptrlv_searchresult_searchList);
        pull.setRefreshing();
        // One pull loads the 11th row, which is the want-to-buy post.
        waitFor(() -> rows(list).getCount() == 11);
        ShadowToast.reset();
        pull.setRefreshing();
        // With nothing left to load, the pull ends at once and shows no toast.
        assertFalse(pull.isRefreshing());
        assertNull(ShadowToast.getTextOfLatestToast());

        tap(list, 0);
        assertTrue(GoodsDetailActivity.class.getName().equals(shadowOf(result).getNextStartedActivity().getComponent().getClassName()));
        // The models button switches the list to big images; row taps must still work on the new
        // adapter.
        result.findViewById(R.id.btn_searchresult_models).performClick();
        assertTrue(rows(list) instanceof BigImageGoodsAdapter);
        tap(list, 10);
        // The want-to-buy row opens SeekDetailActivity with its own id, unlike ordinary goods.
        assertEquals(wanted, started(result, SeekDetailActivity.class, "INTENT_KEY_COMMODITY_ID"));

        SearchResultActivity none = results(search(openSearch(), "钢琴"));
        // No goods match 钢琴. Once loading ends, the buy button appears with the no-result message.
        waitFor(() -> none.findViewById(R.id.btn_searchresult_buy).getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关的宝贝", ((TextView) none.findViewById(R.id.tv_searchresult_logding)).getText().toString());
        none.findViewById(R.id.btn_searchresult_buy).performClick();
        assertEquals(PublishBuyActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlankKeywordStartsNoSearchAndIsNotKept() {
        SearchActivity search = openSearch();
        // A keyword of only spaces starts nothing, so getNextStartedActivity gives null.
        assertNull(search(search, "   "));
        // The blank keyword was not written to the stored history.
        assertEquals("", search.getSharedPreferences("history_strs", 0).getString("history", ""));
    }
}
