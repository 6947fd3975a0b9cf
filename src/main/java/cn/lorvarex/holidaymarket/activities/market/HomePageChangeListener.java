/*
 * Reacts to page selection in the home ViewPager and ignores the scroll callbacks. A logged-out
 * user gets a please-login toast on every page change. A logged-in user who selects page index 1
 * has the stored new-friend-commodity marker cleared and the fragment's friendsBadge hidden.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        if (!UserInfoStore.getInstance(fragment.getActivity()).isLoggedIn()){
            Toast.makeText(fragment.getActivity(), R.string.common_please_login,Toast.LENGTH_SHORT).show();
        }else if(i==1){
            AppPreferences.getInstance(fragment.getActivity()).clearNewFriendCommodity();
            fragment.friendsBadge.setVisibility(View.GONE);
        }
    }
}
