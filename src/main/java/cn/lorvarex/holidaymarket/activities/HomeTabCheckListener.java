/*
 * Switches the home screen tabs when the bottom radio group's selection changes. Every tab label
 * is first reset to the normal color, then the chosen tab is shown and its label highlighted. The
 * friends tab needs a login: without one, the wanted tab is saved and the login screen starts for
 * a result. Last, the radio button matching the tab actually shown is checked again, so the group
 * reflects the open tab.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.widget.RadioButton;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.custmizeviews.TinkerRadioGroup;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class HomeTabCheckListener implements TinkerRadioGroup.CheckedChangeCallback {

    final HomeActivity activity;

    HomeTabCheckListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedIdChanged(TinkerRadioGroup group, int checkedId) {
        // Resetting all four labels first leaves only the label set in the switch below
        // highlighted.
        activity.marketTab.setTextColor(activity.getResources().getColor(
                R.color.text_color_557091));
        activity.friendsTab.setTextColor(activity.getResources().getColor(
                R.color.text_color_557091));
        activity.messageTab.setTextColor(activity.getResources().getColor(
                R.color.text_color_557091));
        activity.mineTab.setTextColor(activity.getResources().getColor(
                R.color.text_color_557091));

        switch (checkedId) {
            case R.id.rbtn_home_tabs_market:
                activity.tabHost.setCurrentTab(0);
                activity.marketTab.setTextColor(activity.getResources().getColor(
                        R.color.bg_color_FF7355));
                break;
            case R.id.rbtn_home_tabs_friends:
                boolean isLoggedIn = UserInfoStore.getInstance(activity.getApplicationContext())
                        .isLoggedIn();
                if (isLoggedIn) {
                    activity.tabHost.setCurrentTab(1);
                    activity.friendsTab.setTextColor(activity.getResources().getColor(
                            R.color.bg_color_FF7355));
                } else {
                    // The saved pendingTab keeps the friends choice while the current tab stays
                    // unchanged, and request code 8 marks the login launch.
                    activity.pendingTab = checkedId;
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, 8);
                }
                break;
            case R.id.rbtn_home_tabs_message:
                activity.tabHost.setCurrentTab(2);
                activity.messageTab.setTextColor(activity.getResources().getColor(
                        R.color.bg_color_FF7355));
                break;
            case R.id.rbtn_home_tabs_mine:
                activity.tabHost.setCurrentTab(3);
                activity.mineTab.setTextColor(activity.getResources().getColor(
                        R.color.bg_color_FF7355));
                break;
            default:
                break;
        }

        // Maps the tab index back to its button: 0 is market, 1 friends, 2 message and 3 mine. For
        // example, a logged-out friends tap leaves the previous tab, say index 0, so the market
        // button is checked again.
        int checkId = -1;
        switch (activity.tabHost.getCurrentTab()) {
            case 0:
                checkId = R.id.rbtn_home_tabs_market;
                break;
            case 1:
                checkId = R.id.rbtn_home_tabs_friends;
                break;
            case 2:
                checkId = R.id.rbtn_home_tabs_message;
                break;
            case 3:
                checkId = R.id.rbtn_home_tabs_mine;
                break;
            default:
                break;
        }
        RadioButton btnSelected = (RadioButton) activity.findViewById(checkId);
        btnSelected.setChecked(true);
    }
}
