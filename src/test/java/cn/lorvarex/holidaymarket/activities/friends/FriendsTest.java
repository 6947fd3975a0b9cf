/*
 * Runs the friends tab's jobs from end to end against MarketServer. These cover the letter-grouped
 * friend list and its pull refresh, the add-friends hub and the search-to-ask path, and phone
 * contacts matched through FriendsFixtures.Contacts. They also cover the recommendation dot, a
 * friend's profile (call, chat, rename, delete), paged posts, and the follow list. Screens are
 * chained by taking the Intent one screen started and building the next screen with it. Results
 * are handed back with receiveResult, because Robolectric does not return them between built
 * activities. Coach marks are marked played before each test, and singletons and server are reset
 * after it.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.friends.FriendsFixtures.Contacts;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.response.FollowRequest;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static cn.lorvarex.holidaymarket.activities.friends.FriendsFixtures.accept;
import static cn.lorvarex.holidaymarket.activities.friends.FriendsFixtures.ask;
import static cn.lorvarex.holidaymarket.activities.friends.FriendsFixtures.befriend;
import static cn.lorvarex.holidaymarket.activities.friends.FriendsFixtures.logIn;
import static cn.lorvarex.holidaymarket.activities.friends.FriendsFixtures.publish;
import static cn.lorvarex.holidaymarket.activities.friends.FriendsFixtures.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends tab's jobs, from the tab as HomeActivity joins it or from the screen a job starts
 * on, against the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class FriendsTest {

    /**
     * The tests expect a new user's nickname to be 用户 followed by the phone's last four digits, so
     * FRIEND appears as 用户0052.
     */
    private static final String PHONE = "13800000051";
    private static final String FRIEND = "13800000052";
    private static final String OTHER = "13800000053";

    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        MarketServer.start();
    }

    /** The first-run coach marks are CoverTest's: here they have been played. */
    @Before
    public void coversPlayed() {
        // With both coach marks marked played, no first-run overlay covers the tab's views.
        AppPreferences.getInstance(app).markHomeCoverPlayed();
        AppPreferences.getInstance(app).markFriendCoverPlayed();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    /** Opens the home screen and its friends tab. */
    private static FriendsFragment friendsTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rbtn_home_tabs_friends)).setChecked(true);
        idleFor(100);
        return (FriendsFragment) home.getSupportFragmentManager().findFragmentByTag("friends");
    }

    private static String footer(FriendsFragment tab) {
        // The footer holds the friend count as text, for example 1位朋友 for one friend.
        return ((TextView) tab.getActivity().findViewById(R.id.tv_listitem_friend_footerview)).getText().toString();
    }

    private static String childName(FriendsFragment tab, int group, int child) {
        ExpandableListAdapter adapter = tab.friendsAdapter;
        // A null convertView makes the adapter inflate a fresh row, with the list only as parent.
        return ((TextView) adapter.getChildView(group, child, false, null, tab.listView)
                .findViewById(R.id.tv_listitem_fff_username)).getText().toString();
    }

    @Test
    public void friendListGroupsFriendsByLetterAndRefreshesOnPull() throws Exception {
        // OTHER logs in first. befriend then makes FRIEND and PHONE friends and leaves PHONE
        // logged in. ask leaves OTHER's request pending, so OTHER is not yet on the list.
        String[] other = logIn(OTHER);
        befriend(PHONE, FRIEND);
        ask(other[0]);
        FriendsFragment tab = friendsTab();
        // The adapter is set only after the list reply arrives, hence the null check. One friend
        // makes one letter group.
        waitFor(() -> tab.friendsAdapter != null && tab.friendsAdapter.getGroupCount() == 1);
        assertEquals("用户0052", childName(tab, 0, 0));
        assertEquals("1位朋友", footer(tab));
        assertEquals(View.VISIBLE, lookup(MarketServer.userIdForPhone(FRIEND)).findViewById(R.id.tv_listitem_lfa_haveadd).getVisibility());

        // OTHER accepts from its own token outside the app. setRefreshing then runs the same
        // reload as a pull, and the footer moves to 2位朋友.
        accept(other, MarketServer.userIdForPhone(PHONE));
        ((PullToRefreshExpandableListView) tab.getActivity().findViewById(R.id.elv_friendsfromfriends_friendslist)).setRefreshing();
        waitFor(() -> "2位朋友".equals(footer(tab)));
        assertEquals("用户0053", childName(tab, 0, 1));
        // The new friend counts as one everywhere: a lookup shows them as added.
        assertEquals(View.VISIBLE, lookup(other[0]).findViewById(R.id.tv_listitem_lfa_haveadd).getVisibility());
    }

    /** The row of a lookup of the user, as a search opens it. */
    private View lookup(String userId) {
        Intent open = new Intent(app, LookupFromAddFriendsActivity.class).putExtra("name", "某人")
                .putExtra("morketID_phonenumber", userId);
        ListView found = (ListView) Robolectric.buildActivity(LookupFromAddFriendsActivity.class, open).setup().get()
                .findViewById(R.id.lv_addfriendslookup);
        // Row 0 is the looked-up user, and its have-added marker reflects friendship.
        return found.getAdapter().getView(0, null, found);
    }

    @Test
    public void addFriendsHubShowsOwnCodeAndSearchesAUserToAsk() throws Exception {
        String[] friend = logIn(FRIEND);
        // FRIEND logs in first and PHONE last, so PHONE is the app's user and self is its id.
        String self = logIn(PHONE)[0];
        FriendsFragment tab = friendsTab();
        tab.getActivity().findViewById(R.id.btn_friendsfromfriends_addfriends).performClick();
        AddFriendsActivity hub = start(tab.getActivity(), AddFriendsActivity.class);
        assertEquals(self, text(hub, R.id.tv_addfriends_holidayid));
        assertNotNull(((ImageView) hub.findViewById(R.id.iv_addfriends_mytwodimension)).getDrawable());

        hub.findViewById(R.id.rl_addfriends_marketnumber).performClick();
        AddFriendSearchActivity search = start(hub, AddFriendSearchActivity.class);
        // An empty search toasts a prompt and sends nothing.
        search.findViewById(R.id.btn_addfriendsearch_search).performClick();
        assertEquals("请输入市集号/手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.met_addfriendsearch_search)).setText(FRIEND);
        search.findViewById(R.id.btn_addfriendsearch_search).performClick();
        // The lookup screen starts only after the search reply, so the test waits for it before
        // building it.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        LookupFromAddFriendsActivity lookup = start(search, LookupFromAddFriendsActivity.class);
        ListView found = (ListView) lookup.findViewById(R.id.lv_addfriendslookup);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("用户0052", ((TextView) row.findViewById(R.id.tv_listitem_lfa_name)).getText().toString());

        // Add finishes the lookup and starts the ask screen, which start() then builds from the
        // Intent.
        row.findViewById(R.id.btn_listitem_lfa_add).performClick();
        assertTrue(lookup.isFinishing());
        ValidateInfoActivity validate = start(lookup, ValidateInfoActivity.class);
        ((EditText) validate.findViewById(R.id.et_addriendsvalidate_validateinfo)).setText("我是小林");
        validate.findViewById(R.id.tv_addfriendsvalidate_send).performClick();
        waitFor(validate::isFinishing);
        assertEquals(validate.getString(R.string.common_sended), ShadowToast.getTextOfLatestToast());
        // The ask screen returns the asked user's id under INTENT_KEY_HOLIDAY_ID, which the caller
        // uses to mark the row.
        assertEquals(friend[0], shadowOf(validate).getResultIntent().getStringExtra("INTENT_KEY_HOLIDAY_ID"));
        accept(friend, self);
        assertTrue(MarketServer.friendsOf(self).contains(friend[0]));
    }

    @Test
    public void phoneContactsAreMarkedRegisteredOrInvitedAndAskedFrom() throws Exception {
        String friend = logIn(FRIEND)[0];
        logIn(PHONE);
        // Three contacts: FRIEND is registered, 13900000000 is not, and the last is the user's own
        // number.
        Contacts.put("小王", FRIEND, "老李", "13900000000", "我", PHONE);
        AddPhoneContactActivity contacts = Robolectric.buildActivity(AddPhoneContactActivity.class).setup().get();
        // The letter bar turns visible once the match reply is handled. idleFor lets the list
        // settle before its rows are read.
        waitFor(() -> contacts.findViewById(R.id.rl_addphonecontact_listassort_bg).getVisibility() == View.VISIBLE);
        idleFor(100);
        ExpandableListView list = contacts.contactList;
        assertEquals(2, contacts.adapter.getGroupCount());
        View li = contacts.adapter.getChildView(0, 0, false, null, list);
        View wang = contacts.adapter.getChildView(1, 0, false, null, list);
        assertEquals("老李", ((TextView) li.findViewById(R.id.tv_listitem_cfa_phonename)).getText().toString());
        // The unregistered 老李 shows the invite button in group 0, and the registered 小王 shows add
        // in group 1.
        assertEquals(View.VISIBLE, li.findViewById(R.id.btn_listitem_cfa_adding).getVisibility());
        assertEquals(View.VISIBLE, wang.findViewById(R.id.btn_listitem_cfa_add).getVisibility());

        wang.findViewById(R.id.btn_listitem_cfa_add).performClick();
        Intent ask = shadowOf(contacts).getNextStartedActivityForResult().intent;
        assertEquals(friend, ask.getStringExtra("morketID_phonenumber"));
        // Hands back the result the ask screen would send, code 1 with the friend's id. The row is
        // then fetched again, because the old view is not rebound, and it now reads 验证中.
        shadowOf(contacts).receiveResult(ask, 1, new Intent().putExtra("INTENT_KEY_HOLIDAY_ID", friend));
        wang = contacts.adapter.getChildView(1, 0, false, null, list);
        assertEquals("验证中", ((TextView) wang.findViewById(R.id.tv_listitem_cfa_addend)).getText().toString());
    }

    @Test
    public void matchedContactsAreRecommendedAsNewFriendsWithADot() throws Exception {
        String friend = logIn(FRIEND)[0];
        logIn(PHONE);
        Contacts.put("小王", FRIEND);
        FriendsFragment tab = friendsTab();
        View dot = tab.getActivity().findViewById(R.id.ll_friendlist_newfriend_point);
        // A contact who matches a registered user counts as a new friend, so the dot appears after
        // the match reply.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        tab.getActivity().findViewById(R.id.rl_friendlist_newfriend).performClick();
        // The new-friend screen is started for a result, and it is built from that same Intent.
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivityForResult().intent;
        NewFriendActivity recommended = Robolectric.buildActivity(NewFriendActivity.class, open).setup().get();
        ListView list = (ListView) recommended.findViewById(R.id.lv_newfriend_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小王", ((TextView) row.findViewById(R.id.tv_listitem_nf_name)).getText().toString());
        row.findViewById(R.id.btn_listitem_nf_addfriend).performClick();
        assertEquals(friend, shadowOf(recommended).getNextStartedActivityForResult().intent.getStringExtra("morketID_phonenumber"));

        recommended.findViewById(R.id.btn_newfriend_back).performClick();
        // Back sets the screen's result. Delivering it to the tab by hand is what hides the dot.
        shadowOf(tab.getActivity()).receiveResult(open, shadowOf(recommended).getResultCode(), shadowOf(recommended).getResultIntent());
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void aFriendsProfileCallsChatsRenamesAndDeletes() throws Exception {
        String friend = befriend(PHONE, FRIEND)[0];
        String self = MarketServer.userIdForPhone(PHONE);
        FriendsFragment tab = friendsTab();
        waitFor(() -> tab.friendsAdapter != null && tab.friendsAdapter.getGroupCount() == 1);
        // Position 2 lands on the only friend's row. The profile Intent carries relation "0" for a
        // friend.
        tab.listView.performItemClick(tab.listView, 2, 0);
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals("0", open.getStringExtra("INTENT_KEY_FRIENDDATUM_RELATION"));
        FriendsDetailActivity profile = profile(open);
        assertEquals("昵称:用户0052", text(profile, R.id.tv_friendsdatum_nickname));
        assertEquals(friend, text(profile, R.id.tv_friendsdatum_marketnumber));

        profile.findViewById(R.id.btn_friendsdatum_phonenumber).performClick();
        assertEquals("是否拨打" + FRIEND, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The neutral button confirms the call. idleFor runs the click's work before the tel:
        // Intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleFor(0);
        assertEquals("tel:" + FRIEND, shadowOf(profile).getNextStartedActivity().getDataString());
        profile.findViewById(R.id.btn_friendsdatum_message).performClick();
        assertEquals(friend, ((MessageExtra) shadowOf(profile).getNextStartedActivity().getSerializableExtra("groupId")).getUserId());

        FriendsSettingActivity settings = settings(profile);
        ((EditText) settings.findViewById(R.id.et_friendssetting_remarkname)).setText("老王");
        settings.findViewById(R.id.tv_friendssetting_save).performClick();
        // The rename reaches the profile only through the result, and building the profile again
        // shows it was also saved.
        shadowOf(profile).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals("老王", text(profile, R.id.tv_friendsdatum_friendsname));
        assertEquals("老王", text(profile(open), R.id.tv_friendsdatum_friendsname));

        settings = settings(profile);
        settings.findViewById(R.id.btn_friendssetting_deletefriends).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleFor(0);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // The server drops the friendship after the toast, so this is polled. Once the result is
        // delivered, the profile finishes with code 3.
        waitFor(() -> !MarketServer.friendsOf(self).contains(friend));
        shadowOf(profile).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(profile.isFinishing());
        assertEquals(3, shadowOf(profile).getResultCode());
    }

    private static FriendsDetailActivity profile(Intent open) {
        FriendsDetailActivity profile = Robolectric.buildActivity(FriendsDetailActivity.class, open).setup().get();
        // The loading view hides once the profile has loaded. Clearing the starts made during
        // setup means later reads see only what clicks started.
        waitFor(() -> profile.findViewById(R.id.rl_friends_detail_loading).getVisibility() == View.GONE);
        shadowOf(profile).clearNextStartedActivities();
        return profile;
    }

    /** The profile's more menu, then its settings row. */
    private static FriendsSettingActivity settings(FriendsDetailActivity profile) {
        // The menu must be opened first, because the settings row lives in its popup.
        profile.findViewById(R.id.ll_friendsdatum_action_bg).performClick();
        profile.moreMenu.getContentView().findViewById(R.id.tv_action_settings).performClick();
        return Robolectric.buildActivity(FriendsSettingActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void aUsersGoodsAndWantedPostsLoadMorePages() throws Exception {
        String seller = logIn(FRIEND)[0];
        logIn(PHONE);
        // Publishes 12 goods and 12 wanted posts, one more page than the first load shows.
        for (int i = 0; i < 12; i++) {
            publish(seller, "1", "宝贝" + i);
            publish(seller, "2", "求购" + i);
        }
        Intent open = new Intent(app, FollowDetailActivity.class).putExtra("follow_id", seller).putExtra("INTENT_KEY_RELATIONSHIP", "1");
        FollowDetailActivity goods = Robolectric.buildActivity(FollowDetailActivity.class, open).setup().get();
        PullToRefreshHeaderGridView grid = (PullToRefreshHeaderGridView) goods.findViewById(R.id.phgv_followfriends_content);
        ListAdapter items = grid.getRefreshableView().getAdapter();
        waitFor(() -> goods.findViewById(R.id.rl_followinfofromfollow_loading).getVisibility() == View.GONE);
        // The first page shows 10 goods, and a scroll to the end loads the other 2.
        assertEquals(10, count(items));
        scrollToEnd(grid);
        waitFor(() -> count(items) == 12);

        Intent want = new Intent(app, BuyDetailActivity.class).putExtra("follow_id", seller).putExtra("INTENT_KEY_RELATIONSHIP", "1");
        BuyDetailActivity posts = Robolectric.buildActivity(BuyDetailActivity.class, want).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) posts.findViewById(R.id.lv_friendbuy_content);
        waitFor(() -> posts.findViewById(R.id.rl_friendbuy_loading).getVisibility() == View.GONE);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        // The pull header's row and the user's header come before the posts.
        assertEquals(12, rows.getCount());
        View row = rows.getView(2, null, list);
        assertEquals("求购11", ((TextView) row.findViewById(R.id.tv_fb_content)).getText().toString());
        // The post's picture is loaded in place of the layout's default one.
        assertTrue(shadowOf(((ImageView) row.findViewById(R.id.iv_friendbuy_img)).getDrawable()).getCreatedFromResId()
                != R.drawable.search_seek_default);
        scrollToEnd(list);
        // 14 rows are the 2 leading rows plus all 12 posts.
        waitFor(() -> rows.getCount() == 14);
    }

    /** The goods in a header grid's adapter: the header row takes the grid's columns. */
    private static int count(ListAdapter items) {
        // For example, 12 adapter items mean 10 goods.
        return items.getCount() - 2;
    }

    /** A scroll that comes to rest at the list's end. */
    private static void scrollToEnd(PullToRefreshAdapterViewBase<?> view) {
        int total = view.getRefreshableView().getAdapter().getCount();
        // Reporting every item as visible and then an idle state is what a real scroll to the
        // bottom does, and that starts the next page's load.
        view.onScroll(view.getRefreshableView(), 0, total, total);
        view.onScrollStateChanged(view.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void followedUsersAreListedOnPullAndOpenTheirGoods() throws Exception {
        String followed = logIn(FRIEND)[0];
        logIn(PHONE);
        FollowRequest follow = new FollowRequest(app);
        // The follow goes out through the app's transport, as the logged-in PHONE.
        follow.setTargetUserId(followed);
        follow.setFollowOrNot(true);
        send(follow);
        FriendsFragment tab = friendsTab();
        tab.getActivity().findViewById(R.id.rl_friendlist_line).performClick();
        FollowListActivity follows = start(tab.getActivity(), FollowListActivity.class);
        // The invite area shows before the list has loaded.
        assertEquals(View.VISIBLE, follows.findViewById(R.id.rl_followlist_invite_bg).getVisibility());
        PullToRefreshListView list = (PullToRefreshListView) follows.findViewById(R.id.elv_followlist);
        list.setRefreshing();
        // followList is filled by the refresh reply, so the test waits for it. Row 1 follows the
        // pull header.
        waitFor(() -> follows.followList.size() == 1);
        ListView rows = list.getRefreshableView();
        assertEquals("用户0052", ((TextView) rows.getAdapter().getView(1, null, rows)
                .findViewById(R.id.tv_listitem_followlist_name)).getText().toString());

        rows.performItemClick(rows, 1, 0);
        // Tapping a followed user opens their goods with the user's id under "follow_id".
        assertEquals(followed, shadowOf(follows).getNextStartedActivityForResult().intent.getStringExtra("follow_id"));
    }

    /** Builds the screen the activity started last, with the Intent it sent. */
    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        // Takes, and so consumes, the last start, and fails if it is not the expected screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
