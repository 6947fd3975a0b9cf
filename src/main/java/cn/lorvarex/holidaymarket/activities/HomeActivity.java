/*
 * Hosts four fragments in a FragmentTabHost and selects them through a custom radio group, whose
 * changes go to HomeTabCheckListener. Other screens pick a tab by posting an IntHolder on the
 * event bus. A tab held back for a login is kept in pendingTab and opened when the login screen
 * returns 101. On first run it also starts HomeCoverActivity over itself.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.covers.HomeCoverActivity;
import cn.lorvarex.holidaymarket.activities.custmizeviews.TinkerRadioGroup;
import cn.lorvarex.holidaymarket.activities.friends.FriendsFragment;
import cn.lorvarex.holidaymarket.activities.market.HomeFragment;
import cn.lorvarex.holidaymarket.activities.mine.MineSimpleFragment;
import cn.lorvarex.holidaymarket.activities.rlymessage.CCPMessageFragment;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.model.IntHolder;

/**
 * The four-tab home: market, friends, message and mine. The bottom radio group switches the
 * tabs; the friends tab needs a login first.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Tags and fragment classes are parallel arrays: index i of each makes one tab, in the same
     * market, friends, message, mine order that onEvent's button array uses.
     */
    private static final String[] TAB_TAGS = {"market", "friends", "message", "mine"};

    private static final Class<?>[] TAB_FRAGMENTS = {HomeFragment.class,
            FriendsFragment.class, CCPMessageFragment.class,
            MineSimpleFragment.class};

    /**
     * Set up in onCreate with the fl_home_content frame, so fragments are placed there and not in
     * the tab host's own content view.
     */
    FragmentTabHost tabHost;

    TextView marketTab;
    TextView friendsTab;
    TextView messageTab;
    TextView mineTab;

    /**
     * The radio id of a tab refused for want of a login, opened once login returns 101.
     */
    int pendingTab = -1;

    public HomeActivity() {
        super(true, R.id.rl_home_bg, "HomePage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.fl_home_content);
        // No arguments Bundle is passed, so each tab's fragment is created without extras.
        for (int i = 0; i < TAB_TAGS.length; i++) {
            tabHost.addTab(tabHost.newTabSpec(TAB_TAGS[i]).setIndicator(TAB_TAGS[i]), TAB_FRAGMENTS[i], null);
        }
        marketTab = (TextView) findViewById(R.id.tv_home_tabs_market);
        friendsTab = (TextView) findViewById(R.id.tv_home_tabs_friends);
        messageTab = (TextView) findViewById(R.id.tv_home_tabs_message);
        mineTab = (TextView) findViewById(R.id.tv_home_tabs_mine);
        TinkerRadioGroup tabs = (TinkerRadioGroup) findViewById(R.id.rg_home_tabs);
        // The listener is attached before check, so the first selection of the market button
        // reaches it like any later tap.
        tabs.setOnCheckedChangeListener(new HomeTabCheckListener(this));
        tabs.check(R.id.rbtn_home_tabs_market);
        findViewById(R.id.btn_home_publish).setOnClickListener(new PublishChooserClickListener(this));
        // The coach mark for the market and publish parts, until it has been played once.
        if (!AppPreferences.getInstance(this).isHomeCoverPlayed()) {
            startActivity(new Intent(this, HomeCoverActivity.class));
        }
    }

    /**
     * An IntHolder on the bus names a tab to show: the market lists post 3 (mine) when users tap
     * their own avatar.
     */
    public void onEvent(IntHolder tab) {
        // The IntHolder value indexes this array and must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException. For example 3 checks the mine button, and the radio
        // group's listener takes it from there.
        int[] buttons = {R.id.rbtn_home_tabs_market, R.id.rbtn_home_tabs_friends, R.id.rbtn_home_tabs_message,
                R.id.rbtn_home_tabs_mine};
        ((RadioButton) findViewById(buttons[tab.getValue()])).setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for request code 8 coming back with 101 while a tab is pending; any other
        // result leaves the current tab and keeps pendingTab as it is.
        if (requestCode == 8 && resultCode == 101 && pendingTab != -1) {
            ((RadioButton) findViewById(pendingTab)).setChecked(true);
            // Reset to -1 so a later login result does not reopen the same tab.
            pendingTab = -1;
        }
    }

    /**
     * Tells the user the account has to log in again; the dialog's button logs out.
     */
    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog cannot be cancelled by back or an outside tap, so its button is the only
            // way on.
            new AlertDialog.Builder(HomeActivity.this)
                    .setMessage(R.string.home_account_logged_out)
                    .setCancelable(false)
                    .setPositiveButton(R.string.button_ok, new HomeDialogDismissListener(this))
                    .show();
        }
    }
}
