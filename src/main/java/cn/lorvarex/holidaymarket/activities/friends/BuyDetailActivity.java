/*
 * Shows another user's commodities in a pull-to-refresh list under a profile header. onCreate
 * reads the follow id, relationship, sex and phone from the intent, sends a FriendBuyInfoRequest
 * and then builds the views. A BrowseDataResponse fills the header and replaces the list, and a
 * WantCommodityBrowseResponse appends a further page; both update nextPageId. Every reply handler
 * ends the pull-to-refresh state, and the adapter shares the friendBuys list, which the handlers
 * change in place.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.response.BrowseDataResponse;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.FriendBuyInfoRequest;
import cn.lorvarex.holidaymarket.response.WantCommodityBrowseResponse;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BuyDetailActivity extends BaseActivity {

    UserInfoStore userManager;
    FriendRelation friendInfo;
    private DisplayImageOptions imageLoader;
    /**
     * Target user id from the intent, sent as the request's target user.
     */
    String followId;
    String relationship;
    /**
     * Paging cursor taken from each reply. It is overwritten even when a page brings no items.
     */
    String nextPageId;
    private PullToRefreshListView refreshList;
    private RelativeLayout noDataLayout, loadingLayout;
    Button stickButton;
    private FriendBuyAdapter adapter;
    private List<Commodity> friendBuys = new ArrayList<Commodity>();
    private View headerView;
    private ImageView avatar, sexIcon;
    private TextView nameView, signView;
    private String sex;
    String phone;
    ListView listView;

    public BuyDetailActivity() {
        super(true, R.id.rl_friendbuy_bg, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_buy);
        userManager = UserInfoStore.getInstance(getApplicationContext());
        // 好友关系感知
        Intent intent = getIntent();
        followId = intent.getStringExtra("follow_id");
        relationship = intent.getStringExtra("INTENT_KEY_RELATIONSHIP");
        sex = intent.getStringExtra("INTENT_KEY_FRIEND_BUY_SEX");
        phone = intent.getStringExtra("INTENT_KEY_FRIEND_BUY_PHONE");
        imageLoader = ImageLoader.getDefaultOptions();
        // The request is handed off before loadingLayout and the list views are assigned below.
        // The reply handlers use those views, so the reply must be delivered after onCreate
        // returns.
        requestBuyDetail();
        this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_friendbuy_loading);
        sendBackgroundStatus();
    }

    private void sendBackgroundStatus() {
        Button backButton = (Button) findViewById(R.id.btn_friendbuy_back);
        stickButton = (Button) findViewById(R.id.btn_friendbuy_stick);
        backButton.setOnClickListener(new BuyDetailBackListener(this));

        refreshList = (PullToRefreshListView) findViewById(R.id.lv_friendbuy_content);
        listView = refreshList.getRefreshableView();

        // Runs before setAdapter below, so the header is added to listView first, the order older
        // ListView versions require.
        applyBackgroundViewStyle();

        stickButton.setOnClickListener(new BuyDetailScrollTopListener(this));
        refreshList.setOnRefreshListener(new BuyDetailRefreshListener(this));
        refreshList.setOnLastItemVisibleListener(new BuyDetailLoadMoreListener(this));
        refreshList.setOnScrollListener(new ScrollListener(this));

        // 打电话以及集体发消息按钮
        Button callBtn = (Button) findViewById(R.id.btn_friendbuy_phone);
        // A null or empty phone hides the call button; its click listener is still attached.
        if (phone == null || phone.equals("")) {
            callBtn.setVisibility(View.GONE);
        }
        callBtn.setOnClickListener(new BuyDetailCallClickListener(this));
        Button groupBtn = (Button) findViewById(R.id.btn_friendbuy_message);
        groupBtn.setOnClickListener(new BuyDetailGroupChatClickListener(this));

        //新增列表内容
        adapter = new FriendBuyAdapter(this, friendBuys, relationship);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BuyDetailItemClickListener(this));
    }

    private void applyBackgroundViewStyle() {
        headerView = LayoutInflater.from(this).inflate(R.layout.headerview_friendbuy, null);
        LinearLayout ll_hfb_bg = (LinearLayout) headerView.findViewById(R.id.ll_hfb_bg);
        ViewUtils.applyBackground(ll_hfb_bg);

        avatar = (ImageView) headerView.findViewById(R.id.iv_hfb_avatar);

        sexIcon = (ImageView) headerView.findViewById(R.id.iv_hfb_sex);
        nameView = (TextView) headerView.findViewById(R.id.tv_hfb_name);
        signView = (TextView) headerView.findViewById(R.id.tv_hfb_sign);
        noDataLayout = (RelativeLayout) headerView.findViewById(R.id.rl_hfb_no_data);
        // The no-data row starts in the header and is hidden once a reply brings items. Nothing
        // here shows it again.
        noDataLayout.setEnabled(false);

        listView.addHeaderView(headerView);
    }

    public void onEvent(BrowseDataResponse response) {
        loadingLayout.setVisibility(View.GONE);
        nextPageId = response.getNextWantCommodityIndex();
        friendInfo = response.getTargetUser();

        List<Commodity> commodities = response.getCommodities();

        // The header fields come from the reply's target user, but the sex icon uses the sex value
        // passed in the intent.
        ImageLoader.displayImage(friendInfo.getAvatar(), avatar, imageLoader);
        nameView.setText(friendInfo.getDisplayName());
        signView.setText(friendInfo.getSignature());
        UserInfo.setSexIcon(sexIcon, sex);

        if (commodities.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        }
        // Replaces rather than appends: a reply with 5 items after 20 were shown leaves 5.
        friendBuys.clear();
        friendBuys.addAll(commodities);
        adapter.notifyDataSetChanged();
        refreshList.onRefreshComplete();
    }

    @Override
    public void onEvent(CommodityEntry response) {
        // Only ends the pull-to-refresh state; the list is left as it was.
        refreshList.onRefreshComplete();
    }

    // 滚屏收到响应后刷新界面
    public void onEvent(WantCommodityBrowseResponse response) {
        nextPageId = response.getNextWantCommodityIndex();
        List<Commodity> commodities = response.getCommodities();

        // A null or empty page adds nothing. With 10 rows shown and 10 more arriving, 20 rows
        // follow.
        if (commodities != null && commodities.size() > 0) {
            friendBuys.addAll(commodities);
            adapter.notifyDataSetChanged();
        }
        refreshList.onRefreshComplete();
    }

    final void requestBuyDetail() {
        try {
            // Failures while building or handing off the request are only printed.
            ResponseListener transport = RequestManager.getInstance().createTransport(this);
            FriendBuyInfoRequest request = new FriendBuyInfoRequest(getApplicationContext());
            request.setTargetUserId(followId);
            request.setRelationship(relationship);
            transport.onResponse(request);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
