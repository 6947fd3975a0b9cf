/*
 * Drives the mine tab and the screens it opens by clicking real views under Robolectric, then
 * checks both the text they show and the data the server has stored. The server starts once for
 * the class. After each test the app's singletons and the server's data are reset, so every test
 * logs in and publishes what it needs itself. The static helpers reach into the UI: the tab, the
 * activity a click started, and a pull-to-refresh list's own rows. The profile helpers read the
 * stored user straight from the server. Requests finish asynchronously, so checks either poll with
 * waitFor or run posted work with idleFor(0) after a dialog click.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.activities.AppAgreementActivity;
import cn.lorvarex.holidaymarket.activities.AppRulesActivity;
import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.LoginActivity;
import cn.lorvarex.holidaymarket.activities.WebViewActivity;
import cn.lorvarex.holidaymarket.activities.publish.PublishGoodsActivity;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.CommodityCollectRequest;
import cn.lorvarex.holidaymarket.response.SignInRequest;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.message.PushAgent;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab's jobs, from the tab as HomeActivity hosts it (MineSimpleFragment) or from the
 * screen a job starts on with the Intent its caller sends, against the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class MineTest {

    /**
     * The main account that logs in for every test.
     */
    static final String PHONE = "13800000041";
    /**
     * A second account, used only as the seller whose goods the main account likes.
     */
    static final String OTHER = "13800000042";

    /**
     * The Robolectric application context, shared by the helpers for preferences, stores, system
     * services and string lookups.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test. Data is cleared between tests by MarketServer.reset() in tearDown
     * rather than by restarting the server.
     */
    @BeforeClass
    public static void startServer() {
        MarketServer.start();
    }

    /** The first-run coach marks are CoverTest's: here they have been played. */
    @Before
    public void coversPlayed() {
        AppPreferences.getInstance(app).markHomeCoverPlayed();
    }

    @After
    public void tearDown() throws Exception {
        // App-side state goes first, then the server's data, so the next test starts with no
        // session and no goods on either side.
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    /** The home screen with the mine tab shown. */
    static HomeActivity mineTab() {
        // setup() takes the activity through create, start and resume. The tab click then switches
        // to the mine fragment, and idleFor(0) runs whatever the click posted to the main looper
        // before the caller inspects views.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbtn_home_tabs_mine).performClick();
        idleFor(0);
        return home;
    }

    static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass of it; any other view makes this cast throw.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Publishes for the user as /commodity/release would: type "1" goods or "2" want-to-buy. */
    static String publish(String userId, String type, String description) throws Exception {
        // Only the type and the description vary. Price, original price and the single image URL
        // are the same for every listing. The returned string is what the tests use as the
        // commodity id.
        return MarketServer.publish(userId, new JSONObject().put("type", type).put("description", description)
                .put("price", "20").put("original_price", "50")
                .put("image_list", new JSONArray().put("http://files.example/a.jpg")));
    }

    /** Starts the activity the given one started, with the Intent it sent. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call sees the next activity started, and a later check will not see this one again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names before building makes a wrong target fail here, not later inside
        // the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ListView list(Activity screen, int id) {
        // The pull-to-refresh widget wraps an inner ListView; getRefreshableView returns that
        // inner list, which holds the adapter and the rows.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The list's own items, without the header row the pull-to-refresh list adds. */
    static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once header views are added, and
        // that adapter's count and positions include them. Unwrapping makes a count of 10 mean ten
        // goods and position 0 mean the first good.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static View row(ListView list, int position) {
        // Builds a new row from the adapter with no convertView instead of looking up an on-screen
        // child. This works without a layout pass, and clicks on it run the listeners the adapter
        // set on that view.
        return items(list).getView(position, null, list);
    }

    /** A field of the user's profile as /user/self_info_get gives it, or null while it can't be read. */
    String profile(String key) {
        // Any failure (connection, HTTP error, JSON shape) turns into null, so waitFor lambdas
        // such as "5".equals(profile("point")) keep polling rather than throwing.
        try {
            // optString gives an empty string, not null, when the key is missing from a profile
            // that was read.
            return selfInfo().optString(key);
        } catch (Exception e) {
            return null;
        }
    }

    JSONObject selfInfo() throws Exception {
        // setDoOutput(true) plus a written body makes HttpURLConnection send a POST. The body
        // carries the stored access token and an empty request_param object.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.market.example/user/self_info_get").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("access_token", UserInfoStore.getInstance(app).getAccessToken())
                .put("request_param", new JSONObject()).toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request. A non-success status throws an IOException,
        // which profile turns into null.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The user's fields sit two levels down, under response_param then user_info.
        return new JSONObject(body).getJSONObject("response_param").getJSONObject("user_info");
    }

    @Test
    public void tabShowsTheProfileAndCountsAndAsksToLogInWhenLoggedOut() throws Exception {
        HomeActivity home = mineTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_mine_login).getVisibility());
        home.findViewById(R.id.rl_mine_goldcoin_bg).performClick();
        assertEquals(app.getString(R.string.common_please_login), ShadowToast.getTextOfLatestToast());
        // Null proves the logged-out gold click only showed the toast and started no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.btn_mine_login).performClick();
        // The ForResult variant keeps the request code with the intent. That intent is passed back
        // unchanged below, so receiveResult matches the tab's pending request.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login happens through the test support, not through LoginActivity's UI. The tab
        // learns of it only through the result delivered below.
        AppTestSupport.login(PHONE);
        String me = MarketServer.userIdForPhone(PHONE);
        // One type "1" listing and one type "2" listing, so the sell and buy counts should each
        // read 1.
        publish(me, "1", "旧自行车");
        publish(me, "2", "想要一台相机");
        // Result code 101 with no data, the result the tab reacts to here by loading the user's
        // profile and counts.
        shadowOf(home).receiveResult(login, 101, null);
        // The counts arrive asynchronously, so the test polls the sell count. The buy-count check
        // right after it assumes that count is filled by the time the sell count is.
        waitFor(() -> "1".equals(text(home, R.id.tv_sell_count)));
        assertEquals("1", text(home, R.id.tv_buy_count));
        assertEquals("市集号：" + me, text(home, R.id.tv_mine_id));
        assertEquals(View.GONE, home.findViewById(R.id.btn_mine_login).getVisibility());
        home.findViewById(R.id.rl_mine_goldcoin_bg).performClick();
        assertEquals(VipPrefectureActivity.class.getName(), AppTestSupport.nextStarted(home));
    }

    @Test
    public void myGoodsPageToTheEndOpenTheDetailAndTheRowMenuEditsMarksSoldAndDeletes() throws Exception {
        AppTestSupport.login(PHONE);
        String me = MarketServer.userIdForPhone(PHONE);
        String[] ids = new String[12];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = publish(me, "1", "物品" + i);
        }
        HomeActivity home = mineTab();
        home.findViewById(R.id.rl_mine_selling_bg).performClick();
        SellCommodityListActivity sell = open(home, SellCommodityListActivity.class);
        ListView list = list(sell, R.id.ptrlv_goodsList);
        waitFor(() -> items(list).getCount() == 10);
        ((PullToRefreshListView) sell.findViewById(R.id.ptrlv_goodsList)).setRefreshing();
        waitFor(() -> items(list).getCount() == 12);

        row(list, 0).findViewById(R.id.rl_lisell_bg).performClick();
        Intent detail = shadowOf(sell).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is the last one published, ids[11], because the list runs newest first.
        assertEquals(ids[11], detail.getStringExtra("INTENT_KEY_COMMODITY_ID"));

        row(list, 0).findViewById(R.id.btn_sell_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_edit).performClick();
        assertEquals(PublishGoodsActivity.class.getName(), AppTestSupport.nextStarted(sell));
        // After the edit action, the saved publish draft carries the row's commodity id in its
        // share-image field.
        assertEquals(ids[11], PublishDataController.getInstance().loadDraft(app).getShareImage());

        row(list, 0).findViewById(R.id.btn_sell_menu).performClick();
        // Marking ids[11] sold removes it from the list, so 12 rows become 11, and row 0 is now
        // ids[10].
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_sold).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        row(list, 0).findViewById(R.id.btn_sell_menu).performClick();
        // Deleting ids[10] takes the list from 11 to 10, which the assertion after idleFor checks.
        // The server updates are polled separately because their requests finish later.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_edit_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(10, items(list).getCount());
        waitFor(() -> MarketServer.commodity(ids[10]) == null);
        // The server keeps the sold listing with status "2" and has no listing for the deleted id.
        waitFor(() -> "2".equals(MarketServer.commodity(ids[11]).optString("status")));
    }

    @Test
    public void likedGoodsPageAndOpenTheDetailOrItsComments() throws Exception {
        // Logging in as OTHER exists only to get a seller id for the goods liked below.
        AppTestSupport.login(OTHER);
        String seller = MarketServer.userIdForPhone(OTHER);
        // Clears OTHER's session from the app singletons before logging in as PHONE, the same
        // reset tearDown performs.
        AppTestSupport.resetSingletons();
        AppTestSupport.login(PHONE);
        for (int i = 0; i < 11; i++) {
            CommodityCollectRequest like = new CommodityCollectRequest(app);
            like.setCommodityId(publish(seller, "1", "好物" + i));
            like.setCollected(true);
            // Each like request is handed straight to the transport, so PHONE ends up liking 11
            // listings without opening any screen.
            RequestManager.getInstance().createTransport(app).onResponse(like);
        }
        HomeActivity home = mineTab();
        home.findViewById(R.id.rl_mine_like_bg).performClick();
        LikeCommodityListActivity liked = open(home, LikeCommodityListActivity.class);
        ListView list = list(liked, R.id.ptrlv_goodsList);
        waitFor(() -> items(list).getCount() == 10);
        ((PullToRefreshListView) liked.findViewById(R.id.ptrlv_goodsList)).setRefreshing();
        // Eleven likes page as 10 and then 1 after the refresh, and the local like list matches
        // the server's count.
        waitFor(() -> items(list).getCount() == 11);
        assertEquals(11, UserInfoStore.getInstance(app).getLikeList().size());

        row(list, 0).findViewById(R.id.rl_listitem_like_bg).performClick();
        // nextStarted consumes the detail intent, so the next getNextStartedActivity returns the
        // one the comment button started.
        assertEquals(GoodsDetailActivity.class.getName(), AppTestSupport.nextStarted(liked));
        row(list, 0).findViewById(R.id.ll_listitem_like_comment).performClick();
        Intent comments = shadowOf(liked).getNextStartedActivity();
        // The comment button opens the same kind of screen with a flag asking it to show the
        // comments.
        assertTrue(comments.getBooleanExtra("INTENT_KEY_SHOW_COMMENT", false));
    }

    @Test
    public void goldPageShowsThePointsAndHistoryAndOpensTheWebPages() throws Exception {
        AppTestSupport.login(PHONE);
        // A sign-in request sent straight through the transport, after which the profile's point
        // field should read "5".
        RequestManager.getInstance().createTransport(app).onResponse(new SignInRequest(app));
        // profile returns null until the server answers, so the condition stays false until then.
        waitFor(() -> "5".equals(profile("point")));
        HomeActivity home = mineTab();
        home.findViewById(R.id.rl_mine_sign_bg).performClick();
        // The sign row opens the web page for the sign-in event, passed as the URL extra.
        assertEquals("http://app.shop.example/event/signin/",
                shadowOf(home).getNextStartedActivity().getStringExtra("INTENT_KEY_WEBVIEW_URL"));
        home.findViewById(R.id.rl_mine_goldcoin_bg).performClick();
        VipPrefectureActivity gold = open(home, VipPrefectureActivity.class);
        // The gold count is loaded after the screen opens, hence the poll.
        waitFor(() -> "5".equals(text(gold, R.id.tv_vipprefecture_goldcount)));

        gold.findViewById(R.id.rl_vipprefecture_shop_bg).performClick();
        Intent mall = shadowOf(gold).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("http://app.shop.example/htmlapp/mall/", mall.getStringExtra("INTENT_KEY_WEBVIEW_URL"));
        gold.findViewById(R.id.tv_vipprefecture_rule).performClick();
        // page(...) reads the content the WebView was given, and the test checks that it carries
        // the rule page's heading.
        assertTrue(AppTestSupport.page(open(gold, GoldRuleActivity.class), R.id.wv_goldrule_content).contains("集币规则"));
        gold.findViewById(R.id.rl_vipprefecture_howget_bg).performClick();
        assertTrue(AppTestSupport.page(open(gold, PointDescriptionActivity.class), R.id.wv_pointdescription_content)
                .contains("集币说明"));

        gold.findViewById(R.id.rl_vipprefecture_pay_bg).performClick();
        MineGoldListActivity history = open(gold, MineGoldListActivity.class);
        ListView list = list(history, R.id.lv_mygold_detail);
        // Checked without polling, so the history must be shown when setup() returns: the single
        // sign-in entry of +5.
        assertEquals(1, items(list).getCount());
        TextView points = (TextView) row(list, 0).findViewById(R.id.tv_mygold_num);
        assertEquals("+5", points.getText().toString());
        history.findViewById(R.id.btn_mygold_expend).performClick();
        // The spending tab replaces the list's contents, and this account has spent nothing, so it
        // shows 0 rows.
        assertEquals(0, items(list).getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // what isn't an image decodes to null, as on a device
    public void profileEditsAreSavedToTheServerAndShownAgain() throws Exception {
        AppTestSupport.login(PHONE);
        HomeActivity home = mineTab();
        home.findViewById(R.id.rl_mine_user_bg).performClick();
        Intent toEdit = shadowOf(home).getNextStartedActivityForResult().intent;
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, toEdit).setup().get();

        edit.findViewById(R.id.rl_userinfo_name).performClick();
        UserInfoModifyActivity modify = open(edit, UserInfoModifyActivity.class);
        ((EditText) modify.findViewById(R.id.et_infomodify_value)).setText("小王");
        modify.findViewById(R.id.tv_infomodify_save).performClick();
        // The modify screen is not connected to edit by Robolectric, so its result intent is
        // delivered by hand with request code 1.
        shadowOf(edit).receiveResult(new Intent(edit, UserInfoModifyActivity.class), 1, shadowOf(modify).getResultIntent());
        assertEquals("小王", text(edit, R.id.tv_userinfo_name_value));

        edit.findViewById(R.id.rl_userinfo_sex).performClick();
        // Item 1 of the sex picker is the one stored on the server as "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("男", text(edit, R.id.tv_userinfo_sex_value));

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.26);
        // Gives the network provider a last known location, so the region screen has something to
        // show as the current place.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        edit.findViewById(R.id.rl_userinfo_location).performClick();
        LocationActivity region = open(edit, LocationActivity.class);
        // The current-place text is filled asynchronously, so the test polls until it is
        // non-empty.
        waitFor(() -> text(region, R.id.tv_location_current).length() > 0);
        ListView places = (ListView) region.findViewById(R.id.lv_location_city);
        for (String name : Arrays.asList("广东省", "广州市", "天河区")) {
            // Taken on each pass because a click replaces the list's contents with the next level:
            // province, then city, then district.
            ListAdapter adapter = places.getAdapter();
            int at = 0;
            while (!name.equals(((cn.lorvarex.holidaymarket.model.LabelEntry) adapter.getItem(at)).getName())) {
                at++;
            }
            // The row view is null since only the position and id are used, and both are the found
            // index.
            places.performItemClick(null, at, at);
        }
        // The three chosen names come back joined by single spaces in the result extra.
        assertEquals("广东省 广州市 天河区", shadowOf(region).getResultIntent().getStringExtra("INTENT_KEY_LOCATION"));

        // An album pick the media store can't resolve to a file is refused with a notice.
        edit.findViewById(R.id.iv_userinfo_avatar).performClick();
        // The negative button opens the album picker, and the positive button below opens the
        // camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        Intent album = shadowOf(edit).getNextStartedActivity();
        Uri picked = Uri.parse("content://pictures.example/7");
        // The URI points at no real media entry, so it cannot be turned into a file, and the
        // refusal toast shows instead of an upload.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(app.getString(R.string.common_choose_image_error), ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.iv_userinfo_avatar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent camera = shadowOf(edit).getNextStartedActivity();
        // The camera intent names its output file through the "output" extra. The test writes an 8
        // by 8 JPEG there before returning RESULT_OK with no data, as a camera app would.
        File output = new File(((Uri) camera.getParcelableExtra("output")).getPath());
        try (FileOutputStream out = new FileOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        // The avatar URL starts with "http" only after the upload returns, so the upload is polled
        // before the profile is compared.
        waitFor(() -> UserInfoStore.getInstance(app).getAvatarUrl().startsWith("http"));

        waitFor(() -> UserInfoStore.getInstance(app).getAvatarUrl().equals(profile("avatar")));
        assertEquals("小王", profile("nick_name"));
        assertEquals("1", profile("sex"));
        assertEquals("广东省 广州市 天河区", profile("address"));
        // Built without an intent, so the values it shows come from what the app stored after the
        // edits.
        UserInfoEditActivity again = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        assertEquals("广东省 广州市 天河区", text(again, R.id.tv_userinfo_location_value));
        assertEquals("男", text(again, R.id.tv_userinfo_sex_value));
        // Result code 6, after which the tab shows the new nick name.
        shadowOf(home).receiveResult(toEdit, 6, null);
        assertEquals("小王", text(home, R.id.tv_mine_username));
    }

    @Test
    public void settingsSwitchPushClearTheCacheShareAndLogOutToAFreshHome() throws Exception {
        AppTestSupport.login(PHONE);
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "pic.tmp"))) {
            // 2 × 1024 × 1024 bytes of zeros in the cache directory, which the settings screen
            // reports as "2.00MB".
            out.write(new byte[2 * 1024 * 1024]);
        }
        HomeActivity home = mineTab();
        home.findViewById(R.id.rl_mine_set_bg).performClick();
        Intent toSettings = shadowOf(home).getNextStartedActivity();
        AppSetActivity settings = Robolectric.buildActivity(AppSetActivity.class, toSettings).setup().get();

        // The starting push state is read first, so the check only needs the click to flip it,
        // whatever it was.
        boolean pushOn = PushAgent.getInstance(app).isEnabled();
        settings.findViewById(R.id.cb_appset_push).performClick();
        assertEquals(!pushOn, PushAgent.getInstance(app).isEnabled());

        assertEquals("2.00MB", text(settings, R.id.tv_appset_memory));
        settings.findViewById(R.id.rl_appset_clear_memory).performClick();
        // Clearing deletes the cache file and the size label then reads "0".
        assertEquals("0", text(settings, R.id.tv_appset_memory));
        assertFalse(new File(app.getCacheDir(), "pic.tmp").exists());

        // A one-element array lets the anonymous listener change a captured local. The test counts
        // onStart calls to prove that exactly one share began.
        int[] shared = new int[1];
        com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share").registerListener(
                new com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener() {
                    public void onStart() {
                        shared[0]++;
                    }

                    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA p, int code,
                                           com.umeng.socialize.bean.SocializeEntity e) {
                    }
                });
        settings.findViewById(R.id.rl_appset_shareapp).performClick();
        idleFor(0);
        assertEquals(1, shared[0]);

        settings.findViewById(R.id.rl_appset_about).performClick();
        AppAboutActivity about = open(settings, AppAboutActivity.class);
        about.findViewById(R.id.rl_aboutapp_checked_http).performClick();
        assertTrue(AppTestSupport.page(open(about, AppAgreementActivity.class), R.id.wv_webview_content).contains("用户协议"));
        about.findViewById(R.id.rl_aboutapp_checked_rules).performClick();
        assertTrue(AppTestSupport.page(open(about, AppRulesActivity.class), R.id.wv_webview_content).contains("集市规则"));
        about.findViewById(R.id.rl_aboutapp_email).performClick();
        assertEquals("mailto:service@support.example", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.rl_aboutapp_contact).performClick();
        // The contact dialog's neutral button starts a dial intent with a tel: URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleFor(0);
        assertEquals("tel:000-12345678", shadowOf(about).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.rl_appset_help).performClick();
        AppHelpActivity help = open(settings, AppHelpActivity.class);
        ((EditText) help.findViewById(R.id.et_apphelp_content)).setText("希望加上夜间模式");
        help.findViewById(R.id.tv_apphelp_feedback).performClick();
        // Sending feedback with text entered closes the help screen.
        assertTrue(help.isFinishing());

        settings.findViewById(R.id.btn_appset_logoff).performClick();
        // The neutral button confirms the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleFor(0);
        // Settings' own result code is passed to home, which then starts a new HomeActivity and
        // finishes itself.
        shadowOf(home).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
        assertEquals(HomeActivity.class.getName(), AppTestSupport.nextStarted(home));
        assertTrue(home.isFinishing());
        assertFalse(UserInfoStore.getInstance(app).isLoggedIn());
    }

    @Test
    public void tagEditorSavesUpToSixTagsToTheListing() throws Exception {
        AppTestSupport.login(PHONE);
        String id = publish(MarketServer.userIdForPhone(PHONE), "1", "旧台灯");
        // Built from the server's JSON for the new listing, so the editor starts with the
        // listing's current data.
        Commodity commodity = new Commodity(MarketServer.commodity(id));
        TagEditActivity tags = Robolectric.buildActivity(TagEditActivity.class,
                new Intent(app, TagEditActivity.class).putExtra("INTENT_KEY_COMMODITY_INFO", commodity)).setup().get();
        EditText input = (EditText) tags.findViewById(R.id.et_tag_edit_input);
        for (int i = 1; i <= 7; i++) {
            input.setText("标签" + i);
            tags.findViewById(R.id.btn_tag_edit_submit).performClick();
        }
        assertEquals(app.getString(R.string.tag_edit_max), ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) tags.findViewById(R.id.lv_tag_edit_list);
        assertEquals(6, list.getAdapter().getCount());
        tags.findViewById(R.id.tv_tag_edit_save).performClick();
        // Saving writes the tags to the server before the screen finishes, so finishing is polled.
        waitFor(tags::isFinishing);
        assertEquals(1, shadowOf(tags).getResultCode());
        Commodity edited = (Commodity) shadowOf(tags).getResultIntent().getSerializableExtra("INTENT_KEY_EDIT_TAG");
        assertEquals(6, edited.getTagList().size());
        // The server's tag_list holds the same six tags the result intent returns.
        assertEquals(6, MarketServer.commodity(id).getJSONArray("tag_list").length());
    }
}
