/*
 * Lists the users the current user follows in a pull-to-refresh list. followList is refilled from
 * FollowingListResponse events, and each refill rebuilds the adapter and toggles the empty
 * "invite" layout. The list starts empty, so the empty layout is shown until a response arrives.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.User;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.FollowingListResponse;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的界面.
 */
public class FollowListActivity extends BaseActivity {

    private static final int REQUEST_CODE = 0;
    private FollowListAdapter adapter;
    List<User> followList = new ArrayList<User>();
    private ListView listView;
    private PullToRefreshListView refreshView;
    private UserInfoStore followManager;
    private RelativeLayout emptyLayout;

    public FollowListActivity() {
        super(true, R.id.rl_followlist_bg, "ConcernsPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followlist);
        followManager = UserInfoStore.getInstance(this);
        sendBackgroundStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This only acts when result data is present and the request code is 0; it rebuilds the
        // adapter from the current followList. It shows the empty layout but never hides it.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if (!(followList.size() > 0)) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    adapter = new FollowListAdapter(getApplicationContext(), followList);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendBackgroundStatus() {
        Button followBackButton = (Button) findViewById(R.id.btn_followlist_back);
        followBackButton.setOnClickListener(new FollowListBackListener(this));

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_followlist_invite_bg);

        refreshView = (PullToRefreshListView) findViewById(R.id.elv_followlist);
        listView = refreshView.getRefreshableView();

        refreshView.setOnRefreshListener(new FollowListRefreshListener(this));

        adapter = new FollowListAdapter(getApplicationContext(), followList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new FollowListItemClickListener(this));
        // In onCreate followList has not been filled yet, so this always takes the empty branch
        // there.
        if (followList.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
        } else if (followList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onEvent(FollowingListResponse response) {
        Logger.log("ResponseFollowFromFriends onEvent!");
        // Copies of the followed users replace followList.
        List<User> afterList = response.getFollowingUsers();
        followList.clear();
        if (afterList != null && afterList.size() > 0) {
            for (int i = 0; i < afterList.size(); i++) {
                User user = new User();
                User userInfo = afterList.get(i);
                user.setUserId(userInfo.getUserId());
                user.setNickName(userInfo.getNickName());
                user.setAvatar(userInfo.getAvatar());
                user.setSignature(userInfo.getSignature());
                user.setRelationship(userInfo.getRelationship());
                followList.add(user);
            }
        }
        // A new adapter is built and set on every response instead of reusing the old one.
        adapter = new FollowListAdapter(getApplicationContext(), followList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The refresh indicator is ended even when the response list is null or empty.
        refreshView.onRefreshComplete();
        if (followList.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
        } else if (followList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent(CommodityEntry browseResponse) {
        refreshView.onRefreshComplete();
    }
}
