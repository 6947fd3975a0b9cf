/*
 * Shows one commodity with its pictures, prices, seller, common friends, up to three similar items
 * and a paged comment list, and lets the user comment, reply, delete comments and act on the
 * listing. onCreate builds the list header, footer and input views first, then fires two network
 * requests whose results come back through the onEvent overloads: the detail response binds the
 * commodity and seller, and the similar-items response fills the three slots. Each of those two
 * handlers decrements pendingLoadCount, so the loading overlay hides only once both have arrived.
 * The comments field is the same list the adapter displays, so every change to it is followed by
 * notifyDataSetChanged, and commentCount drives the count label through sendBackgroundStatus.
 * Edits made on other screens come back through onActivityResult and are rebound into the header
 * views.
 */
package cn.lorvarex.holidaymarket.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.custmizeviews.ActionSheet;
import cn.lorvarex.holidaymarket.activities.custmizeviews.CommentDialog;
import cn.lorvarex.holidaymarket.activities.holidaymarket.ImagePagerAdapter;
import cn.lorvarex.holidaymarket.activities.recommend.RecommendCommoditiesActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImMessageUtil;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.controller.LocalDataManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.Album;
import cn.lorvarex.holidaymarket.model.Comment;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.CommodityComment;
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.model.SysMessage;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.response.CommentAddRequest;
import cn.lorvarex.holidaymarket.response.CommentDeleteRequest;
import cn.lorvarex.holidaymarket.response.CommentListResponse;
import cn.lorvarex.holidaymarket.response.CommentResponse;
import cn.lorvarex.holidaymarket.response.CommodityCommentsResponse;
import cn.lorvarex.holidaymarket.response.CommodityOnlyListResponse;
import cn.lorvarex.holidaymarket.response.GenericResponseD;
import cn.lorvarex.holidaymarket.response.GoodsDetailRequest;
import cn.lorvarex.holidaymarket.response.RecommendSimpleRequest;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ShareHelper;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.viewpagerindicator.CirclePageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.commons.lang.StringUtils;

/**
 * A screen that display the detail of commodity
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Fade-in combined with an upward slide, played when the tip bubble becomes visible; built
     * once in initAnimations and reused for every showing.
     */
    private AnimationSet showAnimation;
    /**
     * Counterpart that fades the bubble out while sliding it down; hideBubble starts it and then
     * sets the bubble to GONE.
     */
    private AnimationSet hideAnimation;

    private ViewPager picturePager;
    private CirclePageIndicator pictureIndicator;
    private ImagePagerAdapter pictureAdapter;

    private Button backButton;
    GridView friendsGrid;

    private ImageView avatarImage;
    private TextView usernameText;
    private TextView publishTimeText;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView descriptionText;
    TextView worthCountText;
    CheckBox worthCheckBox;
    private LinearLayout worthLayout;
    private TextView locationText;

    private RelativeLayout friendLabelLayout;

    TextView likeCountText;
    CheckBox collectCheckBox;
    private LinearLayout collectLayout;
    private LinearLayout moreLayout;
    private LinearLayout shareLayout;
    private Button phoneButton;
    private Button messageButton;
    /**
     * Seller's phone number, taken from the detail response in bindSellerInfo; the phone button is
     * shown only when this is not blank.
     */
    String phoneNumber;

    private TextView commentCountText;
    private Button menuButton;

    private LinearLayout locationLayout;
    private ImageView relationshipImage;

    private ImageView soldImage;
    private View headerDivider;

    private PullToRefreshListView commentListView;
    private ListView commentList;

    private HorizontalScrollView friendsScrollView;
    private LinearLayout tagLayout;
    private LinearLayout commentActionLayout;

    private ImageView similarImage1;
    private ImageView similarImage2;
    private ImageView similarImage3;

    private TextView similarPrice1;
    private TextView similarPrice2;
    private TextView similarPrice3;

    private TextView similarOriginalPrice1;
    private TextView similarOriginalPrice2;
    private TextView similarOriginalPrice3;

    private RelativeLayout[] similarLayouts;
    private TextView[] similarPrices;
    private ImageView[] similarImages;
    private TextView[] similarOriginalPrices;

    private Button moreSimilarButton;
    private LinearLayout similarLayout;

    private View headerView;
    private View footerView;

    private RelativeLayout similarLayout1;
    private RelativeLayout similarLayout2;
    private RelativeLayout similarLayout3;

    public final static String MESSAGE_ID_KEY = "messageId";
    public final static String GROUP_ID_KEY = "groupId";
    /**
     * Key of the local chat group holding comment notices for this commodity, formed as
     * "system_comment_" followed by the commodity id; onCreate updates its read state.
     */
    private String commentGroupKey;
    private DisplayImageOptions imageOptions;
    private UMSocialService shareService;
    /**
     * Number of initial responses still outstanding; onCreate sets it to 2, the detail and
     * similar-items handlers each subtract one, and the loading overlay hides when it reaches 0.
     */
    private int pendingLoadCount;
    RelativeLayout bubbleLayout;
    private TextView bubbleText;
    private View bubbleTriangle;
    Commodity commodityInfo;
    FriendRelation sellerInfo;
    ActionSheet reportPopup;
    LinearLayout inputLayout;
    EditText inputEdit;
    private Button sendButton;
    private Button cancelButton;
    private View commentTitleLayout;

    private Timer bubbleTimer;
    Handler bubbleHandler;
    /**
     * Bubble index, reset to -1 by hideBubble each time the bubble is dismissed.
     */
    int bubbleIndex = -1;
    private static boolean sShowedTip = false;

    /**
     * commentAdapter is built on this same list object, so any add or remove here must be followed
     * by notifyDataSetChanged for the list view to match.
     */
    private List<Comment> comments = new ArrayList<Comment>();
    /**
     * Server cursor for the next comment page; "-1" means there are no more pages, and the
     * load-more footer is removed in that case.
     */
    String nextPageKey = "-1";
    CommentListAdapter commentAdapter;
    /**
     * Comment being replied to, or null for a top-level comment; its user id is sent with the add
     * request, and clearCommentInput resets it to null.
     */
    Comment replyTarget;
    /**
     * Comment whose delete request is in flight; onEvent(GenericResponseD) removes it from the
     * list when the response arrives and then clears it.
     */
    Comment pendingDeleteComment;

    /**
     * Count shown on the comment action; it starts from the commodity's comment count in the
     * detail handler and moves by one on each successful add or delete.
     */
    private int commentCount;
    private String commodityId;
    private String relationship;
    CommentDialog sharePopup;
    LocalDataManager reportStore;
    private ImageView discountTag;
    private ImageView newTagImage;
    private ImageView recommendTagImage;

    public GoodsDetailActivity() {
        super(true, R.id.rl_goodsdetail_bg, "CommodityDetailPage");
    }

    /**
     * 更多評論加載完後的事件，追加評論列表
     *
     * @param commentResponse
     */
    public void onEvent(CommentListResponse commentResponse) {
        // The cursor is overwritten with the new page key, so the next footer tap requests the
        // page after this one, and a key of "-1" marks the last page.
        hideProgressDialog();
        nextPageKey = commentResponse.getNextCommentIndex();
        if ("-1".equals(commentResponse.getNextCommentIndex())) {
            commentList.removeFooterView(footerView);
        } else {
            // The footer is removed before being added again, so it is registered only once
            // however many pages load.
            commentList.removeFooterView(footerView);
            commentList.addFooterView(footerView);
        }
        // The new page is appended after the comments already shown, so earlier pages keep their
        // order above it.
        comments.addAll(commentResponse.getComments());
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 評論刪除完後的事件，從列表中移除該評論
     *
     * @param deleteResponse
     */
    public void onEvent(GenericResponseD deleteResponse) {
        hideProgressDialog();

        // 評論刪除成功
        if (pendingDeleteComment != null) {
            // The toast and the reset below run even when no comment is pending, in which case
            // only the message is shown and the count is left alone.
            comments.remove(pendingDeleteComment);
            commentAdapter.notifyDataSetChanged();

            // The label is refreshed right after the decrement; going from 1 to 0 hides the
            // comment title through sendBackgroundStatus.
            commentCount--;
            sendBackgroundStatus();
        }

        Toast.makeText(getApplicationContext(), R.string.delete_comment_complete, Toast.LENGTH_SHORT).show();
        pendingDeleteComment = null;
    }

    /**
     * 相似商品列表加載完後的事件，初始化view資訊
     *
     * @param commodityListResponse
     */
    public void onEvent(CommodityOnlyListResponse commodityListResponse) {
        // Either initial response may arrive first, so each handler decrements and only the one
        // that brings the count to 0 hides the overlay.
        pendingLoadCount--;
        if (pendingLoadCount == 0) {
            findViewById(R.id.rl_market_latest_loading).setVisibility(View.GONE);
        }

        List<Commodity> items = commodityListResponse.getCommodities();
        // An empty result hides the whole similar-items block; otherwise slot i shows item i and
        // is made visible, so with two items only the first two slots are switched on here.
        if (items.size() == 0) {
            similarLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < items.size(); i++) {
                //配上宝贝 图片 odPrice 现在价格显示
                TextView price = similarPrices[i];
                TextView original = similarOriginalPrices[i];
                ImageView image = similarImages[i];
                RelativeLayout relativeLayout = similarLayouts[i];
                relativeLayout.setVisibility(View.VISIBLE);
                // Only the first image of each similar item is used, so each item needs at least
                // one entry in its image list or get(0) throws.
                ImageLoader.displayImage(items.get(i).getImageList().get(0), image,
                        ImageLoader.getDefaultOptions());
                original.setText(items.get(i).getOriginalPriceFormatted());
                price.setText(items.get(i).getPriceFormatted());
            }

        }
    }

    /**
     * 商品詳情及評論加載完後的事件，初始化view資訊
     *
     * @param detailResponse
     */
    public void onEvent(CommodityCommentsResponse detailResponse) {
        pendingLoadCount--;

        // commodityInfo must be assigned before applyBackgroundViewStyle, which returns early
        // while it is still null.
        commodityInfo = detailResponse.getCommodity();
        applyBackgroundViewStyle();
        if (pendingLoadCount == 0) {
            findViewById(R.id.rl_market_latest_loading).setVisibility(View.GONE);
        }

        final FriendRelation friendRelation = detailResponse.getTargetUser();
        // bindSellerInfo stores sellerInfo, which the relationship branches further down read, so
        // this call has to run before them.
        bindSellerInfo(friendRelation);

        // A status of "2" reveals the sold marker over the pictures; other status values leave its
        // visibility as it was.
        if (commodityInfo.getStatus().equals("2")) {
            soldImage.setVisibility(View.VISIBLE);
        }

        // The listeners are attached only after applyBackgroundViewStyle has restored the saved
        // collect and worth states, so those initial setChecked(true) calls do not reach the
        // listeners.
        collectCheckBox.setOnCheckedChangeListener(new GoodsDetailCheckedChangeListener(this));
        worthCheckBox.setOnCheckedChangeListener(new GoodsDetailFlagCheckedListener(this));


        // First-page cursor from the detail response; later pages replace it in
        // onEvent(CommentListResponse).
        nextPageKey = detailResponse.getNextCommentIndex();

        //還有更多評論時顯示加載更多的footer
        if ("-1".equals(detailResponse.getNextCommentIndex())) {
            commentList.removeFooterView(footerView);
        } else {
            // On this first load the footer has not been added yet, so it is added directly
            // without the remove step used for later pages.
            commentList.addFooterView(footerView);
        }

        addComments(detailResponse.getComments());

        //依與賣家的關係決定底部操作欄及舉報類型
        ActionSheet.ReportType reportType;

        // Relationship "3" hides the comment bar, comment title, worth action and more menu and
        // shows only share; "4" shows share, disables the worth and collect actions and uses the
        // commodity's comment count; any other value shows the comment bar and the more menu
        // instead of share.
        if ("3".equals(sellerInfo.getRelationship())) {
            commentActionLayout.setVisibility(View.GONE);
            commentTitleLayout.setVisibility(View.GONE);
            worthLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
            reportType = ActionSheet.ReportType.ReportTypeCommodityOfficial;
        } else if ("4".equals(sellerInfo.getRelationship())) {
            shareLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
            worthLayout.setEnabled(false);
            collectLayout.setEnabled(false);
            commentCount = commodityInfo.getCommentCount();
            sendBackgroundStatus();
            reportType = ActionSheet.ReportType.ReportTypeNone;
        } else {
            commentActionLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
            commentCount = commodityInfo.getCommentCount();
            sendBackgroundStatus();
            reportType = ActionSheet.ReportType.ReportTypeCommodityUser;
        }

        // The report sheet is rebuilt on every detail response with the type chosen above, so it
        // stays null until the first detail response has been handled.
        reportPopup = new ActionSheet(this, getLayoutInflater(), reportType, new ReportActionListener(this));
    }

    /**
     * 評論添加/回復完後的事件，更新UI
     *
     * @param response
     */
    public void onEvent(CommentResponse response) {
        hideProgressDialog();
        //評論添加成功後更新UI數據
        Comment comment = response.getComment();
        if (comment != null) {
            // Index 0 puts the newly added comment at the top of the list, above the comments
            // loaded from the server.
            comments.add(0, comment);
            commentAdapter.notifyDataSetChanged();
            commentCount++;
            sendBackgroundStatus();

            //在本地保存一條評論通知
            CommodityComment commodityComment = new CommodityComment();
            // The content is read from the input box before clearCommentInput empties it further
            // down; swapping the two steps would save a notice with empty text.
            commodityComment.setCommentContent(inputEdit.getText().toString());
            commodityComment.setCommentUserNickname(comment.getUserNickname());
            commodityComment.setCommodityId(commodityInfo.getCommodityId());
            // The notice uses the first commodity image as its picture, so the commodity needs at
            // least one image here.
            commodityComment.setCommodityPic(commodityInfo.getImageList().get(0));
            commodityComment.setCommodityTitle(commodityInfo.getTitle());
            commodityComment.setRelationship(sellerInfo.getRelationship());
            commodityComment.setCommentUserAvatar(comment.getUserAvatar());
            commodityComment.setType(CommodityComment.CommodityType.CommodityTypeSell.getCode());

            // The notice is built for the "system_comment" group and stored through
            // ImMessageUtil.saveReceivedMessage, so it is kept locally as a received system
            // message.
            SysMessage commentMessage = new SysMessage("3", "system_comment", "10300", "宝贝评论", "", commodityComment);
            ImMessageUtil.saveReceivedMessage(commentMessage, GoodsDetailActivity.this);

            clearCommentInput();
            // After the input is cleared the list jumps to position 2, the same position
            // addComments uses to bring the comments into view.
            commentList.setSelection(2);
        }
    }

    /**
     * 更新介面上顯示的評論數
     */
    private void sendBackgroundStatus() {
        // The same formatter is used for the like and worth counts, so the comment count is
        // displayed in the same style.
        final String formattedCount = TextFormatter.formatLikeCount(commentCount);
        commentCountText.setText(formattedCount);

        // A count of zero or below hides the comment title, so an emptied list shows no header for
        // comments.
        if (commentCount <= 0) {
            commentTitleLayout.setVisibility(View.GONE);
        } else {
            commentTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 向評論列表中添加評論
     *
     * @param comments
     */
    private void addComments(List<Comment> comments) {
        // A null list from the server is ignored, leaving the current comments and the scroll
        // position unchanged.
        if (comments != null) {
            Logger.log("comment detail comment size:" + comments.size());
            this.comments.addAll(comments);
            commentAdapter.notifyDataSetChanged();
            // The scroll happens only when the opening intent set INTENT_KEY_SHOW_COMMENT to true;
            // without it the page stays at the top.
            boolean scroll2Comment = getIntent().getBooleanExtra("INTENT_KEY_SHOW_COMMENT", false);
            Logger.log("comment detail scroll2Comment:" + scroll2Comment);
            if (scroll2Comment) {
                // scroll to comment
                commentList.setSelection(2);
            }
        }
    }

    /**
     * 用編輯後的商品資訊更新介面
     *
     * @param album
     */
    private void bindCommodityInfo(Album album) {
        // The indicator gets a() when there are fewer than two images and no video URL, b()
        // otherwise; for example one image with a blank video URL takes a(), while one image with
        // a video URL takes b().
        if (album.getSortedImages().size() < 2 && StringUtils.isBlank(commodityInfo.getVideoUrl())) {
            pictureIndicator.a();
        } else {
            pictureIndicator.b();
        }

        // A fresh adapter replaces the one built in initHeaderViews, and the pager is given it
        // before the edited URLs and cover are set.
        pictureAdapter = new ImagePagerAdapter(this, getLayoutInflater());
        picturePager.setAdapter(pictureAdapter);
        pictureAdapter.setImageUrls(album.getSortedImages());
        pictureAdapter.setVideoPath(album.getCoverImage());
        pictureAdapter.notifyDataSetChanged();

        publishTimeText.setText(TimeUtils.formatRelativeTime(commodityInfo.getPublishTime()));
        // Price and original price come from the album's place and mood fields, the same values
        // onActivityResult copied into commodityInfo as price and original price.
        priceText.setText(album.getPlace());
        originalPriceText.setText(album.getMood());

        // When the album is not private both the new tag and the whole tag row are hidden; the
        // recommend tag is hidden in every case.
        if (album.isPrivate()) {
            newTagImage.setVisibility(View.VISIBLE);
        } else {
            newTagImage.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }
        recommendTagImage.setVisibility(View.GONE);

        //初始化顯示收藏按鈕
        boolean liked = UserInfoStore.getInstance(getApplicationContext())
                .containsLike(album.getShareImage());
        if (liked) {
            // The box is only ever checked here, never unchecked, so an already checked box stays
            // checked when the lookup is false.
            collectCheckBox.setChecked(true);
        }
        // The liked flag is passed with the count so the formatter can reflect the user's own like
        // in the displayed number.
        likeCountText.setText(TextFormatter.formatLikeCount(commodityInfo.getCollectedCount(), liked));

        //初始化顯示推薦按鈕
        boolean isWorth = UserInfoStore.getInstance(getApplicationContext())
                .containsWorth(album.getShareImage());
        if (isWorth) {
            worthCheckBox.setChecked(true);
        }
        worthCountText.setText(TextFormatter.formatLikeCount(commodityInfo.getWorthCount(), isWorth));

        descriptionText.setText(album.getShareTitle());

        // A blank postcode hides the whole location row rather than showing an empty label.
        if (StringUtils.isNotBlank(album.getPostcode())) {
            locationText.setText(album.getPostcode());
        } else {
            locationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 綁定商品資訊到介面
     */
    private void applyBackgroundViewStyle() {
        // The method is a no-op until the detail response has supplied a commodity.
        if (commodityInfo == null) {
            return;
        }

        // Same indicator rule as in bindCommodityInfo, here applied to the commodity's own image
        // list and video URL.
        if (commodityInfo.getImageList().size() < 2 && StringUtils.isBlank(commodityInfo.getVideoUrl())) {
            pictureIndicator.a();
        } else {
            pictureIndicator.b();
        }
        // Unlike bindCommodityInfo, the adapter created in initHeaderViews is reused, and
        // notifyDataSetChanged makes the pager pick up the new URLs.
        pictureAdapter.setImageUrls(commodityInfo.getImageList());
        pictureAdapter.setVideoPath(commodityInfo.getVideoUrl());
        pictureAdapter.notifyDataSetChanged();

        publishTimeText.setText(TimeUtils.formatRelativeTime(commodityInfo.getPublishTime()));
        priceText.setText(commodityInfo.getPriceFormatted());
        originalPriceText.setText(commodityInfo.getOriginalPriceFormatted());

        if (commodityInfo.isNewLevel()) {
            newTagImage.setVisibility(View.VISIBLE);
        } else {
            newTagImage.setVisibility(View.GONE);
        }
        // The commodity itself decides how the discount tag view is shown, using the app
        // resources.
        commodityInfo.showDiscount(getResources(), discountTag);
        if (commodityInfo.isRecommended()) {
            recommendTagImage.setVisibility(View.VISIBLE);
        } else {
            recommendTagImage.setVisibility(View.GONE);
        }
        // The tag row is hidden only when the commodity is neither new nor recommended; if either
        // tag applies the row keeps its layout visibility.
        if (!commodityInfo.isNewLevel()
                && !commodityInfo.isRecommended()) {
            tagLayout.setVisibility(View.GONE);
        }

        //初始化顯示收藏按鈕
        boolean liked = UserInfoStore.getInstance(getApplicationContext())
                .containsLike(commodityInfo.getCommodityId());
        if (liked) {
            collectCheckBox.setChecked(true);
        }
        likeCountText.setText(TextFormatter.formatLikeCount(commodityInfo.getCollectedCount(), liked));

        //初始化顯示推薦按鈕
        boolean isWorth = UserInfoStore.getInstance(getApplicationContext())
                .containsWorth(commodityInfo.getCommodityId());
        if (isWorth) {
            worthCheckBox.setChecked(true);
        }
        worthCountText.setText(TextFormatter.formatLikeCount(commodityInfo.getWorthCount(), isWorth));

        descriptionText.setText(commodityInfo.getDescription());

        // A blank location hides the whole location row instead of leaving an empty label.
        if (StringUtils.isNotBlank(commodityInfo.getLocation())) {
            locationText.setText(commodityInfo.getLocation());
        } else {
            locationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initHeaderViews, which looks up the bottom bar and
        // list in the activity layout, and the views must exist before the requests whose
        // responses bind into them.
        setContentView(R.layout.activity_goods_detail);
        initAnimations();
        initHeaderViews();
        reportStore = LocalDataManager.getInstance(getApplicationContext());
        Intent intent = getIntent();
        // Both extras are read before requestCommodityDetail, which skips the request when either
        // one is missing.
        commodityId = intent.getStringExtra("INTENT_KEY_COMMODITY_ID");
        relationship = intent.getStringExtra("INTENT_KEY_RELATIONSHIP");
        Logger.log("GoodsDetail commodityID:" +commodityId+" relationShip:" +relationship);

        // The counter is set before either request is sent so that neither response can decrement
        // it before it holds 2.
        pendingLoadCount = 2;
        requestCommodityDetail();
        requestSimilarCommodities();

        // These image options are used in bindSellerInfo for every seller avatar except
        // relationship "3".
        imageOptions = ImageLoader.getDefaultOptions();
        shareService = ShareHelper.getSocialService();

        try {
            // The same commodity id extra is read again as a Serializable and cast to String; a
            // SQLException is only printed, so the notices may stay unread without any error
            // shown.
            commentGroupKey = "system_comment_" + (String)intent.getSerializableExtra("INTENT_KEY_COMMODITY_ID");
            // 通知已读
            ChatDatabase.getInstance().updateReadState(commentGroupKey, 1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The report store is reset every time the screen becomes visible again, including on
        // return from other screens.
        reportStore.resetStore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //回調處理商品編輯結果，更新UI
        if (data != null) {
            // 分享侦听
            final UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            // Result 9 replaces commodityInfo with the edited commodity and empties the tag row;
            // none of the other header views are rebound in this case.
            if (requestCode == 9) {
                tagLayout.removeAllViews();
                commodityInfo = (Commodity) data.getSerializableExtra("INTENT_KEY_EDIT_TAG");
            } else if (requestCode == 10) {
                // Result 10 copies the edited album fields into commodityInfo field by field, then
                // bindCommodityInfo redraws the header from the same album.
                Album album = (Album) data.getSerializableExtra("INTENT_KEY_COMMODITY_INFO");
                commodityInfo.setImageList(album.getSortedImages());
                commodityInfo.setVideoUrl(album.getCoverImage());
                commodityInfo.setAudioDuration(album.getTimestamp());
                commodityInfo.setAudioUrl(album.getShareText());
                commodityInfo.setTitle(album.getShareUrl());
                commodityInfo.setDescription(album.getShareTitle());
                commodityInfo.setPrice(album.getPlace());
                commodityInfo.setOriginalPrice(album.getMood());
                commodityInfo.setNewLevel(album.isPrivate());
                bindCommodityInfo(album);
            }
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity pauses so it does not stay open over the next
        // screen.
        hideKeyboard();
        super.onPause();
    }

    private void bindSellerInfo(FriendRelation friendRelation) {
        // A null seller leaves every seller view unchanged, and sellerInfo keeps its previous
        // value.
        if (friendRelation != null) {
            sellerInfo = friendRelation;
            // The avatar opens the seller's profile only when the seller is not the logged-in
            // user, so a user cannot open their own profile from here.
            if (!sellerInfo.getTargetUserId().equals(UserInfoStore.getInstance(
                    getApplicationContext()).getUserId())) {
                avatarImage.setOnClickListener(new FriendsDetailClickListener(this));
            }
            // Relationship "3" loads the avatar with the loader's own defaults; every other
            // relationship uses imageOptions.
            if ("3".equals(sellerInfo.getRelationship())) {
                ImageLoader.displayImage(friendRelation.getAvatar(), avatarImage);
            } else {
                ImageLoader.displayImage(friendRelation.getAvatar(), avatarImage, imageOptions);
            }
            usernameText.setText(friendRelation.getDisplayName());

            UserInfo.setRelationIcon(relationshipImage, friendRelation.getRelationship());

            if (!"4".equals(friendRelation.getRelationship())) {
                messageButton.setVisibility(View.VISIBLE);
                relationshipImage.setVisibility(View.VISIBLE);

                // Only relationship "0" shows the phone button in this branch, but the number
                // check below overrides this choice.
                if ("0".equals(friendRelation.getRelationship())) {
                    phoneButton.setVisibility(View.VISIBLE);
                } else {
                    phoneButton.setVisibility(View.GONE);
                }

                // When no user is logged in both action boxes are disabled and no toggle listeners
                // are attached to their layouts.
                if (!UserInfoStore.getInstance(getApplicationContext()).isLoggedIn()) {
                    collectCheckBox.setEnabled(false);
                    worthCheckBox.setEnabled(false);
                } else {
                    collectCheckBox.setEnabled(true);
                    worthCheckBox.setEnabled(true);
                    collectLayout.setOnClickListener(new FirstCheckToggleListener(this));
                    worthLayout.setOnClickListener(new SecondCheckToggleListener(this));
                }
            } else {
                messageButton.setVisibility(View.GONE);
                phoneButton.setVisibility(View.GONE);
                relationshipImage.setVisibility(View.GONE);
                menuButton.setVisibility(View.VISIBLE);
                collectCheckBox.setEnabled(false);
            }
            // This check runs after the relationship branches and overrides the phone button
            // visibility they set, so a non-blank number shows the button for every relationship,
            // "4" included.
            phoneNumber = friendRelation.getCellNo();
            if (StringUtils.isNotBlank(phoneNumber)) {
                phoneButton.setVisibility(View.VISIBLE);
            } else {
                phoneButton.setVisibility(View.GONE);
            }

            List friendInfoList = friendRelation.getFriendInfoList();

            if (friendInfoList != null && friendInfoList.size() > 0) {
                int columnWidth = ViewUtils.dpToPx(75);
                int horizontalSpacing = ViewUtils.dpToPx(9);
                // The grid is as wide as all columns plus spacing; for 4 friends that is 4 × (75 +
                // 9) = 336 dp converted to pixels, which lets it scroll horizontally inside the
                // scroll view.
                int width = friendInfoList.size() * (columnWidth + horizontalSpacing);
                LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                friendsGrid.setLayoutParams(gridParams);
                friendsGrid.setColumnWidth(columnWidth);
                friendsGrid.setHorizontalSpacing(horizontalSpacing);
                friendsGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                friendsGrid.setNumColumns(friendInfoList.size());
                friendsGrid.setSelector(R.color.transparent);

                Logger.log("Goodsdetail friend count:" + friendInfoList.size());
                //set scrollview width
                if (friendsScrollView.getWidth() > width) {
                    ViewGroup.LayoutParams svParams = friendsScrollView.getLayoutParams();
                    svParams.width = width;
                    friendsScrollView.setLayoutParams(svParams);
                }

                FriendAvatarAdapter adapter = new FriendAvatarAdapter(this, friendInfoList);
                friendsGrid.setAdapter(adapter);
                friendsGrid.setOnItemClickListener(new FriendItemClickListener(this));
            } else {
                // With no common friends the label, the grid and the divider under the user info
                // are all hidden together.
                friendLabelLayout.setVisibility(View.GONE);
                friendsGrid.setVisibility(View.GONE);
                headerDivider.setVisibility(View.GONE);
            }
        }
    }

    private void initAnimations() {
        // Passing true makes each set share its interpolator with its child animations.
        showAnimation = new AnimationSet(true);
        hideAnimation = new AnimationSet(true);

        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        ScaleAnimation show = new ScaleAnimation(0,
                1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f);
        ScaleAnimation hide = new ScaleAnimation(1, 0, 1, 0,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 1f);

        //set animation offset
        TranslateAnimation up = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        TranslateAnimation down = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation showAlpha = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation hideAlpha = new AlphaAnimation(1.0f, 0.0f);

        // All parts run for 150 ms, so the slide and the fade start and finish together.
        up.setDuration(150);
        down.setDuration(150);
        show.setDuration(150);
        hide.setDuration(150);
        showAlpha.setDuration(150);
        hideAlpha.setDuration(150);

        // Only the slide and the fade are added to the two sets; the scale animations built above
        // are not part of either set.
        showAnimation.addAnimation(up);
        showAnimation.addAnimation(showAlpha);

        hideAnimation.addAnimation(hideAlpha);
        hideAnimation.addAnimation(down);


    }

    private void initHeaderViews() {
        // The comment dialog is created first, before any header view is looked up.
        sharePopup = new CommentDialog(this, new GoodsCommentDialogListener(this));
        headerView = LayoutInflater.from(this).inflate(
                R.layout.headerview_commodity_detail, null);
        // The header is inflated without a parent because it is later added to the comment list
        // with addHeaderView.
        ViewUtils.applyBackground((RelativeLayout)headerView.findViewById(R.id.rl_goodsdetail_header_bg));
        // 更多相似商品
        moreSimilarButton = (Button) headerView.findViewById(R.id.btn_more_similar_commodity);
        moreSimilarButton.setOnClickListener(new PrimaryClickListener(this));
        /** 初始化 3個類似的商品列表 */
        similarLayout = (LinearLayout) headerView.findViewById(R.id.ll_similar_goodslist);

        similarLayout1 = (RelativeLayout) headerView
                .findViewById(R.id.rl_similar_goods1_bg);
        similarLayout2 = (RelativeLayout) headerView
                .findViewById(R.id.rl_similar_goods2_bg);
        similarLayout3 = (RelativeLayout) headerView
                .findViewById(R.id.rl_similar_goods3_bg);

        similarImage1 = (ImageView) headerView
                .findViewById(R.id.iv_similar_goodsimg1);
        similarImage2 = (ImageView) headerView
                .findViewById(R.id.iv_similar_goodsimg2);
        similarImage3 = (ImageView) headerView
                .findViewById(R.id.iv_similar_goodsimg3);

        similarOriginalPrice1 = (TextView) headerView
                .findViewById(R.id.tv_similar_original_price1);
        similarOriginalPrice2 = (TextView) headerView
                .findViewById(R.id.tv_similar_original_price2);
        similarOriginalPrice3 = (TextView) headerView
                .findViewById(R.id.tv_similar_original_price3);

        similarPrice1 = (TextView) headerView
                .findViewById(R.id.tv_similar_price1);
        similarPrice2 = (TextView) headerView
                .findViewById(R.id.tv_similar_price2);
        similarPrice3 = (TextView) headerView
                .findViewById(R.id.tv_similar_price3);

        // The arrays let onEvent(CommodityOnlyListResponse) fill slot i by index; each holds three
        // entries, one per similar-item slot.
        similarLayouts = new RelativeLayout[]{similarLayout1, similarLayout2, similarLayout3};
        similarPrices = new TextView[]{similarPrice1, similarPrice2, similarPrice3};
        similarImages = new ImageView[]{similarImage1, similarImage2, similarImage3};
        similarOriginalPrices = new TextView[]{similarOriginalPrice1, similarOriginalPrice2, similarOriginalPrice3};
        similarLayout.setOnClickListener(new GoodsDetailRefreshClickListener(this));
        discountTag = (ImageView) headerView
                .findViewById(R.id.iv_commodity_tag_discount);

        // The back button, like the bottom action bar views further down, is looked up in the
        // activity layout rather than in the inflated header.
        backButton = (Button) findViewById(R.id.btn_goodsdetail_back);
        backButton.setOnClickListener(new GoodsDetailCloseClickListener(this));

        headerDivider = headerView
                .findViewById(R.id.v_divider_under_userinfo);

        picturePager = (ViewPager) headerView
                .findViewById(R.id.vp_goodsdetail_picture);
        pictureAdapter = new ImagePagerAdapter(this, getLayoutInflater());
        picturePager.setAdapter(pictureAdapter);
        pictureIndicator = (CirclePageIndicator) headerView
                .findViewById(R.id.cpi_goodsdetail_picture_indicator);
        // The indicator follows the pager's pages, so it has to be bound after the pager has been
        // given its adapter.
        pictureIndicator.setViewPager(picturePager);

        soldImage = (ImageView) headerView.findViewById(R.id.iv_goodsdetail_sold);

        friendsGrid = (GridView) headerView
                .findViewById(R.id.gv_goodsdetail_friends);
        commentTitleLayout = headerView
                .findViewById(R.id.rl_goodsdetail_header_comment_title);

        avatarImage = (ImageView) headerView.findViewById(R.id.iv_goodsdetail_avatar);
        usernameText = (TextView) headerView.findViewById(R.id.tv_goodsdetail_username);
        publishTimeText = (TextView) headerView.findViewById(R.id.tv_goodsdetail_publish_time);
        priceText = (TextView) headerView.findViewById(R.id.tv_goodsdetail_price);
        originalPriceText = (TextView) headerView.findViewById(R.id.tv_goodsdetail_original_price);
        descriptionText = (TextView) headerView.findViewById(R.id.tv_goodsdetail_description);
        locationText = (TextView) headerView.findViewById(R.id.tv_goodsdetail_location);
        locationLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_goodsdetail_location_bg);
        newTagImage = (ImageView) headerView.findViewById(R.id.iv_detail_commodity_tag_new);
        recommendTagImage = (ImageView) headerView
                .findViewById(R.id.iv_detail_commodity_tag_recommend);
        relationshipImage = (ImageView) headerView
                .findViewById(R.id.iv_goodsdetail_relationship);
        friendLabelLayout = (RelativeLayout) headerView.findViewById(R.id.rl_common_friend_label);
        // These bottom-bar views come from the activity layout, so they are found with the
        // activity's findViewById rather than the header's.
        likeCountText = (TextView) findViewById(R.id.tv_goodsdetail_action_lick_count);
        collectCheckBox = (CheckBox) findViewById(R.id.cb_goodsdetail_action_collected);
        collectLayout = (LinearLayout) findViewById(R.id.ll_goodsdetail_action_collected);
        worthCountText = (TextView) findViewById(R.id.tv_goodsdetail_action_worth_count);
        worthCheckBox = (CheckBox) findViewById(R.id.cb_goodsdetail_action_worth);
        worthLayout = (LinearLayout) findViewById(R.id.ll_goodsdetail_action_worth);
        moreLayout = (LinearLayout) findViewById(R.id.ll_goodsdetail_action_more_bg);
        moreLayout.setOnClickListener(new GoodsDetailPopupClickListener(this));
        shareLayout = (LinearLayout) findViewById(R.id.ll_goodsdetail_action_share_bg);
        shareLayout.setOnClickListener(new GoodsDetailShareClickListener(this));
        phoneButton = (Button) findViewById(R.id.btn_goodsdetail_action_phone);
        phoneButton.setOnClickListener(new GoodsDetailCallClickListener(this));
        messageButton = (Button) findViewById(R.id.btn_goodsdetail_action_message);
        messageButton.setOnClickListener(new GoodsDetailChatClickListener(this));
        friendsScrollView = (HorizontalScrollView) headerView
                .findViewById(R.id.hsv_goodsdetail_friend);
        friendsScrollView.setOnTouchListener(new GoodsDetailTouchListener(this));
        tagLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_goodsdetail_tag_bg);
        menuButton = (Button) findViewById(R.id.btn_goodsdetail_menu);
        menuButton.setOnClickListener(new GoodsDetailActionClickListener(this));

        // initFooterAndInput adds headerView to the comment list, so it must run after the header
        // has been inflated and bound above.
        initFooterAndInput();
    }

    private void initFooterAndInput() {
        // The footer is only inflated here; the detail and comment-page handlers add or remove it
        // depending on the page cursor.
        footerView = LayoutInflater.from(this).inflate(
                R.layout.footer_load_more_comment, null);
        RelativeLayout footerBackground = (RelativeLayout)footerView.findViewById(
                R.id.rl_footer_load_more_comment_bg);
        ViewUtils.applyBackground(footerBackground);

        footerBackground.setOnClickListener(new GoodsDetailRequestClickListener(this));

        commentListView = (PullToRefreshListView) findViewById(R.id.ptrlv_commodity_detail_comment_list);
        commentList = commentListView.getRefreshableView();
        // The header is added before setAdapter, since older Android versions reject addHeaderView
        // once an adapter has been set.
        commentList.addHeaderView(headerView);
        commentAdapter = new CommentListAdapter(getLayoutInflater(), comments,
                GoodsDetailActivity.this);
        commentListView.setAdapter(commentAdapter);

        // Pull-to-refresh is turned off; more comments are loaded only by tapping the footer.
        commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        commentList.setOnItemClickListener(new GoodsDetailCommentItemClickListener(this));
        // 長按comment list刪除評論
        commentList.setOnItemLongClickListener(new CommentLongClickListener(this));

        // 評論輸入框
        inputLayout = (LinearLayout) findViewById(R.id.ll_goodsdetail_send_message_bg);
        inputEdit = (EditText) findViewById(R.id.et_goodsdetail_message_content);
        sendButton = (Button) findViewById(R.id.btn_goodsdetail_message_send);
        sendButton.setOnClickListener(new CommentSubmitListener(this));

        cancelButton = (Button) findViewById(R.id.btn_goodsdetail_message_cancel);
        cancelButton.setOnClickListener(new CommentCancelListener(this));

        commentActionLayout = (LinearLayout) findViewById(R.id.ll_goodsdetail_action_comment);
        commentActionLayout.setOnClickListener(new CommentInputClickListener(this));
        commentCountText = (TextView) findViewById(R.id.tv_goodsdetail_action_comment);
    }

    final void hideKeyboard() {
        // The input box's window token is used, so inputEdit must already be looked up before
        // onPause or clearCommentInput call this.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard for the input box without forcing it if the system
        // declines.
        imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    void deleteComment(Comment comment) {
        // The delete result arrives in onEvent(GenericResponseD); any exception while sending is
        // only printed and no progress dialog is closed here.
        CommentDeleteRequest deleteRequest = new CommentDeleteRequest(commodityInfo.getCommodityId(),
                comment.getCommentId(), getApplicationContext());
        try {
            RequestManager.getInstance().createTransport(getApplicationContext()).onResponse(deleteRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 清除
     * 正在回復中的文字，以及隱藏評論框，關閉軟鍵盤
     */
    final void clearCommentInput() {
        // Text and hint are both emptied and replyTarget is dropped, so the next submission is a
        // top-level comment unless a reply target is set again.
        inputEdit.setText("");
        inputEdit.setHint("");
        replyTarget = null;
        inputLayout.setVisibility(View.GONE);

        hideKeyboard();
    }

    /**
     * 發送評論或回復
     */
    final void showToast(String message){
        // Without a reply target an empty user id is sent, so the request adds a top-level
        // comment; the result arrives in onEvent(CommentResponse).
        String userId = replyTarget != null ? replyTarget.getUserId() : "";
        CommentAddRequest request = new CommentAddRequest(commodityInfo.getCommodityId(),
                userId, message , getApplicationContext());
        try {
            RequestManager.getInstance().createTransport(getApplicationContext()).onResponse(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 彈出商品編輯操作選單
     */
    final void showEditDialog(){
        // The dialog uses the window style R.style.VideoPlayActivity and is cancelable by the back
        // key.
        final Dialog sharePopup = new Dialog(this, R.style.VideoPlayActivity);
        sharePopup.setContentView(R.layout.dialog_edit_commodity);
        final RelativeLayout bgLayout = (RelativeLayout) sharePopup.findViewById(R.id.rl_dialog_edit_commodity_bg);
        ViewUtils.applyBackground(bgLayout);
        sharePopup.setCancelable(true);
        sharePopup.show();
        //對話框寬度設為螢幕寬度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = sharePopup.getWindow().getAttributes();
        // The width is set after show(), when the dialog window exists, to the full display width.
        params.width = display.getWidth();
        sharePopup.getWindow().setAttributes(params);
        bgLayout.setOnClickListener(new GoodsDialogDismissListener(this, sharePopup));
        sharePopup.findViewById(R.id.tv_dialog_edit_cancel).setOnClickListener(new GoodsDialogCloseListener(this, sharePopup));
        // The share option is always hidden in this menu; only edit, sold and delete remain.
        sharePopup.findViewById(R.id.ll_dialog_edit_share).setVisibility(View.GONE);
        View edit = sharePopup.findViewById(R.id.ll_dialog_edit_edit);
        edit.setOnClickListener(new EditGoodsClickListener(this, sharePopup));
        View sold = sharePopup.findViewById(R.id.ll_dialog_edit_sold);
        sold.setOnClickListener(new OffShelfClickListener(this, sharePopup));
        sharePopup.findViewById(R.id.ll_dialog_edit_delete).setOnClickListener(new DeleteGoodsClickListener(this, sharePopup));
        // For a commodity where isStatusTwo() is true, edit and sold are hidden as well, leaving
        // delete and cancel.
        if(commodityInfo.isStatusTwo()){
            edit.setVisibility(View.GONE);
            sold.setVisibility(View.GONE);
        }
    }

    /**
     * 顯示刪除或標記已售出的確認對話框
     *
     * @param isDelete
     */
    void showConfirmDialog(boolean isDelete){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The flag only picks the title and message strings here; it is passed on to
        // DeleteConfirmListener, which receives it for the confirm action.
        if(isDelete){
            dialog.setTitle(R.string.mine_dialog_title_delete);
            dialog.setMessage(R.string.mine_dialog_notice_delete);
        }else{
            dialog.setTitle(R.string.mine_dialog_title_sold);
            dialog.setMessage(R.string.mine_dialog_notice_sold);
        }
        dialog.setPositiveButton(R.string.mine_dialog_confirm, new DeleteConfirmListener(this, isDelete));
        dialog.setNegativeButton(R.string.mine_dialog_cancel, new CancelDialogListener(this));
        dialog.show();
    }

    private void requestCommodityDetail() {
        // Without both a commodity id and a relationship no detail request is sent, so
        // pendingLoadCount can only reach 1 from the similar-items response.
        if (commodityId == null || relationship == null) {
            return;
        }

        try {
            RequestManager.getInstance().createTransport(getApplicationContext()).onResponse(
                    new GoodsDetailRequest(getApplicationContext(), commodityId, relationship));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestSimilarCommodities() {
        try {
            ResponseListener responselistener = RequestManager.getInstance().createTransport(
                    getApplicationContext());

            RecommendSimpleRequest similarRequest = new RecommendSimpleRequest(getApplicationContext());
            // The similar-items request is sent even when commodityId is null; only an exception
            // while sending stops it, and that is just printed.
            similarRequest.setCommodityId(commodityId);
            responselistener.onResponse(similarRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在指定的view上方顯示泡泡提示，1秒後由計時器處理
     */
    final void showBubble(View itemView, String tipMsg) {
        // The bubble views are looked up lazily on first use and kept in fields for later calls.
        if (bubbleLayout == null) {
            bubbleLayout = (RelativeLayout) findViewById(R.id.rl_goodsdetail_bubble);
        }
        if (bubbleTriangle == null) {
            bubbleTriangle = findViewById(R.id.v_goodsdetail_bubble_triangle);
        }
        if (bubbleText == null) {
            bubbleText = (TextView) findViewById(R.id.tv_goodsdetail_bubble);
        }

        // The show animation plays only when the bubble was hidden, so moving an already visible
        // bubble to another item does not replay it.
        if (bubbleLayout.getVisibility() != View.VISIBLE) {
            bubbleLayout.setVisibility(View.VISIBLE);
            bubbleLayout.startAnimation(showAnimation);
        }

        int[] location = new int[2];
        itemView.getLocationOnScreen(location);

        int itemX = location[0];
        int itemWidth = itemView.getWidth();

        bubbleText.setText(tipMsg);

        //measure triangle position
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubbleTriangle.measure(spec, spec);

        int triangleSize = bubbleTriangle.getMeasuredWidth();
        // The triangle and the text are centred separately over the item, so each is clamped to
        // the screen by its own width.
        int triangleX = calcBubbleX(itemX, triangleSize, itemWidth);
        bubbleTriangle.setX(triangleX);

        //measure bubble position
        bubbleText.measure(spec, spec);
        int bubbleSize = bubbleText.getMeasuredWidth();
        int bubbleX = calcBubbleX(itemX, bubbleSize, itemWidth);
        bubbleText.setX(bubbleX);

        // A new handler and a new timer are created on every call, and the task runs once, one
        // second later, with this activity.
        bubbleHandler = new GoodsDetailHandler(this);
        bubbleTimer = new Timer();
        bubbleTimer.schedule(new RefreshTimerTask(this), 1000);
    }

    /**
     * 計算泡泡的X座標，使其在view上置中且不超出螢幕
     *
     * @param itemX
     * @param bubbleWidth
     * @param itemWidth
     * @return
     */
    private int calcBubbleX(int itemX, int bubbleWidth, int itemWidth) {
        int screenWidth = ViewUtils.getScreenWidth();
        // Worked example with screen width 1080: itemX 1000, item width 60 and bubble width 200
        // give newX 930 and rightGap -50, so newX becomes 930 - 50 - 20 = 860; itemX 0 with the
        // same widths gives newX -70, rightGap 950, so newX becomes 20.
        int newX = itemX + ((itemWidth - bubbleWidth) / 2);
        int rightGap = screenWidth - (newX + bubbleWidth);
        if (rightGap <= 0) {
            newX = newX + rightGap - 20;
        } else if (newX <= 0) {
            newX = 20;
        }

        return newX;
    }

    final void hideBubble() {
        // The hide animation and the GONE state are applied only when the bubble exists and is
        // visible; the index is reset in every case.
        if (bubbleLayout != null && bubbleLayout.getVisibility() == View.VISIBLE) {
            bubbleLayout.startAnimation(hideAnimation);
            bubbleLayout.setVisibility(View.GONE);
        }
        bubbleIndex = -1;
    }

    // 转向推荐界面
    final void openRecommendPage() {
        // The recommend screen gets the commodity id and the RECOMMEND_TYPE_COMMODITY type so it
        // lists commodities related to this one.
        Intent intent = new Intent(this, RecommendCommoditiesActivity.class);
        intent.putExtra("INTENT_KEY_COMMODITY_ID", commodityId);
        intent.putExtra("INTENT_KEY_RECOMMEND_TYPE", "RECOMMEND_TYPE_COMMODITY");
        startActivity(intent);
    }

}
