/*
 * Handles a pull-to-refresh on the friends list. It stamps the header's last-updated label with
 * the current date and time, then sends a FriendGoodsRefreshRequest through a RequestManager
 * transport built for the fragment's activity. Any exception while sending is printed and
 * swallowed, and this listener never calls onRefreshComplete itself.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.text.format.DateUtils;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.FriendGoodsRefreshRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
    final HomeListFragmentFriends friends;

    FriendsRefreshListener(HomeListFragmentFriends gridFragmentFriends) {
        this.friends = gridFragmentFriends;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label combines an abbreviated date and a clock time, formatted for the device
        // locale, for example a short month name, the day and the time.
        String label = DateUtils.formatDateTime(friends.getActivity().getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        try{
            RequestManager.getInstance().createTransport(friends.getActivity())
                    .onResponse(new FriendGoodsRefreshRequest(friends.getActivity().getApplicationContext()));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
