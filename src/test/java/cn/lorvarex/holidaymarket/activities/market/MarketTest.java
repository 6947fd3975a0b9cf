/*
 * Drives the market screens under Robolectric against MarketServer. Each test seeds users and
 * goods on the server and builds the activity under test. It then waits with waitFor until the
 * list adapters hold the expected pages, clicks views, and reads the Intent the activity started.
 * The static helpers build goods, log accounts in, make friends, unwrap list adapters, scroll, tap
 * rows and read started intents; MarketRulesTest reuses them. Server data and the app's singletons
 * are reset after every test, so each test builds its own users and goods.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.activities.WebViewActivity;
import cn.lorvarex.holidaymarket.activities.discovery.DiscoveryActivity;
import cn.lorvarex.holidaymarket.activities.holidaymarket.HolidayMarketActivity;
import cn.lorvarex.holidaymarket.activities.holidaymarket.ImagePagerAdapter;
import cn.lorvarex.holidaymarket.activities.recommend.RecommendCommoditiesActivity;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.FriendRequestResultRequest;
import cn.lorvarex.holidaymarket.response.FriendRequestValidateRequest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import marketserver.MarketServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The market tab against the stand-in server: the same-city and friends feeds, nearby goods, the
 * new / recommended / official lists, the picture gallery and avatar viewer, discovery, the
 * holiday market and the recommendations.
 */
@RunWith(AppTestRunner.class)
public class MarketTest {

    /**
     * Phone numbers used as logins; account() creates the account on first login, and the helpers
     * look the user id up from the phone.
     */
    static final String SELLER = "13900000011";
    static final String BUYER = "13900000012";

    /**
     * Application context, used to reach the preferences and system services the screens read.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        MarketServer.start();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    /** Goods for sale (type "1") with one picture; more keys as pairs. */
    public static JSONObject goods(String title, String... more) throws Exception {
        // Defaults to type "1" with one picture. The description equals the title, so rows that
        // show the description show the title.
        JSONObject o = new JSONObject().put("type", "1").put("title", title).put("description", title)
                .put("price", "100").put("image_list", new JSONArray().put("p.jpg"));
        // The extra arguments are read as key/value pairs and override the defaults, so goods("x",
        // "type", "2") gives a want-to-buy post. The array must have even length, or the last key
        // has no value and more[i + 1] throws.
        for (int i = 0; i < more.length; i += 2) {
            o.put(more[i], more[i + 1]);
        }
        return o;
    }

    /** Logs the phone in (making its account) and returns its user id. */
    public static String account(String phone) {
        // After the login, the server is asked for the id that belongs to the phone, so the caller
        // can publish under it or target it.
        AppTestSupport.login(phone);
        return MarketServer.userIdForPhone(phone);
    }

    /**
     * Makes the seller and the buyer friends through the app's requests (the seller asks, the
     * buyer accepts), leaves the buyer logged in and returns the seller's id.
     */
    public static String befriendSellerAndBuyer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The buyer's account is made first so its id exists as the target of the seller's
        // request.
        String buyer = account(BUYER);
        String seller = account(SELLER);
        // The request is sent while the seller is logged in, so it goes out as the seller's.
        FriendRequestValidateRequest ask = new FriendRequestValidateRequest(app);
        ask.setTargetUserId(buyer);
        RequestManager.getInstance().createTransport(app).onResponse(ask);
        // Logging back in as the buyer makes the acceptance below the buyer's, and leaves the
        // buyer logged in for the caller.
        account(BUYER);
        FriendRequestResultRequest accept = new FriendRequestResultRequest(app);
        accept.setTargetUserId(seller);
        accept.setResult("1");
        RequestManager.getInstance().createTransport(app).onResponse(accept);
        // Waits until the server lists the seller among the buyer's friends, since the request is
        // not done when onResponse returns.
        waitFor(() -> MarketServer.friendsOf(buyer).contains(seller));
        return seller;
    }

    /** The list's own adapter (the one under the header views). */
    public static ListAdapter rows(ListView list) {
        // A ListView with header views wraps its adapter in HeaderViewListAdapter; unwrapping
        // makes counts and positions leave the headers out, so a first page of ten reads as 10.
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static ListView list(View root, int id) {
        // The pull-to-refresh widget holds a ListView, and the rows live in that inner list.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Scrolls the list to its end and lets the scroll come to rest there. */
    public static void scrollToEnd(View root, int id) {
        PullToRefreshListView pull = (PullToRefreshListView) root.findViewById(id);
        ListView list = pull.getRefreshableView();
        // getCount includes headers and footers, so this selects the very last position; the idle
        // lets the selection lay out.
        list.setSelection(list.getCount() - 1);
        idleFor(100);
        // Reporting scroll state 0, the idle state, at the end of the list is what lets the widget
        // react to reaching the end.
        pull.onScrollStateChanged(list, 0);
    }

    /** Taps the list's row (counted without the header rows). */
    public static void tap(ListView list, int row) {
        // The position counts the headers and the id does not, e.g. with one header row 0 is
        // clicked at position 1 with id 0.
        list.performItemClick(null, list.getHeaderViewsCount() + row, row);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String started(Activity activity, Class<?> type, String key) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start.
        // The returned extra is null when absent, which one test checks for.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(key);
    }

    /** The banner of the same-city feed's carousel (0 nearby, 1 recommended, 2 new, 3 official), tapped. */
    static void tapBanner(HomeActivity home, int banner) {
        ListView feed = list(home.getWindow().getDecorView(), R.id.ptrlv_home_List_new);
        // Moves the feed two rows past its headers and lets it lay out before the carousel pager
        // is looked up inside it.
        feed.setSelection(feed.getHeaderViewsCount() + 2);
        idleFor(100);
        ViewPager pager = (ViewPager) feed.findViewById(R.id.vp_listiem_homefragment_picture);
        pager.setCurrentItem(banner);
        // A long idle lets the pager finish moving to the page; pages are found by a tag equal to
        // their index.
        idleFor(1000);
        pager.findViewWithTag(banner).performClick();
    }

    @Test
    public void sameCityFeedLoadsOnFirstShowPagesToTheEndOpensCardsAndTogglesWorth() throws Exception {
        String seller = account(SELLER);
        // Eleven goods for sale and one want-to-buy post, published in that order, so the post is
        // the newest.
        String first = MarketServer.publish(seller, goods("旧台灯"));
        for (int i = 0; i < 10; i++) {
            MarketServer.publish(seller, goods("宝贝" + i));
        }
        String seek = MarketServer.publish(seller, goods("想买自行车", "type", "2"));
        MarketServer.addSubject("春日市集", "s.jpg", "http://www.market.example/s.html", "摊位招募中");
        account(BUYER);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        ListView feed = list(root, R.id.ptrlv_home_List_new);
        // The first page has 11 rows; after the next page there are 13. Row 0 is the want-to-buy
        // post published last and row 12 the lamp published first, so the feed runs newest first.
        waitFor(() -> rows(feed).getCount() == 11);
        // The latest-subject view opens the subject's link in WebViewActivity.
        root.findViewById(R.id.rl_hvlatest_bg).performClick();
        assertEquals("http://www.market.example/s.html", started(home, WebViewActivity.class, "INTENT_KEY_WEBVIEW_URL"));
        scrollToEnd(root, R.id.ptrlv_home_List_new);
        waitFor(() -> rows(feed).getCount() == 13);
        assertEquals("旧台灯", text(rows(feed).getView(12, null, feed), R.id.tv_listitem_gff_description));

        // A want-to-buy post opens SeekDetailActivity, while the goods card below opens
        // GoodsDetailActivity with its own id.
        rows(feed).getView(0, null, feed).findViewById(R.id.rl_listitem_seek_info_bg).performClick();
        assertEquals(seek, started(home, SeekDetailActivity.class, "INTENT_KEY_COMMODITY_ID"));
        View card = rows(feed).getView(12, null, feed);
        card.findViewById(R.id.rl_listitem_gff_bg).performClick();
        assertEquals(first, started(home, GoodsDetailActivity.class, "INTENT_KEY_COMMODITY_ID"));

        // The card shows "1" right after the tap; the server's worth_count is then polled
        // separately because the request completes later.
        card.findViewById(R.id.rl_listitem_gff_like_bg).performClick();
        assertEquals("1", text(card, R.id.tv_listitem_gff_like_count));
        waitFor(() -> "1".equals(MarketServer.commodity(first).optString("worth_count")));
    }

    @Test
    public void friendsFeedAsksForLoginThenListsFriendsGoodsAndLoadsMore() throws Exception {
        // Built before anyone logs in, so switching to the friends tab gets the login prompt as
        // both a toast and the empty text.
        HomeActivity guest = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) guest.findViewById(R.id.vp_home_list)).setCurrentItem(1);
        idleFor(500);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("请先登录", ((TextView) guest.findViewById(R.id.tv_no_data)).getText().toString());

        String seller = befriendSellerAndBuyer();
        for (int i = 0; i < 11; i++) {
            MarketServer.publish(seller, goods("朋友的宝贝" + i));
        }
        // Set before building HomeActivity; the assertion at the end shows showing the friends
        // list clears it.
        AppPreferences.getInstance(app).markNewFriendCommodity();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        ListView friends = list(root, R.id.ptrlv_home_list_friends);
        waitFor(() -> rows(friends).getCount() == 10);
        ((ViewPager) home.findViewById(R.id.vp_home_list)).setCurrentItem(1);
        idleFor(500);
        scrollToEnd(root, R.id.ptrlv_home_list_friends);
        waitFor(() -> rows(friends).getCount() == 11);
        // Row 10 holds the oldest goods, so pages run newest first and the second page is appended
        // after the first.
        assertEquals("朋友的宝贝0", text(rows(friends).getView(10, null, friends), R.id.tv_listitem_gff_description));
        assertFalse(AppPreferences.getInstance(app).isNewFriendCommodity());
    }

    @Test
    public void nearbyGoodsComeNearestFirstWithDistancesPageToTheEndAndShowBig() throws Exception {
        String seller = account(SELLER);
        // Goods i sits i/100 degree north of the device, so "附近1" is nearest, about 1.1 km away,
        // and "附近11" is farthest.
        for (int i = 1; i <= 11; i++) {
            MarketServer.publish(seller, goods("附近" + i, "latitude", String.valueOf(31.0 + i / 100.0),
                    "longitude", "121.0"));
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.0);
        here.setLongitude(121.0);
        here.setTime(System.currentTimeMillis());
        // A last known GPS fix is set before HomeActivity is built; the nearby banner passes its
        // latitude on as the "31.0" extra.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> rows(list(home.getWindow().getDecorView(), R.id.ptrlv_home_List_new)).getCount() == 11);
        tapBanner(home, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("31.0", open.getStringExtra("INTENT_KEY_LATITUDE"));
        LBSCommodityActivity nearby = Robolectric.buildActivity(LBSCommodityActivity.class, open).setup().get();
        ListView list = list(nearby.getWindow().getDecorView(), R.id.ptrlv_lbs_searchList);
        // The first page holds ten rows, nearest first, each with a distance ending in "km".
        waitFor(() -> rows(list).getCount() == 10);
        assertTrue(text(rows(list).getView(0, null, list), R.id.tv_listitem_sg_times).endsWith("km"));
        assertEquals("附近1", text(rows(list).getView(0, null, list), R.id.tv_listitem_sg_describe));

        PullToRefreshListView pull = (PullToRefreshListView) nearby.findViewById(R.id.ptrlv_lbs_searchList);
        // On this list a refresh loads the next page rather than reloading, so the count grows to
        // 11 with the farthest goods last.
        pull.setRefreshing();
        waitFor(() -> rows(list).getCount() == 11);
        assertEquals("附近11", text(rows(list).getView(10, null, list), R.id.tv_listitem_sg_describe));
        ShadowToast.reset();
        // A further refresh after the last page does not start: the widget is not refreshing and
        // no toast appears.
        pull.setRefreshing();
        assertFalse(pull.isRefreshing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The layout button swaps in SearchBigImageAdapter and keeps all eleven rows.
        nearby.findViewById(R.id.btn_lbs_models).performClick();
        assertTrue(rows(list) instanceof SearchBigImageAdapter);
        assertEquals(11, rows(list).getCount());
        nearby.findViewById(R.id.btn_lbs_back).performClick();
        assertTrue(nearby.isFinishing());
    }

    @Test
    public void nearbyBannerWithoutALocationOpensNearbyGoodsWithoutCoordinates() throws Exception {
        String official = MarketServer.officialUser("集市官方");
        MarketServer.publish(official, goods("宝贝1"));
        MarketServer.publish(official, goods("宝贝2"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the feed to load, so the banner is tapped on a laid-out carousel.
        waitFor(() -> rows(list(home.getWindow().getDecorView(), R.id.ptrlv_home_List_new)).getCount() == 3);
        tapBanner(home, 0);
        // With no last known location set, the nearby screen is opened with no latitude extra at
        // all.
        assertNull(started(home, LBSCommodityActivity.class, "INTENT_KEY_LATITUDE"));
    }

    @Test
    public void recommendedNewAndOfficialBannersOpenTheirListsWithMorePages() throws Exception {
        String official = MarketServer.officialUser("集市官方");
        for (int i = 0; i < 11; i++) {
            // Every goods is published by an official user with new_level "0" and recommended "1",
            // and all three lists are expected to show the same eleven.
            MarketServer.publish(official, goods("官方" + i, "new_level", "0", "recommended", "1"));
        }
        String[] types = {"COMMODITY_RECOMMEND", "COMMODITY_NEW", "COMMODITY_OFFICIAL"};
        String[] titles = {"官方推荐", "全新品", "官方发布"};
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> rows(list(home.getWindow().getDecorView(), R.id.ptrlv_home_List_new)).getCount() == 11);
        // Banners 1 to 3 map to types and titles at banner - 1, e.g. banner 2 opens COMMODITY_NEW
        // titled "全新品".
        for (int banner = 1; banner <= 3; banner++) {
            tapBanner(home, banner);
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(types[banner - 1], open.getStringExtra("INTENT_KEY_COMMODITY_TYPE"));
            NewCommodityActivity screen = Robolectric.buildActivity(NewCommodityActivity.class, open).setup().get();
            assertEquals(titles[banner - 1], ((TextView) screen.findViewById(R.id.tv_lbs_title)).getText().toString());
            ListView list = list(screen.getWindow().getDecorView(), R.id.ptrlv_lbs_searchList);
            waitFor(() -> rows(list).getCount() == 10);
            ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_lbs_searchList)).setRefreshing();
            waitFor(() -> rows(list).getCount() == 11);
            assertEquals("官方0", text(rows(list).getView(10, null, list), R.id.tv_listitem_sg_describe));
        }
    }

    @Test
    public void officialListShowsTheDefaultSeekPictureForAWantToBuyPostWithoutPicturesInSmallAndBigRows() throws Exception {
        String official = MarketServer.officialUser("集市官方");
        // The put replaces the default one-picture list with an empty one, so the post has no
        // picture.
        MarketServer.publish(official, goods("想买旧相机", "type", "2").put("image_list", new JSONArray()));
        NewCommodityActivity screen = Robolectric.buildActivity(NewCommodityActivity.class, new Intent(app,
                NewCommodityActivity.class).putExtra("INTENT_KEY_COMMODITY_TYPE", "COMMODITY_OFFICIAL")).setup().get();
        ListView list = list(screen.getWindow().getDecorView(), R.id.ptrlv_lbs_searchList);
        waitFor(() -> rows(list).getCount() == 1);
        ImageView small = (ImageView) rows(list).getView(0, null, list).findViewById(R.id.iv_listitem_sg_goodsimg);
        // The created-from resource shows the row fell back to the default seek picture rather
        // than loading an image.
        assertEquals(R.drawable.search_seek_default, shadowOf(small.getDrawable()).getCreatedFromResId());
        // After the switch to big rows the picture lives under a different view id, and the same
        // fallback must hold there.
        screen.findViewById(R.id.btn_lbs_models).performClick();
        ImageView big = (ImageView) rows(list).getView(0, null, list).findViewById(R.id.iv_listitem_sgb_goodsimg);
        assertEquals(R.drawable.search_seek_default, shadowOf(big.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void galleryAndAvatarViewerCountPositionAndTotal() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pictures = new ViewPager(host);
        ImagePagerAdapter adapter = new ImagePagerAdapter(host, host.getLayoutInflater());
        adapter.setImageUrls(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        pictures.setAdapter(adapter);
        ((View) adapter.instantiateItem(pictures, 1)).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        BigImageZoomActivity gallery = Robolectric.buildActivity(BigImageZoomActivity.class, open).setup().get();
        TextView index = (TextView) gallery.findViewById(R.id.tv_bigimgzoom_number1);
        // The position is one-based and two digits wide, so index 1 reads "02" and the total of 3
        // reads "/03".
        assertEquals("02", index.getText().toString());
        assertEquals("/03", ((TextView) gallery.findViewById(R.id.tv_bigimgzoom_number2)).getText().toString());
        ((ViewPager) gallery.findViewById(R.id.vp_bigimgzoom_picture)).setCurrentItem(2);
        // After moving to item 2 the counter follows the pager once the page change has settled.
        idleFor(1000);
        assertEquals("03", index.getText().toString());
        assertEquals(View.GONE, gallery.findViewById(R.id.btn_bigimgzoom_look).getVisibility());

        AvatarBigImageActivity avatar = Robolectric.buildActivity(AvatarBigImageActivity.class,
                new Intent(app, AvatarBigImageActivity.class).putExtra("INTENT_KEY_AVATAR_URL", "http://x/a.jpg"))
                .setup().get();
        // The avatar viewer shows its single picture as "1" and "/1", without the zero padding the
        // gallery uses.
        assertEquals("1", ((TextView) avatar.findViewById(R.id.tv_goodsbigimg_number1)).getText().toString());
        assertEquals("/1", ((TextView) avatar.findViewById(R.id.tv_goodsbigimg_number2)).getText().toString());
        // Tapping the background closes the viewer.
        avatar.findViewById(R.id.rl_goodsbigimg_bg).performClick();
        assertTrue(avatar.isFinishing());
    }

    @Test
    public void discoveryListsSubjectsOpensThemAndClearsTheNewSubjectDot() throws Exception {
        MarketServer.addSubject("春日市集", "s.jpg", "http://www.market.example/s.html", "摊位招募中");
        // The stored last subject id is set before HomeActivity is built; with it the discovery
        // icon's animation runs.
        AppPreferences.getInstance(app).saveLastSystemSubjectId("7");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView icon = (ImageView) home.findViewById(R.id.iv_market_discovery);
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
        icon.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class, open).setup().get();
        // The new-subject flag is already cleared when DiscoveryActivity is set up, before its
        // subject list arrives.
        assertFalse(AppPreferences.getInstance(app).hasNewSystemSubject());
        ListView subjects = (ListView) discovery.findViewById(R.id.lv_discovery_subject_list);
        waitFor(() -> subjects.getAdapter().getCount() == 1);
        assertEquals("春日市集", text(subjects.getAdapter().getView(0, null, subjects), R.id.tv_lisubject_text));
        // The discovery list is a plain ListView, so position 0 is the first subject with no
        // header offset.
        subjects.performItemClick(null, 0, 0);
        assertEquals("http://www.market.example/s.html", started(discovery, WebViewActivity.class, "INTENT_KEY_WEBVIEW_URL"));
    }

    @Test
    public void holidayMarketListsOfficialGoodsRefreshesLoadsMoreAndOpensThem() throws Exception {
        String official = MarketServer.officialUser("集市官方");
        for (int i = 0; i < 11; i++) {
            MarketServer.publish(official, goods("假日" + i));
        }
        HolidayMarketActivity market = Robolectric.buildActivity(HolidayMarketActivity.class).setup().get();
        View root = market.getWindow().getDecorView();
        ListView list = list(root, R.id.lv_holidaymarket_goodslist);
        // Ten rows, then eleven after scrolling to the end, then back to ten on refresh with the
        // newest goods at row 0.
        waitFor(() -> rows(list).getCount() == 10);
        scrollToEnd(root, R.id.lv_holidaymarket_goodslist);
        waitFor(() -> rows(list).getCount() == 11);
        String added = MarketServer.publish(official, goods("新到的假日宝贝"));
        ((PullToRefreshListView) market.findViewById(R.id.lv_holidaymarket_goodslist)).setRefreshing();
        waitFor(() -> rows(list).getCount() == 10);
        assertEquals("新到的假日宝贝", text(rows(list).getView(0, null, list), R.id.tv_listitem_sg_describe));
        // Tapping row 0 after the refresh opens the goods published last, by its id.
        tap(list, 0);
        assertEquals(added, started(market, GoodsDetailActivity.class, "INTENT_KEY_COMMODITY_ID"));
    }

    @Test
    public void recommendationsPageThroughSimilarGoodsInSmallAndBigRows() throws Exception {
        String seller = account(SELLER);
        // Twelve goods share category_sub "201". The list settles at eleven with the oldest other
        // goods at row 10, so the goods being viewed is not listed.
        String shown = MarketServer.publish(seller, goods("山地车", "category_sub", "201"));
        for (int i = 0; i < 11; i++) {
            MarketServer.publish(seller, goods("同类" + i, "category_sub", "201"));
        }
        RecommendCommoditiesActivity similar = Robolectric.buildActivity(RecommendCommoditiesActivity.class,
                new Intent(app, RecommendCommoditiesActivity.class)
                        .putExtra("INTENT_KEY_RECOMMEND_TYPE", "RECOMMEND_TYPE_COMMODITY")
                        .putExtra("INTENT_KEY_COMMODITY_ID", shown)).setup().get();
        ListView list = list(similar.getWindow().getDecorView(), R.id.ptrlv_searchresult_searchList);
        waitFor(() -> rows(list).getCount() == 10);
        PullToRefreshListView pull = (PullToRefreshListView) similar.findViewById(R.id.ptrlv_searchresult_searchList);
        // A refresh loads the next page here, appending the eleventh row.
        pull.setRefreshing();
        waitFor(() -> rows(list).getCount() == 11);
        pull.setRefreshing();
        // Unlike the nearby list, refreshing past the last page here shows a no-more-data toast.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // Switching to big rows keeps all eleven rows in the same order.
        similar.findViewById(R.id.btn_searchresult_models).performClick();
        assertEquals(11, rows(list).getCount());
        assertEquals("同类0", text(rows(list).getView(10, null, list), R.id.tv_listitem_sgb_describe));
    }
}
