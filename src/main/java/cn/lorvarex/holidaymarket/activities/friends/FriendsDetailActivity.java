/*
 * Shows one user's profile page. onCreate reads the target id and relation from the intent, binds
 * the views and sends a profile request; onEvent later fills the views from the
 * UserProfileResponse and uses the relation to choose which action areas show and which report
 * type the more-menu gets. The request is sent again on every onResume and after the comment-name
 * editor reports a change. The relation field is shared state: it is sent with each request,
 * overwritten by the response, and passed on to the buy and follow screens. showBubble,
 * hideBubble, openBuyDetail and openFollowDetail are package-visible and not called inside this
 * class, while each view listener is built with this activity.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import cn.lorvarex.holidaymarket.activities.custmizeviews.ActionSheet;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.DescriptionImages;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.response.FriendInfoRequest;
import cn.lorvarex.holidaymarket.response.UserProfileResponse;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.commons.lang.StringUtils;

public class FriendsDetailActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult. Only results that carry a data intent are handled:
     * result 1 shows the returned remark name and reloads the profile, and result 2 closes this
     * page.
     */
    private static final int REQUEST_EDIT_COMMENT = 0;
    private static final int RESULT_COMMENT_UPDATED = 1;
    private static final int RESULT_FINISH = 2;
    private ImageView avatarImage;// 头像
    private ImageView sexImage;// 性别
    private TextView friendsNameText;// 朋友圈名字
    private TextView nicknameText;// 昵称
    private TextView signText;// 签名
    private TextView marketNumberText;// Market账号
    private TextView sexText;// 性别
    private TextView addressText;// 地址
    private TextView noGoodText;// 无宝贝
    private TextView noBuyText;// 无购买
    private ImageView goodsImage1;// 商品1
    private ImageView goodsImage2;// 商品2
    private ImageView goodsImage3;// 商品3
    LinearLayout actionLayout;// 操作
    private Button addLinesButton;// 添加备注
    private Button goodButton;// 历史好货
    private LinearLayout goodsLayout;// 宝贝历史
    RelativeLayout publishLayout;// 朋友圈
    private LinearLayout buyContentLayout;// 购买
    RelativeLayout bubbleLayout;// 气泡弹出
    private TextView bubbleText;// 气泡消息
    private View bubbleTriangle;// 小三角
    private AnimationSet showAnimation;// 气泡动画
    private AnimationSet hideAnimation;// 消失动画
    private Button messageButton;// 聊天
    private Button phoneButton;// 打电话
    private ImageView buyImage;// 购买图片
    private ImageView buyIcon;// 购买图标
    private TextView buyContentText;// 购买内容
    /**
     * Rebuilt by every onEvent call with the report type derived from the relation at that moment.
     */
    cn.lorvarex.holidaymarket.activities.custmizeviews.ActionSheet moreMenu;//更多操作
    /**
     * These three are set only from a profile response and stay null until the first onEvent with
     * a non-null response.
     */
    String nickname;
    String marketNumber;
    String extraInfo;

    protected DisplayImageOptions avatarImageOptions;//头像加载
    GridView publishGrid;//朋友头像
    private UserInfoStore userManager;//玩家信息
    private List<cn.lorvarex.holidaymarket.model.UserInfo> friends;//朋友列表
    private DisplayImageOptions goodsImageOptions;//商品图片设置
    private String sex;//性别
    /**
     * name is the remark name or, when that is empty, the nickname; phone and sex are passed to
     * the buy detail screen.
     */
    String name, phone, avatarUrl, holidayId;//名字，电话，头像，
    /**
     * Relation code: "0" gives the friend report type, "3" shows the official-account label with
     * no action bar, and any other value is handled as a stranger.
     */
    String relation = "" ;//关系
    /**
     * Replaced by the response's list, which may be null; only its first three entries are shown.
     */
    private List<String> imageUrls = new ArrayList<String>();

    /**
     * hideBubble resets this to -1.
     */
    int selectedIndex = -1;
    /**
     * Both are replaced on every showBubble call.
     */
    Timer bubbleTimer;
    Handler bubbleHandler;
    public FriendsDetailActivity() {
        super(true, R.id.rl_friendsdatum_bg, "FriendInfoPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_datum);
        Intent intent = getIntent();
        // Target user id, sent with every profile request and passed to the detail screens under
        // "follow_id".
        holidayId = intent.getStringExtra("holidayID");
        relation = intent.getStringExtra("INTENT_KEY_FRIENDDATUM_RELATION");
        // A blank, "-1" or "1" relation from the caller is replaced by the locally derived
        // relation type, so that derived value is what the first request sends.
        if (StringUtils.isBlank(relation) || "-1".equals(relation) || "1".equals(relation)) {
            relation = UserInfo.getRelationType(holidayId, getApplicationContext());
        }
        userManager = UserInfoStore.getInstance(getApplicationContext());
        friends = new ArrayList<UserInfo>();
        goodsImageOptions = ImageLoader.getDefaultOptions();
        // These goods views are bound here, before applyBackgroundViewStyle, because that method
        // sets a click listener on goodsLayout and needs it already found.
        goodsLayout = (LinearLayout) findViewById(R.id.ll_friendsdatum_goodslist);
        goodsImage1 = (ImageView) findViewById(R.id.iv_friendsdatum_goodsimg1);
        goodsImage2 = (ImageView) findViewById(R.id.iv_friendsdatum_goodsimg2);
        goodsImage3 = (ImageView) findViewById(R.id.iv_friendsdatum_goodsimg3);
        noGoodText = (TextView) findViewById(R.id.tv_friendsdatum_nogood);
        // The request goes out before the remaining views are bound. onEvent writes into those
        // views, so it must not run before applyBackgroundViewStyle returns.
        sendBackgroundStatus();
        applyBackgroundViewStyle();
    }

    @Override
    protected void onResume() {
        // onResume always follows onCreate, so opening the page sends the request twice and
        // onEvent runs once for each response.
        sendBackgroundStatus();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent skips all handling, even for the finish result.
        if (null != data) {
            if (REQUEST_EDIT_COMMENT == requestCode) {
                if (RESULT_COMMENT_UPDATED == resultCode) {
                    // The new remark name is shown at once, and the following request fetches the
                    // updated profile.
                    String name = data.getStringExtra("INTENT_KEY_INFO_COMMENTNAME_VALUE");
                    friendsNameText.setText(name);
                    sendBackgroundStatus();
                } else if (RESULT_FINISH == resultCode) {
                    // Closes with the same result code 0x03 that the back key uses.
                    setResult(0x03, new Intent());
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Fills the page from a profile response. The relation rules below run even when response is
     * null, and the wanted items are then treated as empty.
     */
    public void onEvent(UserProfileResponse response) {
        Logger.log("ResponseFriendsFromFriendsInfo onEvent!");
        if (response != null) {
            // The loading overlay is hidden only when a real response arrives.
            findViewById(R.id.rl_friends_detail_loading).setVisibility(View.GONE);
            avatarImageOptions = ImageLoader.getAvatarOptions();
            // 头像
            if (relation.equals("3")) {// 官方
                // Official accounts get the avatar without the avatar options and no click
                // handler.
                ImageLoader.displayImage(response.getAvatar(), avatarImage);
                marketNumberText.setText("官方账号");
            } else {
                ImageLoader.displayImage(response.getAvatar(), avatarImage, avatarImageOptions);
                marketNumberText.setText(response.getTargetUserId());
                // The avatar can be tapped only when the response has a non-blank avatar URL.
                if (StringUtils.isNotBlank(response.getAvatar())) {
                    avatarImage.setOnClickListener(new AvatarClickListener(this, response));
                }
            }
            // 备注名称name
            if (response.getCommentName().equals("")) {
                name = response.getNickName();
            } else {
                name = response.getCommentName();
            }
            friendsNameText.setText(name);
            // 昵称
            String nicknameString = "昵称:" + response.getNickName();
            nicknameText.setText(nicknameString);
            // 签名
            String signString = response.getSignature();
            signText.setText(signString);
            // 性别
            sex = response.getSex();
            UserInfo.setSexIcon(sexImage, sex);
            String sexString = userManager.toSexName(
                    response.getSex());
            sexText.setText(sexString);
            // 地址
            String addressString = response.getAddress();
            addressText.setText(addressString);
            // 手机
            phone = response.getCellNo();
            // 头像
            avatarUrl = response.getAvatar();
            // 昵称
            nickname = response.getNickName();
            // Market账号
            marketNumber = response.getTargetUserId();
            extraInfo = response.getImVoipAccount();
            // 朋友圈
            friends = response.getFriends();
            // 关系
            relation = response.getRelationship();
            // 宝贝数量
            imageUrls = response.getCommodityImages();
            // A null or empty image list shows the no-goods text.
            if (imageUrls == null || imageUrls.size() <= 0) {
                noGoodText.setVisibility(View.VISIBLE);
            }

            // 宝贝图片
            if (imageUrls != null) {
                if (imageUrls.size() >= 1) {
                    ImageLoader.displayImage(imageUrls.get(0), goodsImage1, goodsImageOptions);
                    if (imageUrls.size() >= 2) {
                        ImageLoader.displayImage(imageUrls.get(1), goodsImage2, goodsImageOptions);
                        if (imageUrls.size() >= 3) {
                            ImageLoader.displayImage(imageUrls.get(2), goodsImage3, goodsImageOptions);
                        } else {
                            goodsImage3.setVisibility(View.GONE);
                        }
                    } else {
                        goodsImage2.setVisibility(View.GONE);
                        goodsImage3.setVisibility(View.GONE);
                    }
                } else {
                    goodsImage1.setVisibility(View.GONE);
                    goodsImage2.setVisibility(View.GONE);
                    goodsImage3.setVisibility(View.GONE);
                }
            } else {
                goodsImage1.setVisibility(View.GONE);
                goodsImage2.setVisibility(View.GONE);
                goodsImage3.setVisibility(View.GONE);
            }

            // 朋友圈头像
            if (friends != null && friends.size() > 0) {
                // The grid is sized to hold every avatar in a single row: one column per friend,
                // fixed width and no stretch. For example, 4 friends give a width of 4 × (80dp +
                // 8dp) = 352dp in pixels.
                int columnWidth = ViewUtils.dpToPx((float) 80);
                int horizontalSpacing = ViewUtils.dpToPx((float) 8);
                int width = friends.size() * (columnWidth + horizontalSpacing);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                publishGrid.setLayoutParams(params);
                publishGrid.setColumnWidth(columnWidth);
                publishGrid.setHorizontalSpacing(horizontalSpacing);
                publishGrid.setStretchMode(GridView.NO_STRETCH);
                int count = friends.size();
                publishGrid.setNumColumns(count);
                // A transparent selector removes the highlight shown when an item is pressed.
                publishGrid.setSelector(R.color.transparent);// 去除点击颜色
                FriendAvatarAdapter adapter = new FriendAvatarAdapter(this, friends);
                publishGrid.setAdapter(adapter);
                publishGrid.setOnItemClickListener(new FriendsDetailItemClickListener(this));
            } else {
                publishGrid.setVisibility(View.GONE);
            }
        }
        // The report type stays None for relation "3". That case hides the friend circle, the
        // phone button and the action bar.
        ActionSheet.ReportType type = ActionSheet.ReportType.ReportTypeNone;
        if (relation.equals("0")) {
            publishLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            type = ActionSheet.ReportType.ReportTypeFriend;
        } else if (relation.equals("3")) {
            publishLayout.setVisibility(View.GONE);
            phoneButton.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
        } else {
            // For other relations the friend circle is hidden only when the list is null or empty,
            // and the phone button is always hidden.
            if (friends == null || friends.size() == 0) {
                publishLayout.setVisibility(View.GONE);
            }
            actionLayout.setVisibility(View.VISIBLE);
            phoneButton.setVisibility(View.GONE);
            type = ActionSheet.ReportType.ReportTypeStranger;
        }
        // A new menu is created on each event, so it always matches the latest relation.
        moreMenu = new ActionSheet(this, getLayoutInflater(), type,
                new FriendsDetailMenuListener(this));

        // With a null response an empty list is used, so the no-buy text is left as is and the buy
        // image and icon are hidden.
        List<DescriptionImages> imagelist = response != null ? response.getWantCommodities() : new ArrayList<DescriptionImages>();
        // Only the first wanted item is shown; its description replaces the no-buy text.
        if (imagelist.size() > 0) {
            String buyContent = imagelist.get(0).getDescription();
            buyContentText.setText(buyContent);
            noBuyText.setVisibility(View.GONE);
        }
        // The image and icon appear only when that first item reports images.
        if (imagelist.size() > 0 && imagelist.get(0).hasImages()) {
            buyImage.setVisibility(View.VISIBLE);
            buyIcon.setVisibility(View.VISIBLE);
        } else {
            buyImage.setVisibility(View.GONE);
            buyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a FriendInfoRequest from the current holidayId and relation and hands it to the
     * transport made for this activity. Any exception is printed and dropped, and nothing retries
     * the request.
     */
    private void sendBackgroundStatus() {
        try {
            ResponseListener requestListener = RequestManager.getInstance().createTransport(this);
            FriendInfoRequest infoRequest = new FriendInfoRequest(getApplicationContext());
            infoRequest.setTargetUserId(holidayId);
            infoRequest.setRelationship(relation);
            requestListener.onResponse(infoRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the remaining views and click listeners. It must run after onCreate has found
     * goodsLayout, and it ends by preparing the bubble animations used by showBubble.
     */
    private void applyBackgroundViewStyle() {
        actionLayout = (LinearLayout) findViewById(R.id.ll_friendsdatum_action_bg);
        actionLayout.setOnClickListener(new FriendsDetailPopupListener(this));
        Button backButton = (Button) findViewById(R.id.btn_friendsdatum_back);
        backButton.setOnClickListener(new FriendsDetailCloseListener(this));
        avatarImage = (ImageView) findViewById(R.id.iv_friendsdatum_avatar);
        friendsNameText = (TextView) findViewById(R.id.tv_friendsdatum_friendsname);
        nicknameText = (TextView) findViewById(R.id.tv_friendsdatum_nickname);
        signText = (TextView) findViewById(R.id.tv_friendsdatum_sign);
        marketNumberText = (TextView) findViewById(R.id.tv_friendsdatum_marketnumber);
        sexText = (TextView) findViewById(R.id.tv_friendsdatum_sex);
        sexImage = (ImageView) findViewById(R.id.iv_friendsdatum_sex);
        addressText = (TextView) findViewById(R.id.tv_friendsdatum_address);
        publishLayout = (RelativeLayout) findViewById(R.id.rl_frinedsdatum_publishfrined);
        publishGrid = (GridView) findViewById(R.id.gv_friendsdatum_publish);

        addLinesButton = (Button) findViewById(R.id.btn_friendsdatum_contactwaylines);
        addLinesButton.setOnClickListener(new FriendsDetailInfoListener(this));
        goodButton = (Button) findViewById(R.id.btn_friendsdatum_good);
        goodButton.setOnClickListener(new FriendsDetailHistoryListener(this));

        goodsLayout.setOnClickListener(new FriendsDetailNoticeListener(this));
        RelativeLayout buyLayout = (RelativeLayout) findViewById(R.id.rl_friendsdatum_buy_layout);
        buyLayout.setOnClickListener(new FriendsDetailRefreshListener(this));
        buyContentLayout = (LinearLayout) findViewById(R.id.ll_friendsdatum_buycontent_layout);
        noBuyText = (TextView) findViewById(R.id.tv_friendsdatum_nobuy);
        Button reloadButton = (Button) findViewById(R.id.btn_friendsdatum_buylayout);
        reloadButton.setOnClickListener(new FriendsDetailReloadListener(this));
        buyContentLayout.setOnClickListener(new FriendsDetailRetryListener(this));
        buyImage = (ImageView) findViewById(R.id.iv_friendsdatum_buy_img);
        buyIcon = (ImageView) findViewById(R.id.iv_friendsdatum_buy_icon);
        buyContentText = (TextView) findViewById(R.id.tv_friendsdatum_buy_content);
        Button messageButton = (Button) findViewById(R.id.btn_friendsdatum_message);
        messageButton.setOnClickListener(new FriendsDetailChatListener(this));
        phoneButton = (Button) findViewById(R.id.btn_friendsdatum_phonenumber);
        phoneButton.setOnClickListener(new FriendsDetailCallListener(this));
        // Prepares the animation sets before any bubble can be shown, since showBubble and
        // hideBubble start them without null checks.
        initAnimations();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the page with result 0x03; every other key goes to
        // the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(0x03, new Intent());
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    // 初始化气泡动画
    private void initAnimations() {
        // Passing true makes each child animation use the set's interpolator.
        showAnimation = new AnimationSet(true);
        hideAnimation = new AnimationSet(true);

        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        ScaleAnimation scaleAnimationIn = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1.0f);
        ScaleAnimation scaleAnimationOut = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1.0f);

        // The show animation slides up from half the bubble's own height below its place while
        // fading in. The hide animation does the reverse, and each part lasts 150 ms.
        TranslateAnimation translateAnimationIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation translateAnimationOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0, 1);
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1, 0);
        translateAnimationIn.setDuration(150);
        translateAnimationOut.setDuration(150);
        scaleAnimationIn.setDuration(150);
        scaleAnimationOut.setDuration(150);
        alphaAnimationIn.setDuration(150);
        alphaAnimationOut.setDuration(150);
        showAnimation.addAnimation(translateAnimationIn);
        showAnimation.addAnimation(alphaAnimationIn);
        hideAnimation.addAnimation(alphaAnimationOut);
        hideAnimation.addAnimation(translateAnimationOut);
    }

    // 显示气泡
    final void showBubble(View bubbleAnchor, String content) {
        // The bubble views are looked up on first use and kept for later calls.
        if (bubbleLayout == null) {
            bubbleLayout = (RelativeLayout) findViewById(R.id.rl_friendsdatum_bubble);
        }
        if (bubbleTriangle == null) {
            bubbleTriangle = (View) findViewById(R.id.v_friendsdatum_bubble_triangle);
        }
        if (bubbleText == null) {
            bubbleText = (TextView) findViewById(R.id.tv_friendsdatum_bubble);
        }
        // The show animation runs only when the bubble is not already visible, so a repeat call
        // while it is shown just moves it and changes the text.
        if (bubbleLayout.getVisibility() != View.VISIBLE) {
            bubbleLayout.setVisibility(View.VISIBLE);
            bubbleLayout.startAnimation(showAnimation);
        }
        int[] position = new int[2];
        bubbleAnchor.getLocationOnScreen(position);
        int anchorX = position[0]; // x坐标
        int bubbleAnchorWidth = bubbleAnchor.getWidth();
        content = TextFormatter.formatText(content);
        bubbleText.setText(content);

        // UNSPECIFIED specs let the views report their natural size, which is needed before they
        // are placed.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubbleTriangle.measure(width, height);
        int triangleWidth = bubbleTriangle.getMeasuredWidth();

        // The triangle and the text are each centred over the anchor and kept on screen
        // separately, so near an edge the triangle can sit off the text's centre.
        int triLeft = calculateBubbleX(anchorX, triangleWidth, bubbleAnchorWidth);
        bubbleTriangle.setX(triLeft);

        bubbleText.measure(width, height);
        int bubbleTextWidth = bubbleText.getMeasuredWidth();
        int textLeft = calculateBubbleX(anchorX, bubbleTextWidth, bubbleAnchorWidth);
        bubbleText.setX(textLeft);

        // 计时
        bubbleHandler = new FriendsDetailHandler(this);
        bubbleTimer = new Timer();
        bubbleTimer.schedule(new FriendsDetailTimerTask(this), 1000);
    }

    // 隐藏气泡
    final void hideBubble() {
        // The hide animation runs only when the bubble is showing; selectedIndex is reset in every
        // case.
        if (bubbleLayout != null && bubbleLayout.getVisibility() == View.VISIBLE) {
            bubbleLayout.startAnimation(hideAnimation);
            bubbleLayout.setVisibility(View.GONE);
        }
        selectedIndex = -1;
    }

    /**
     * Centres a view of bubbleWidth over the anchor and then keeps it 20 px inside the screen.
     * Example: screen 1080, anchor x 1000 and width 60, bubble 200 give left 930 and right 1130,
     * so overflow is -50 and left becomes 860. Example: anchor x 0 and width 40 give left -80,
     * which becomes 20. The right-edge rule is checked first, so a bubble wider than the screen is
     * placed by that rule.
     */
    private int calculateBubbleX(int anchorX, int bubbleWidth,
                                 int bubbleAnchorWidth) {
        int displayWidth = ViewUtils.getScreenWidth();
        int bubbleLeft = anchorX + bubbleAnchorWidth / 2 - bubbleWidth / 2;
        int bubbleRight = bubbleLeft + bubbleWidth;
        int overflow = displayWidth - bubbleRight;
        if (overflow <= 0) {
            bubbleLeft += overflow - 20;
        } else if (bubbleLeft <= 0) {
            bubbleLeft = 20;
        }
        return bubbleLeft;
    }

    /**
     * Sex, relation and phone come from the last response and are null before the first one.
     */
    final void openBuyDetail() {
        Intent infoIntent = new Intent(this, BuyDetailActivity.class);
        infoIntent.putExtra("follow_id", holidayId);
        infoIntent.putExtra("INTENT_KEY_FRIEND_BUY_SEX", sex);
        infoIntent.putExtra("INTENT_KEY_RELATIONSHIP", relation);
        infoIntent.putExtra("INTENT_KEY_FRIEND_BUY_PHONE", phone);
        startActivity(infoIntent);
    }

    /**
     * Passes only the target id and the current relation.
     */
    final void openFollowDetail() {
        Intent historyIntent = new Intent(this, FollowDetailActivity.class);
        historyIntent.putExtra("follow_id", holidayId);
        historyIntent.putExtra("INTENT_KEY_RELATIONSHIP", relation);
        startActivity(historyIntent);
    }

}
