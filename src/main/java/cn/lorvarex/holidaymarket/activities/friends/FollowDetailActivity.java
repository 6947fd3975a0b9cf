/*
 * Shows another user's profile page: a header with avatar, name, signature and a row of related
 * friends' avatars, above a pull-to-refresh grid of that user's commodities. onCreate resolves the
 * relationship code, sends the homepage request through RequestManager, then wires buttons, the
 * header and the grid. Results arrive through the onEvent methods. A BrowseCommodityResponse fills
 * the header and replaces the grid data, and an OnOfferSoldOutResponse appends to it; both store
 * the next paging indexes. showBubble and hideBubble pop a positioned text bubble in and out using
 * the animation sets built once in onCreate.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.FriendAvatarAdapter;
import cn.lorvarex.holidaymarket.controller.FriendManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.response.BrowseCommodityResponse;
import cn.lorvarex.holidaymarket.response.OnOfferSoldOutResponse;
import cn.lorvarex.holidaymarket.response.OthersHomepageRequest;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.commons.lang.StringUtils;

/**
 * 关注人信息界面.
 * 
 */
public class FollowDetailActivity extends BaseActivity {
   
    private PullToRefreshHeaderGridView refreshView;
    private HeaderGridView gridView;
    private GoodsFromFollowAdapter adapter;
    /**
     * Relationship code as a string; it comes from the intent or is recomputed, and it is sent
     * with the request and passed to the grid adapter.
     */
    String relationship;
    /**
     * Next on-offer and sold-out indexes reported by the latest response; they stay "-1" until a
     * response arrives.
     */
    String pageStart = "-1";
    String pageEnd = "-1";
    FriendRelation profile;
    String followId;
    /**
     * Holds display options from ImageLoader.getDefaultOptions, not a loader.
     */
    private DisplayImageOptions imageLoader;
    private Button backButton;
    private View headerView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView signView;
    private ImageView sexView;
    private TextView easyText;
    private View noDataView;
    GridView friendsGrid;
    private LinearLayout friendsLayout;
    RelativeLayout bubbleLayout;
    private TextView bubbleText;
    Timer timer;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    private List<Commodity> friends = new ArrayList<Commodity>();
    private List<UserInfo> relatedFriends = new ArrayList<UserInfo>();
    UserInfoStore followManager;
    private FriendManager friendStore;
    /**
     * Set to "0" only when followId matches one of FriendManager's selected friends; otherwise it
     * stays null.
     */
    private String friendFlag;
    private View triangleView;
    String description = "";
    /**
     * -1 means no item is selected; hideBubble resets it to this value.
     */
    int selectedPosition = -1;
    Handler handler;

    public FollowDetailActivity() {
        super(true, R.id.ll_follow_bg, "PersonalCommodityPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followfriends);

        Intent intent = getIntent();
        followId = intent.getStringExtra("follow_id");
        relationship = intent.getStringExtra("INTENT_KEY_RELATIONSHIP");

        // A blank, "-1" or "1" code from the intent is replaced by the one UserInfo derives from
        // followId, so the request and the later checks see the derived value.
        if (StringUtils.isBlank(relationship) || "-1".equals(relationship)
                || "1".equals(relationship)) {
            relationship = UserInfo.getRelationType(followId, getApplicationContext());
        }

        followManager = UserInfoStore.getInstance(getApplicationContext());
        friendStore = FriendManager.getInstance(getApplicationContext());

        // The show and hide animation sets must exist before showBubble can start them.
        applyBackgroundViewStyle();

        // Runs after relationship is final, because the request carries it.
        loadFollowInfo();

        imageLoader = ImageLoader.getDefaultOptions();

        backButton = (Button) findViewById(R.id.btn_listitem_followinfofromfollw_back);
        backButton.setOnClickListener(new FollowDetailBackListener(this));

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_followinfofromfollow_info00);
        if (relationship.equals("4")) {
            relativeLayout.setVisibility(View.GONE);
        }
        Button chatButton = (Button) findViewById(R.id.btn_followinfofromfollow_message0);
        chatButton.setOnClickListener(new FollowDetailChatClickListener(this));

        Button callButton = (Button) findViewById(R.id.btn_followinfofromfollow_phone0);
        // Linear scan of the selected friends; it stops at the first userId equal to followId.
        List<UserInfo> friendList = friendStore.getSelectedFriends();
        for (int i = 0; i < friendList.size(); i++) {
            UserInfo userInfo = friendList.get(i);
            if (followId.equals(userInfo.getUserId())) {
                friendFlag = "0";
                break;
            }
        }
        // The call button is shown only when both values are "0"; in every other case it keeps its
        // layout visibility.
        if ("0".equals(friendFlag) && "0".equals(relationship)) {
            callButton.setVisibility(View.VISIBLE);
        }
        callButton.setOnClickListener(new FollowDetailCallClickListener(this));

        refreshView = (PullToRefreshHeaderGridView) findViewById(R.id.phgv_followfriends_content);
        gridView = refreshView.getRefreshableView();

        sendBackgroundStatus();

        refreshView.setOnRefreshListener(new FollowDetailPullDownListener(this));
        refreshView.setOnLastItemVisibleListener(new FollowDetailPullUpListener(this));

        adapter = new GoodsFromFollowAdapter(this, friends, relationship);
        gridView.setAdapter(adapter);
    }

    /**
     * Inflates the grid header and binds the header views that onEvent(BrowseCommodityResponse)
     * later writes to, so it must run before that event is handled.
     */
    private void sendBackgroundStatus() {
        headerView = LayoutInflater.from(FollowDetailActivity.this).inflate(
                R.layout.listitem_followinfo_firstitem, null);

        RelativeLayout fatherLayout = (RelativeLayout) headerView
                .findViewById(R.id.ll_listitem_followinfofromfollw_bg);
        ViewUtils.applyBackground(fatherLayout);
        avatarView = (ImageView) headerView
                .findViewById(R.id.iv_listitem_followinfofromfollw_avatars);
        nameView = (TextView) headerView.findViewById(R.id.tv_listitem_followinfofromfollw_name);
        signView = (TextView) headerView.findViewById(R.id.tv_listitem_followinfofromfollw_signd);
        sexView = (ImageView) headerView.findViewById(R.id.iv_listitem_followinfofromfollw_sex);
        easyText = (TextView) headerView.findViewById(R.id.tv_listitem_easy);
        noDataView = headerView.findViewById(R.id.rl_no_data);
        friendsGrid = (GridView) headerView.findViewById(R.id.gv_followinfofromfollow_friend02);
        friendsGrid.setSelector(R.color.transparent);
        friendsLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_followjinfofromfollow_friend02);

        this.gridView.a(headerView);
    }

    /**
     * Paging result: it appends to the current list rather than replacing it, and it always ends
     * the refresh indicator, even when no commodities came back.
     */
    public void onEvent(OnOfferSoldOutResponse response) {
        pageStart = response.getNextOnOfferIndex();
        pageEnd = response.getNextSoldOutIndex();
        List<Commodity> commodities = response.getCommodities();
        if (commodities != null && commodities.size() > 0) {
            friends.addAll(commodities);
            this.adapter.notifyDataSetChanged();
        }
        this.refreshView.onRefreshComplete();
    }

    /**
     * First-page result: it fills the header from the target user, hides the loading view, and
     * replaces the commodity list.
     */
    public void onEvent(BrowseCommodityResponse response) {
        Logger.log("ResponseFollowFromFriendsInfo");
        pageStart = response.getNextOnOfferIndex();
        pageEnd = response.getNextSoldOutIndex();
        profile = response.getTargetUser();
        findViewById(R.id.rl_followinfofromfollow_loading).setVisibility(View.GONE);
        description = profile.getCellNo();
        relatedFriends = profile.getFriendInfoList();
        // For code "4" the grid is hidden here, but the branch below then sets visibility again
        // based on relatedFriends.
        if ("4".equals(relationship)) {
            friendsGrid.setVisibility(View.GONE);
        }
        if (null != relatedFriends && relatedFriends.size() > 0) {
            friendsGrid.setVisibility(View.VISIBLE);
            int colWidth = ViewUtils.dpToPx(70);
            int space = ViewUtils.dpToPx(8);
            // The grid gets one column per friend, each column 70 dp plus 8 dp spacing, so all
            // avatars sit in one row; with 3 friends the width is 3 × 78 dp in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    relatedFriends.size() * (colWidth + space),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            friendsGrid.setLayoutParams(params);
            friendsGrid.setColumnWidth(colWidth);
            friendsGrid.setHorizontalSpacing(space);
            friendsGrid.setStretchMode(GridView.NO_STRETCH);
            friendsGrid.setNumColumns(relatedFriends.size());
            FriendAvatarAdapter adapter = new FriendAvatarAdapter(this, relatedFriends);
            friendsGrid.setAdapter(adapter);
            friendsGrid.setOnItemClickListener(new FollowDetailItemClickListener(this));
        } else {
            friendsGrid.setVisibility(View.GONE);
        }
        // When the profile's relationship is "3", the avatar is shown without the default display
        // options; otherwise the options are passed.
        if ("3".equals(profile.getRelationship())) {
            ImageLoader.displayImage(profile.getAvatar(), this.avatarView);
        } else {
            ImageLoader.displayImage(profile.getAvatar(), this.avatarView, imageLoader);
        }
        nameView.setText(profile.getDisplayName());
        signView.setText(profile.getSignature());

        List<Commodity> commodities = response.getCommodities();

        // The no-data view is only made visible here; the list is still cleared, so an empty
        // response empties the grid.
        if (null == commodities || commodities.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        }
        this.friends.clear();
        if (commodities != null) {
            this.friends.addAll(commodities);
        }
        this.adapter.notifyDataSetChanged();
        refreshView.onRefreshComplete();
    }

    /**
     * Builds the bubble's show and hide animations, each 150 ms with accelerate-decelerate easing.
     */
    private void applyBackgroundViewStyle() {
        showAnimation = new AnimationSet(true);
        hideAnimation = new AnimationSet(true);
        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0f, 1f);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1f, 0f);
        translateAnimation1.setDuration(150);
        translateAnimation2.setDuration(150);
        scaleAnimation1.setDuration(150);
        scaleAnimation2.setDuration(150);
        alphaAnimation1.setDuration(150);
        alphaAnimation2.setDuration(150);
        // Show slides up from half the bubble's own height while fading in; hide fades out while
        // sliding down by half its height.
        showAnimation.addAnimation(translateAnimation1);
        showAnimation.addAnimation(alphaAnimation1);
        hideAnimation.addAnimation(alphaAnimation2);
        hideAnimation.addAnimation(translateAnimation2);
    }

    /**
     * Gets a transport bound to this activity and hands it a request for followId's homepage; the
     * reply is expected through onEvent.
     */
    final void loadFollowInfo() {
        try {
            ResponseListener responseListener = RequestManager.getInstance()
                    .createTransport(this);

            OthersHomepageRequest othersHomepageRequest = new OthersHomepageRequest(
                    getApplicationContext());
            othersHomepageRequest.setTargetUserId(followId);
            othersHomepageRequest.setRelationship(relationship);
            responseListener.onResponse(othersHomepageRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the bubble above the given view with the given text; the view lookups are cached on
     * first use.
     */
    final void showBubble(View view, String description) {
        if (bubbleLayout == null) {
            bubbleLayout = (RelativeLayout) findViewById(R.id.rl_followinfofromfollow_bubble);
        }
        if (triangleView == null) {
            triangleView = findViewById(R.id.v_followinfofromfollow_bubble_triangle);
        }
        if (bubbleText == null) {
            bubbleText = (TextView) findViewById(R.id.tv_followinfofromfollow_bubble);
        }
        // The show animation runs only when the bubble was hidden; a repeat call while it is
        // visible just moves it and changes its text.
        if (bubbleLayout.getVisibility() != View.VISIBLE) {
            bubbleLayout.setVisibility(View.VISIBLE);
            bubbleLayout.startAnimation(showAnimation);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int width = view.getWidth();

        description = TextFormatter.formatText(description);
        bubbleText.setText(description);

        // UNSPECIFIED measure specs give each view its natural size before layout, so the widths
        // fed to calcBubbleX are valid even on the first show.
        int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        triangleView.measure(wMeasureSpec, hMeasureSpec);
        // The triangle and the text are positioned separately, so each one is centered and clamped
        // by its own width.
        int realBubbleX = calcBubbleX(x, triangleView.getMeasuredWidth(), width);
        triangleView.setX(realBubbleX);
        bubbleText.measure(wMeasureSpec, hMeasureSpec);
        int realBubbleXLeft = calcBubbleX(x, bubbleText.getMeasuredWidth(), width);
        bubbleText.setX(realBubbleXLeft);
        // Each call creates a new handler and a new Timer that runs FollowDetailRefreshTask once
        // after 1000 ms.
        handler = new FollowDetailHandler(this);
        timer = new Timer();
        timer.schedule(new FollowDetailRefreshTask(this), 1000);
    }

    /**
     * The hide animation starts only when the bubble is visible; selectedPosition is cleared in
     * every case.
     */
    final void hideBubble() {
        if (bubbleLayout != null && bubbleLayout.getVisibility() == View.VISIBLE) {
            bubbleLayout.startAnimation(hideAnimation);
            bubbleLayout.setVisibility(View.GONE);
        }
        selectedPosition = -1;
    }

    // Centers the child over the item, keeping it 20px inside the screen edges.
    private int calcBubbleX(int itemX, int childWidth, int parentWidth) {
        int windowWidth = ViewUtils.getScreenWidth();
        // Example: screen 1080, item at x=1000 and 100 wide, child 200 wide; offset = 50 − 100 =
        // −50, so bubbleX = 950.
        int offset = parentWidth / 2 - childWidth / 2;
        int bubbleX = itemX + offset;
        int rightCheck = windowWidth - (bubbleX + childWidth);
        // In that example rightCheck = 1080 − 1150 = −70, giving 950 − 70 − 20 = 860. With the
        // item at x=0 instead, bubbleX = −50 and rightCheck is positive, so the left branch sets
        // 20. The right-edge check is made first.
        if (rightCheck <= 0) {
            bubbleX = bubbleX + rightCheck - 20;
        } else if (bubbleX <= 0) {
            bubbleX = 20;
        }
        return bubbleX;
    }
}
