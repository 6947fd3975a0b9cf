/*
 * Shows the signed-in user's friends in an expandable list, with a header row for new-friend
 * matches and a footer that shows the count. onActivityCreated binds the views, shows friends
 * stored by FriendManager when logged in, and opens the cover screen while its preference flag is
 * unset. Each onResume sends a list request, and the FriendListResponse replaces the shown list,
 * the adapter and the stored friends. friendsList, friendsAdapter and listView are shared by these
 * paths, and any path that sets a new adapter expands all groups again and resets the letter bar.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.activities.covers.FriendCoverActivity;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.FriendManager;
import cn.lorvarex.holidaymarket.controller.PhoneMatchManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.FriendListResponse;
import cn.lorvarex.holidaymarket.response.FriendsListRequest;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class FriendsFragment extends BaseFragment {
    private FriendsAssortView assortView;
    ExpandableListView listView = null;// 展开的listview
    private PullToRefreshExpandableListView refreshList;
    private RelativeLayout loadingLayout;// 载入中
    private View headerView;// listHeader
    private RelativeLayout headerLayout, lineLayout, newFriendLayout;
    private Button addFriendsButton;// 添加按钮
    private FriendManager friendManager;// 玩家控制器
    private PhoneMatchManager newFriendNotifier;//新朋友通知
    private List<UserInfo> friendsList;// 玩家数据集合
    FriendsExpandableAdapter friendsAdapter;// 适配器
    private TextView friendCountText;
    private LinearLayout newFriendDot;// 新朋友小红点
    private Handler handler = new FriendsFragmentHandler(this);

    public FriendsFragment() {
        super(true, R.id.rl_friends_bg, "FriendsPage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the views are found later through the activity in
        // onActivityCreated, once this view is attached.
        return inflater.inflate(R.layout.page_friends, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        friendManager = FriendManager.getInstance(getActivity());
        refreshList = (PullToRefreshExpandableListView) getActivity().findViewById(R.id.elv_friendsfromfriends_friendslist);
        loadingLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_followinfofromfollow_loading);
        // Must be set before initHeader, which reads its hasMatches flag to show or hide the red
        // dot.
        newFriendNotifier = PhoneMatchManager.getInstance(getActivity(), handler);
        initHeader();
        // The cover screen opens on each creation while the flag reads false; nothing here sets
        // the flag.
        if (!AppPreferences.getInstance(getActivity()).isFriendCoverPlayed()) {
            startActivity(new Intent(getActivity(), FriendCoverActivity.class));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A fresh list request is sent on every resume.
        requestFriendList();
    }


    final void applyBackgroundStyle() {
        // Mirrors the notifier's shared hasMatches flag onto the red dot.
        if (newFriendNotifier.hasMatches) {
            newFriendDot.setVisibility(View.VISIBLE);
        } else {
            newFriendDot.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without a data intent is ignored whatever its request code.
        if (data != null) {
            if (requestCode == REQUEST_FRIEND_DETAIL) {
                // After the friend detail screen, the stored friends are reloaded and the existing
                // adapter is notified.
                friendsList.clear();
                friendsList = friendManager.getSelectedFriends();
                updateFriendCount();
                friendsAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_ADD_FRIEND) {
                // After adding friends, a new adapter is built from the stored list, the
                // group-click listener is replaced, and all groups are expanded again.
                friendsList.clear();
                friendsList = friendManager.getSelectedFriends();
                updateFriendCount();
                friendsAdapter = new FriendsExpandableAdapter(getActivity(),
                        friendsList);
                listView.setAdapter(friendsAdapter);
                friendsAdapter.notifyDataSetChanged();
                listView.setOnGroupClickListener(new FriendsFragmentGroupClickListener(this));
                expandAllGroups();
            } else if (requestCode == REQUEST_NEW_FRIEND) {
                // Returning from the new-friend screen clears the shared match flag, so later
                // calls to applyBackgroundStyle also keep the dot hidden.
                newFriendNotifier.hasMatches = false;
                newFriendDot.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initHeader() {
        // The header is inflated without a parent and added to the list in initListView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headerview_friendlist, null);
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.ll_friendlist_headerview_bg);
        ViewUtils.applyBackground(headerLayout);
        lineLayout = (RelativeLayout) headerView.findViewById(R.id.rl_friendlist_line);
        newFriendLayout = (RelativeLayout) headerView.findViewById(R.id.rl_friendlist_newfriend);
        newFriendDot = (LinearLayout) headerView.findViewById(R.id.ll_friendlist_newfriend_point);
        // 显示小红点
        if (newFriendNotifier.hasMatches) {
            newFriendDot.setVisibility(View.VISIBLE);
        } else {
            newFriendDot.setVisibility(View.GONE);
        }
        addFriendsButton = (Button) getActivity().findViewById(R.id.btn_friendsfromfriends_addfriends);
        addFriendsButton.setOnClickListener(new AddFriendClickListener(this));
        // 朋友列表
        RelativeLayout list = (RelativeLayout) getActivity().findViewById(R.id.rl_riendsfromfriends_friendslist);
        ViewUtils.applyBackground(list);
        assortView = (FriendsAssortView) getActivity().findViewById(R.id.fav_friendsfromfriends_friendsletter);
        UserInfoStore userInfoStore = UserInfoStore.getInstance(getActivity().getApplicationContext());
        // listView, friendsAdapter and friendCountText are created only on this logged-in path.
        if (userInfoStore.isLoggedIn()) {
            loadFriends();
        }
    }

    private void expandAllGroups() {
        // Expands every group so the children always show, then fills the letter bar from the
        // adapter's cache keys and attaches a new touch listener.
        int count = friendsAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
        List<String> letters = friendsAdapter.getDataSource().getCache().keyList();
        assortView.setLetters(letters);
        assortView.setOnTouchAssortListener(new LetterHintPopup(this));
    }

    private void loadFriends() {
        friendsList = friendManager.getSelectedFriends();
        initListView();
        applyBackgroundStyle();
        // The loading overlay is hidden only when stored friends exist; otherwise it stays until a
        // server response arrives.
        if (friendsList != null && friendsList.size() > 0) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    // 适配器
    private void initListView() {
        listView = refreshList.getRefreshableView();
        listView.setDivider(null);
        listView.setOnChildClickListener(new FriendChildClickListener(this));
        newFriendLayout.setOnClickListener(new RecommendFriendClickListener(this));
        lineLayout.setOnClickListener(new FollowListClickListener(this));
        // The header is added before setAdapter, which older ListView versions require. Passing
        // false keeps it from being selected.
        listView.addHeaderView(headerView, null, false);
        View listviewfooterview = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_friend_footerview, null);
        RelativeLayout list = (RelativeLayout) listviewfooterview.findViewById(R.id.rl_listitem_friend_footerview_bg);
        ViewUtils.applyBackground(list);
        friendCountText = (TextView) listviewfooterview.findViewById(R.id.tv_listitem_friend_footerview);
        // 更新人数
        updateFriendCount();
        listView.addFooterView(listviewfooterview, null, false);
        // Group clicks go to this listener until an add-friend result replaces it.
        listView.setOnGroupClickListener(new DisabledGroupClickListener(this));
        refreshList.setOnRefreshListener(new PullRefreshListener(this));
        Logger.log("Friend FriendListView List size:" + friendsList.size());
        friendsAdapter = new FriendsExpandableAdapter(getActivity(), friendsList);
        listView.setAdapter(friendsAdapter);
        friendsAdapter.notifyDataSetChanged();
        expandAllGroups();
    }


    public void onEvent(FriendListResponse response) {
        Logger.log("ResponseFriendsListInfo onEvent!");
        // Ends the pull-to-refresh animation for both manual and resume-triggered requests.
        refreshList.onRefreshComplete();
        // The server list replaces the cached and stored friends; a new adapter is set, so the
        // groups are expanded again.
        friendsList = response.getFriends();
        friendsAdapter = new FriendsExpandableAdapter(getActivity(), friendsList);
        listView.setAdapter(friendsAdapter);
        // The new list is also stored, so the activity-result paths reload it from FriendManager.
        friendManager.replaceSelectedFriends(friendsList);
        // 更新人数
        updateFriendCount();
        expandAllGroups();
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEvent(CommodityEntry response) {
        // A commodity response only ends the refresh and hides the loading overlay.
        refreshList.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
    }


    // 更新朋友数量
    private void updateFriendCount() {
        // The count is drawn in orange through Html; for example, 12 friends give "12位朋友" with the
        // 12 coloured.
        String content = "<font color='#FF9362'>" + friendsList.size() + "</font>位朋友";
        friendCountText.setText(Html.fromHtml(content));
    }


    // 朋友关系网络数据（列表）
    final void requestFriendList() {
        // Any exception while building or sending the request is printed and dropped.
        try {
            ResponseListener requestListener = RequestManager.getInstance().createTransport(getActivity());
            FriendsListRequest request = new FriendsListRequest(getActivity());
            requestListener.onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request codes compared in onActivityResult to choose the reload path.
     */
    private static final int REQUEST_FRIEND_DETAIL = 0;
    private static final int REQUEST_NEW_FRIEND = 1;
    private static final int REQUEST_ADD_FRIEND = 3;

}
