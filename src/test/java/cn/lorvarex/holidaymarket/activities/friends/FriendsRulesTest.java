/*
 * Checks the rules the friends screens rest on. The letter grouping is tested on
 * FriendsExpandableAdapter alone, with no server. A profile's visible actions must follow the
 * viewer's relation to its user: friend, official account or stranger. A search that finds nobody
 * must start no screen, and a validation message is capped at 50 characters. Tests log in and
 * befriend through FriendsFixtures, and the singletons and server are reset after each.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.ChatReportActivity;
import cn.lorvarex.holidaymarket.controller.LocalDataManager;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.response.UserProfileResponse;

import de.greenrobot.event.EventBus;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static cn.lorvarex.holidaymarket.activities.friends.FriendsFixtures.befriend;
import static cn.lorvarex.holidaymarket.activities.friends.FriendsFixtures.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the friends jobs rest on: the letter groups of the lists, the relation that picks a
 * profile's actions, and the limits of searching and asking.
 */
@RunWith(AppTestRunner.class)
public class FriendsRulesTest {

    /**
     * PHONE is the viewer throughout, and OTHER becomes its friend. A third number, written out in
     * the test, is the stranger.
     */
    private static final String PHONE = "13800000054";
    private static final String OTHER = "13800000055";

    @BeforeClass
    public static void startServer() {
        MarketServer.start();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
        MarketServer.reset();
    }

    /**
     * Only the nickname is set, since the grouping reads nothing else.
     */
    private static UserInfo user(String nickName) {
        UserInfo user = new UserInfo();
        user.setNickName(nickName);
        return user;
    }

    @Test
    public void friendsAreGroupedByThePinyinInitialWithOthersLastUnderHash() {
        List<UserInfo> friends = new ArrayList<>();
        // Expected keys A, B, L, Z, ~. Alice goes to A, and lowercase bob goes to B. 李四 goes to L,
        // and 张 and 张三 go to Z by pinyin initial. 3号 starts with a digit, so it falls under ~,
        // which sorts last.
        for (String name : Arrays.asList("张三", "bob", "3号", "李四", "张", "Alice")) {
            friends.add(user(name));
        }
        FriendsExpandableAdapter adapter = new FriendsExpandableAdapter(RuntimeEnvironment.getApplication(), friends);
        assertEquals(Arrays.asList("A", "B", "L", "Z", "~"), adapter.getDataSource().getCache().keyList());
        // Within the Z group the shorter 张 comes before 张三.
        assertEquals("张", ((UserInfo) adapter.getChild(3, 0)).getNickName());
        assertEquals("张三", ((UserInfo) adapter.getChild(3, 1)).getNickName());
        // A null convertView makes the adapter inflate a new header. The ~ group shows # as its
        // letter.
        View header = adapter.getGroupView(4, true, null, new LinearLayout(RuntimeEnvironment.getApplication()));
        assertEquals("#", ((TextView) header.findViewById(R.id.tv_listitem_lff_letter)).getText().toString());
    }

    /**
     * A profile screen with both its replies in (one asked at creation, one on resume): every open
     * profile screen takes every profile reply, so a late one would land on the next screen.
     */
    private static FriendsDetailActivity profile(String userId) {
        // The counter is registered before the screen is built, so neither profile reply can be
        // missed. It is unregistered once both have arrived.
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendsDetailActivity.class).putExtra("holidayID", userId);
        FriendsDetailActivity profile = Robolectric.buildActivity(FriendsDetailActivity.class, open).setup().get();
        waitFor(() -> replies.count == 2);
        EventBus.getDefault().unregister(replies);
        return profile;
    }

    public static class Replies {
        /**
         * Counts the UserProfileResponse events that EventBus delivers to onEvent.
         */
        int count;

        public void onEvent(UserProfileResponse reply) {
            count++;
        }
    }

    private static int shown(View screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void theRelationPicksAProfilesActions() throws Exception {
        // Logging in the stranger moves the app's login away from PHONE, so logIn(PHONE) must come
        // last to make PHONE the viewer again.
        String friend = befriend(PHONE, OTHER)[0];
        String official = MarketServer.officialUser("集市官方");
        String stranger = logIn("13800000056")[0];
        logIn(PHONE);

        FriendsDetailActivity friendProfile = profile(friend);
        // moreMenu's content view holds the action rows even while the popup is not showing, so
        // their visibility can be read directly.
        View friendMenu = friendProfile.moreMenu.getContentView();
        assertEquals(View.VISIBLE, shown(friendProfile.getWindow().getDecorView(), R.id.btn_friendsdatum_phonenumber));
        assertEquals(View.VISIBLE, shown(friendMenu, R.id.tv_action_settings));
        // For a friend, the phone button and settings row show and the ask row is hidden.
        assertEquals(View.GONE, shown(friendMenu, R.id.tv_action_validate));

        FriendsDetailActivity officialProfile = profile(official);
        // For an official account, a label replaces the market number, and both the action area
        // and the phone button are hidden.
        assertEquals("官方账号", ((TextView) officialProfile.findViewById(R.id.tv_friendsdatum_marketnumber)).getText().toString());
        assertEquals(View.GONE, shown(officialProfile.getWindow().getDecorView(), R.id.ll_friendsdatum_action_bg));
        assertEquals(View.GONE, shown(officialProfile.getWindow().getDecorView(), R.id.btn_friendsdatum_phonenumber));

        FriendsDetailActivity strangerProfile = profile(stranger);
        View strangerMenu = strangerProfile.moreMenu.getContentView();
        assertEquals(View.GONE, shown(strangerProfile.getWindow().getDecorView(), R.id.btn_friendsdatum_phonenumber));
        assertEquals(View.GONE, shown(strangerMenu, R.id.tv_action_settings));
        // A stranger's ask row starts the ask screen with the stranger's id under
        // "morketID_phonenumber".
        strangerMenu.findViewById(R.id.tv_action_validate).performClick();
        assertEquals(stranger, shadowOf(strangerProfile).getNextStartedActivity().getStringExtra("morketID_phonenumber"));
        strangerMenu.findViewById(R.id.tv_action_report).performClick();
        assertEquals(ChatReportActivity.class.getName(), shadowOf(strangerProfile).getNextStartedActivity().getComponent().getClassName());
        // The report screen takes its subject from LocalDataManager's type rather than the Intent.
        // Reporting from a profile sets that type to "4".
        assertEquals("4", LocalDataManager.getInstance(strangerProfile).getType());
    }

    @Test
    public void aSearchWithoutAHitSaysSoAndALongValidationMessageIsNotSent() throws Exception {
        logIn(PHONE);
        AddFriendSearchActivity search = Robolectric.buildActivity(AddFriendSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.met_addfriendsearch_search)).setText("13999999999");
        // An unknown number gives the no-result toast and starts no lookup screen.
        search.findViewById(R.id.btn_addfriendsearch_search).performClick();
        String none = search.getString(R.string.common_no_search_result);
        waitFor(() -> none.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(search).getNextStartedActivity());

        Intent ask = new Intent(RuntimeEnvironment.getApplication(), ValidateInfoActivity.class).putExtra("morketID_phonenumber", "20099");
        ValidateInfoActivity validate = Robolectric.buildActivity(ValidateInfoActivity.class, ask).setup().get();
        // Drops any dialog left over from setup, so the check below sees only what the send
        // caused.
        ShadowDialog.reset();
        ((EditText) validate.findViewById(R.id.et_addriendsvalidate_validateinfo)).setText("字".repeat(51));
        // 51 characters produce no dialog, while 50 produce one, so 50 is the longest message that
        // is sent.
        validate.findViewById(R.id.tv_addfriendsvalidate_send).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) validate.findViewById(R.id.et_addriendsvalidate_validateinfo)).setText("字".repeat(50));
        validate.findViewById(R.id.tv_addfriendsvalidate_send).performClick();
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }
}
