/*
 * Shows the detail screen for one wanted-item listing: its pictures, description, publisher,
 * friends in common, up to three similar listings and a paged comment list. onCreate builds the
 * header, comment list, input bar and animations, then sends a listing-detail request and a
 * similar-listings request. Each response type arrives at its own onEvent overload, which fills
 * the views and updates shared state such as comments, commentCount, nextCursor, commodity and
 * publisher. Adding or deleting a comment sends a request, and the matching onEvent updates the
 * list and count. showBubble and hideBubble place and animate a small tip above a tapped view.
 */
package cn.lorvarex.holidaymarket.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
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

/** 寻宝详情页 */
@SuppressLint("ClickableViewAccessibility")
public class SeekDetailActivity extends BaseActivity {

	public final static String MESSAGE_ID = "messageId";

	public final static String GROUP_ID = "groupId";

	private static boolean sLoadedFlag = false;

	/** 动画：显示气泡 */
	private AnimationSet showBubbleAnimation;

	/** 动画：隐藏气泡 */
	private AnimationSet hideBubbleAnimation;

	/* 界面相关控件 */

	/** [CONTENT comment]容器View */
	private PullToRefreshListView commentPullList;

	/** [CONTENT] 评论头 */
	private View headerView;

	/** [CONTENT] bottomView */
	private View footerView;

	/** [CONTENT comment]列表 */
	private ListView commentListView;

	/** [CONTENT comment]适配器 */
	CommentListAdapter commentAdapter;

	/** [HEADER]商品图片 */
	private ViewPager photoPager;

	/** [HEADER]图片索引 */
	private CirclePageIndicator photoIndicator;

	/** [HEADER]适配器 */
	private ImagePagerAdapter photoAdapter;

	/** [HEADER]图片区域 */
	private RelativeLayout pictureLayout;

	/** [HEADER]图片容器 */
	private LinearLayout photoContainer;

	/** [HEADER]折扣标签 */
	private ImageView discountTag;

	/** [HEADER]售罄 */
	private ImageView soldIcon;

	/** [HEADER]认证标识 */
	private ImageView verifiedIcon;

	/** [HEADER]卖家标识 */
	private ImageView sellerBadge;

	/** [HEADER]发布者头像 */
	private ImageView publisherAvatar;

	/** [HEADER]发布者名称 */
	private TextView publisherName;

	/** [HEADER]好友头像列表 */
	GridView friendGrid;

	/** [HEADER]好友头像滚动组件 */
	private HorizontalScrollView friendScrollView;

	/** [HEADER]分割线 */
	private View headerDivider;

	/** [HEADER]返回 */
	private Button backButton;

	/** [HEADER]物品描述 */
	private TextView descriptionText;

	/** [HEADER]物品位置 */
	private TextView locationText;

	/** [HEADER]物品位置bg */
	private LinearLayout locationLayout;

	/** [HEADER]发布时间 */
	private TextView publishTimeText;

	/** [COMMENT]输入框整体bg */
	LinearLayout commentInputLayout;

	/** [COMMENT]输入框 */
	EditText commentEditText;

	/** [COMMENT]发送 */
	private Button sendButton;

	/** [COMMENT]取消 */
	private Button cancelButton;

	/** [HEADER]价格 */
	private TextView detailTitleText;

	/** [HEADER]愿意支付的价格 */
	private TextView priceText;

	/** [FOOTER]评论动作 */
	private LinearLayout commentActionLayout;

	/** [HEADER]喜欢 */
	CheckBox likeCheckBox;

	/** [HEADER]喜欢数 */
	TextView likeCountText;

	/** [HEADER]喜欢bg */
	private LinearLayout likeLayout;

	/** [HEADER]值得 */
	CheckBox worthCheckBox;

	/** [HEADER]值得数 */
	TextView worthCountText;

	/** [HEADER]值得bg */
	private LinearLayout worthLayout;

	/** [HEADER]更多 */
	private LinearLayout moreLayout;

	/** [HEADER]分享 */
	private LinearLayout shareLayout;

	/** [HEADER]拨号 */
	private Button phoneButton;

	/** [HEADER]私信 */
	private Button messageButton;

	/** [HEADER]与发布者关系 */
	private ImageView relationshipIcon;

	/** [HEADER]分享到其他地方 */
	CommentDialog shareMenu;

	/** [FRIENDS]联系人标签 */
	private RelativeLayout friendLabelLayout;

	/** [HEADER]评论计数 */
	private TextView commentCountText;

	/** [HEADER]气泡 */
	RelativeLayout bubbleLayout;

	/** [HEADER]气泡尖角 */
	private View bubbleArrow;

	/** [HEADER]文字 */
	private TextView bubbleText;

	/** 功能按钮 */
	private Button menuButton;

	/** 功能菜单 */
	ActionSheet reportMenu;

	/* 数据相关 */

	/** [CONTENT comment]数据 */
	private List<Comment> comments = new ArrayList<Comment>();

	/** [CONTENT comment]下一个评论起始索引 */
	String nextCursor = "-1";

	/**
	 * Publisher of the listing, assigned in bindPublisher from the detail response; the comment
	 * and relationship code logic reads it afterwards, so it must be set before a comment is
	 * posted.
	 */
	FriendRelation publisher;

	/**
	 * Social-sharing service from ShareHelper; onActivityResult asks its config for a
	 * single-sign-on handler by request code.
	 */
	private UMSocialService socialService;

	/** [HEADER] 图片载入配置 */
	private DisplayImageOptions imageOptions;

	/** [CONTENT footer]评论总数 */
	private int commentCount;

	/** 被回复的评论 */
	Comment replyTarget;

	/** 宝贝详细信息 */
	Commodity commodity;

	/** 删除评论锁 */
	Comment pendingDeleteComment;

	/**
	 * Number of outstanding start-up requests; onCreate sets it to 2 and each of the two list and
	 * detail response handlers decrements it, hiding the loading overlay when it reaches 0.
	 */
	private int pendingRequestCount;

	/** 当前commodityId */
	private String commodityId;

	/** 与发布者关系 */
	private String relationship;

	/** 电话号码 */
	String phoneNumber;

	/** 本地数据 */
	LocalDataManager reportStore;

	/* ------ [CONTENT] 其他物品列表 ------ */

	/** 其他物品列表 */
	private LinearLayout similarListLayout;

	/** 其他物品1 */
	private RelativeLayout similarLayout1;

	/** 其他物品2 */
	private RelativeLayout similarLayout2;

	/** 其他物品3 */
	private RelativeLayout similarLayout3;

	/** 其他物品1图片 */
	private ImageView similarImage1;

	/** 其他物品2图片 */
	private ImageView similarImage2;

	/** 其他物品3图片 */
	private ImageView similarImage3;

	/** 更多其他物品 */
	private Button moreSimilarButton;

	/** 其他物品控件集合 */
	private RelativeLayout[] similarItemLayouts;

	/** 其它物品售价 */
	private TextView[] similarPrices;

	/** 其它物品原价 */
	private TextView[] similarOriginalPrices;

	/** 其它物品图片集合 */
	private ImageView[] similarImages;

	/** 原价1 */
	private TextView similarOriginalPrice1;

	/** 原价2 */
	private TextView similarOriginalPrice2;

	/** 原价3 */
	private TextView similarOriginalPrice3;

	/** 价格1 */
	private TextView similarPrice1;

	/** 价格2 */
	private TextView similarPrice2;

	/** 价格3 */
	private TextView similarPrice3;

	/**
	 * Chat channel key for this listing's comment notifications, "system_comment_" plus the
	 * commodity id extra; onCreate uses it to update the read state in the chat database.
	 */
	private String commentChannelId;

	/* ----END 其他物品列表 ---- */

	/** 气泡对应位置 */
	int bubblePosition = -1;

	/**
	 * Handler created anew on every showBubble call, alongside the hide timer.
	 */
	Handler handler;

	/**
	 * Timer created on every showBubble call; it schedules a task one second later.
	 */
	private Timer hideTimer;

	/**
	 * Header row found by the comment-title id; sendBackgroundStatus shows it only while
	 * commentCount is above zero.
	 */
	private View commentHeaderDivider;

	/** 构造函数 */
	public SeekDetailActivity() {
		// Passes BaseActivity a flag, the id of this screen's background view and the page name.
		super(true, R.id.rl_seek_detail_bg, "SeekDetailPage");
	}

	/** 加载更多评论事件处理 */
	public void onEvent(CommentListResponse response) {
		// Handles a page of older comments: stores the next cursor, toggles the load-more footer
		// and appends the page after the existing comments.
		hideProgressDialog();
		nextCursor = response.getNextCommentIndex();
		// A cursor of "-1" removes the load-more footer; any other cursor adds the footer back
		// only when the list has none, so it is never added twice.
		if ("-1".equals(response.getNextCommentIndex())) {
			commentListView.removeFooterView(footerView);
		} else if (commentListView.getFooterViewsCount() == 0) commentListView.addFooterView(footerView);

		// Appends rather than replaces, so earlier pages stay above the new ones.
		comments.addAll(response.getComments());
		commentAdapter.notifyDataSetChanged();
	}

	/** 删除评论事件事件处理 */
	public void onEvent(GenericResponseD response) {
		hideProgressDialog();

		// 删除自己评论
		if (pendingDeleteComment != null) {
			// Local removal happens only if a comment was marked for deletion; the toast below
			// appears either way, and the marker is cleared last so the next delete starts clean.
			comments.remove(pendingDeleteComment);
			commentAdapter.notifyDataSetChanged();
			commentCount--;
			sendBackgroundStatus();
		}
		// Shown for every delete response, including ones that arrive with no comment marked.
		Toast.makeText(getApplicationContext(), R.string.delete_comment_complete, Toast.LENGTH_SHORT)
				.show();
		// Clearing the marker lets a later delete response not remove this comment again.
		pendingDeleteComment = null;
	}

	/** 相似求购列表事件处理 */
	public void onEvent(CommodityOnlyListResponse response) {
		// One of the two start-up responses; the loading overlay stays up until both have
		// decremented the counter to 0.
		pendingRequestCount--;
		if (pendingRequestCount == 0) {
			findViewById(R.id.rl_market_latest_loading).setVisibility(View.GONE);
		}

		List<Commodity> commodityList = response.getCommodities();
		// An empty result hides the whole similar-listings block. Otherwise the i-th commodity
		// fills the i-th of the three slots, making it visible and showing its first image,
		// original price and price; unused slots keep their layout visibility.
		if (commodityList.size() == 0) {
			similarListLayout.setVisibility(View.GONE);
		} else {
			// 填充数据
			for (int i = 0; i < commodityList.size(); i++) {
				// The three slot arrays were built in initHeaderViews in slot order, so index i
				// pairs the price, original price and image of the same slot.
				TextView priceText = similarPrices[i];
				TextView originalPriceText = similarOriginalPrices[i];
				ImageView imageView = similarImages[i];
				similarItemLayouts[i].setVisibility(View.VISIBLE);
				// Uses get(0), so each similar commodity is expected to carry at least one image.
				ImageLoader.displayImage(commodityList.get(i).getImageList()
						.get(0), imageView, ImageLoader.getDefaultOptions());
				originalPriceText.setText(commodityList.get(i)
						.getOriginalPriceFormatted());
				priceText.setText(commodityList.get(i).getPriceFormatted());
			}
		}
	}

	/** 获取宝贝详情与评论事件处理 */
	public void onEvent(CommodityCommentsResponse response) {
		// Second start-up response: decrements the shared counter, then fills the header,
		// publisher, comments and action bar from the returned listing.
		pendingRequestCount--;
		if (pendingRequestCount == 0) {
			findViewById(R.id.rl_market_latest_loading).setVisibility(View.GONE);
		}
		// commodity must be set before applyBackgroundViewStyle, which returns early when it is
		// null.
		commodity = response.getCommodity();

		// Header first, then publisher, because the relationship checks below read publisher,
		// which bindPublisher sets.
		applyBackgroundViewStyle();
		bindPublisher(response.getTargetUser());

		// 显示售罄
		if (commodity.getStatus().equals("2")) {
			// A status of "2" shows the sold icon; other statuses leave it as inflated.
			soldIcon.setVisibility(View.VISIBLE);
		}

		// The checkbox listeners are attached only after the listing has arrived, so their
		// callbacks have a commodity to work with.
		likeCheckBox.setOnCheckedChangeListener(new SeekPriceCheckListener(this));
		worthCheckBox.setOnCheckedChangeListener(new SeekAmountCheckListener(this));

		// Same cursor rule as the comment-page handler: "-1" removes the footer, anything else
		// adds it.
		this.nextCursor = response.getNextCommentIndex();
		if ("-1".equals(response.getNextCommentIndex())) {
			commentListView.removeFooterView(footerView);
		} else commentListView.addFooterView(footerView);

		// The first comment page goes through appendComments, which can also jump to the comments
		// when the intent asks.
		appendComments(response.getComments());

		ActionSheet.ReportType reportType;
		// Relationship code "3" hides commenting, the comment title row, the worth action and the
		// more menu, and shows share. Code "4" shows share, disables like and worth and uses no
		// report type. Any other code shows commenting and the more menu and uses the user report
		// type. Only the last two branches set commentCount from the listing.
		if ("3".equals(publisher.getRelationship())) {
			this.commentActionLayout.setVisibility(View.GONE);
			this.commentHeaderDivider.setVisibility(View.GONE);
			this.worthLayout.setVisibility(View.GONE);
			this.shareLayout.setVisibility(View.VISIBLE);
			this.moreLayout.setVisibility(View.GONE);
			reportType = ActionSheet.ReportType.ReportTypeCommodityOfficial;
		} else {
			// Disabling the layouts stops taps on the like and worth areas; the count is still
			// refreshed from the listing.
			if ("4".equals(publisher.getRelationship())) {
				this.shareLayout.setVisibility(View.VISIBLE);
				this.moreLayout.setVisibility(View.GONE);

				// 去掉点赞功能
				worthLayout.setEnabled(false);
				likeLayout.setEnabled(false);
				commentCount = commodity.getCommentCount();
				sendBackgroundStatus();
				reportType = ActionSheet.ReportType.ReportTypeNone;
			} else {
				// Default branch for any relationship other than "3" or "4".
				this.commentActionLayout.setVisibility(View.VISIBLE);
				this.shareLayout.setVisibility(View.GONE);
				this.moreLayout.setVisibility(View.VISIBLE);
				commentCount = commodity.getCommentCount();
				sendBackgroundStatus();
				reportType = ActionSheet.ReportType.ReportTypeCommodityUser;
			}
		}

		// The report menu is rebuilt on each detail response, with the report type chosen above.
		this.reportMenu = new ActionSheet(this, this.getLayoutInflater(), reportType, new SeekDetailReportMenuListener(this));
	}

	/** 发表评论到服务器事件处理 */
	public void onEvent(CommentResponse commentObj) {
		// Handles a posted comment: a null comment only hides the progress dialog and leaves the
		// input untouched.
		hideProgressDialog();
		Comment comment = commentObj.getComment();
		// The new comment goes to index 0, so the newest comment is listed first, and the count
		// goes up by one.
		if (comment != null) {
			comments.add(0, comment);
			commentAdapter.notifyDataSetChanged();
			commentCount++;
			sendBackgroundStatus();

			CommodityComment commodityComment = new CommodityComment();
			// Reads the input text before clearCommentInput empties it; swapping these two steps
			// would store an empty comment text in the saved message.
			commodityComment.setCommentContent(commentEditText.getText().toString());
			commodityComment.setCommentUserNickname(comment.getUserNickname());
			commodityComment.setCommodityId(commodity.getCommodityId());
			if (commodity.getImageList().size() > 0) commodityComment.setCommodityPic(commodity.getImageList().get(0));
			commodityComment.setCommodityTitle(commodity.getTitle());
			commodityComment.setRelationship(publisher.getRelationship());
			commodityComment.setCommentUserAvatar(comment.getUserAvatar());
			commodityComment.setType(CommodityComment.CommodityType.CommodityTypeBuy.getCode());
			// Saves a local system message describing the comment, with the listing's first image
			// if it has one, its title, the publisher's relationship code and the commenter's
			// nickname and avatar.
			ImMessageUtil.saveReceivedMessage(new SysMessage("3",
					"system_comment", "10300",
					"宝贝评论", "", commodityComment), this);
			// Resets the input bar and keyboard, then scrolls to list position 2, the same
			// position appendComments uses to show the comments.
			clearCommentInput();
			commentListView.setSelection(2);
		}
	}

	/** 刷新评论计数 */
	private void sendBackgroundStatus() {
		// Writes commentCount into the action-bar label through the like-count formatter and shows
		// the comment title row only when the count is above zero. For example, deleting the last
		// comment takes the count from 1 to 0 and hides the row.
		String commentText = TextFormatter.formatLikeCount(this.commentCount);
		commentCountText.setText(commentText);
		if (commentCount > 0) {
			commentHeaderDivider.setVisibility(View.VISIBLE);
		} else {
			commentHeaderDivider.setVisibility(View.GONE);
		}
	}

	/** 添加评论 */
	private void appendComments(List<Comment> commentList) {
		// A null list is ignored; otherwise the comments are appended and the adapter refreshed.
		if (commentList != null) {
			Logger.log("comment detail comment size:" + commentList.size());
			comments.addAll(commentList);
			commentAdapter.notifyDataSetChanged();
			// The intent extra INTENT_KEY_SHOW_COMMENT, which defaults to false, decides whether
			// to scroll straight to position 2 after loading.
			boolean scroll2Comment = getIntent().getBooleanExtra("INTENT_KEY_SHOW_COMMENT", false);
			Logger.log("comment detail scroll2Comment:" + scroll2Comment);
			if (scroll2Comment) {
				commentListView.setSelection(2);
			}
		}
	}

	/** 填充单品信息 */
	private void bindCommodityInfo(Album album) {

		// Rebinds the header from an edited album returned with request code 10. The indicator
		// calls a() when there are fewer than two images and no video, and b() otherwise. A new
		// pager adapter replaces the old one before the images and video path are set.
		if (album.getSortedImages().size() < 2 && StringUtils.isBlank(commodity.getVideoUrl())) {
			photoIndicator.a();
		} else photoIndicator.b();
		// A fresh adapter is created and attached each time this runs, so the pager starts from
		// the new image list.
		photoAdapter = new ImagePagerAdapter(this, getLayoutInflater());
		photoPager.setAdapter(photoAdapter);
		photoAdapter.setImageUrls(album.getSortedImages());
		photoAdapter.setVideoPath(album.getCoverImage());
		photoAdapter.notifyDataSetChanged();

		publishTimeText.setText(TimeUtils.formatRelativeTime(commodity.getPublishTime()));

		// The album's place and mood values go into the title and price text views as they stand.
		detailTitleText.setText(album.getPlace());
		priceText.setText(album.getMood());

		// When the album reports private, the verified icon shows. Otherwise the icon and the
		// photo container are both hidden. The seller badge is always hidden.
		if (album.isPrivate()) {
			verifiedIcon.setVisibility(View.VISIBLE);
		} else {
			verifiedIcon.setVisibility(View.GONE);
			this.photoContainer.setVisibility(View.GONE);
		}
		sellerBadge.setVisibility(View.GONE);

		// The like and worth checkboxes are checked when the user store already holds the album's
		// share-image key. The counts are formatted with that flag, so the label can reflect the
		// user's own vote.
		boolean userLiked = UserInfoStore.getInstance(getApplicationContext()).containsLike(album.getShareImage());
		if (userLiked) likeCheckBox.setChecked(true);
		likeCountText.setText(TextFormatter.formatLikeCount(commodity.getCollectedCount(), userLiked));

		// Same lookup as the like state, using the worth set of the user store.
		boolean userWorth = UserInfoStore.getInstance(getApplicationContext()).containsWorth(album.getShareImage());
		if (userWorth) worthCheckBox.setChecked(true);
		worthCountText.setText(TextFormatter.formatLikeCount(commodity.getWorthCount(), userWorth));

		descriptionText.setText(album.getShareTitle());

		// A blank postcode hides the whole location row, not just its text.
		if (StringUtils.isNotBlank(album.getPostcode())) {
			locationText.setText(album.getPostcode());
		} else {
			locationLayout.setVisibility(View.GONE);
		}

	}

	/** 用宝贝详情刷新头部 */
	private void applyBackgroundViewStyle() {
		// Does nothing until a listing has been received. Pictures are hidden when the image list
		// is empty. Otherwise the existing pager adapter gets the images and video URL.
		if (this.commodity != null) {
			if (commodity.getImageList().size() < 2 && StringUtils.isBlank(commodity.getVideoUrl())) {
				photoIndicator.a();
			} else photoIndicator.b();
			// With zero images the whole picture area is hidden, so the indicator state set above
			// is not visible.
			if (this.commodity == null || this.commodity.getImageList().size() == 0) {
				pictureLayout.setVisibility(View.GONE);
			} else {
				pictureLayout.setVisibility(View.VISIBLE);
				photoAdapter.setImageUrls(this.commodity.getImageList());
				photoAdapter.setVideoPath(this.commodity.getVideoUrl());
				photoAdapter.notifyDataSetChanged();
			}

			publishTimeText.setText(TimeUtils.formatRelativeTime(commodity.getPublishTime()));

			descriptionText.setText(commodity.getDescription());

			// A blank location hides the location row; a later non-blank value does not show it
			// again here.
			if (StringUtils.isNotBlank(this.commodity.getLocation())) {
				locationText.setText(this.commodity.getLocation());
			} else {
				locationLayout.setVisibility(View.GONE);
			}
		}

	}

	/** 创建元素 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initHeaderViews, which looks up action-bar views in the
		// activity layout as well as in the inflated header.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_detail);

		// Animations and views are built before any request is sent, because the response handlers
		// write straight into these fields.
		this.initAnimations();

		initHeaderViews();

		// The commodity id and relationship come from intent extras; requestRelationship sends
		// nothing unless both are present.
		Intent intent = getIntent();
		this.commodityId = intent.getStringExtra("INTENT_KEY_COMMODITY_ID");
		this.relationship = intent.getStringExtra("INTENT_KEY_RELATIONSHIP");

		Logger.log("GoodsDetail commodityID:" + this.commodityId + " relationShip:" + this.relationship);

		// The local data store is fetched here and reset again on every onStart.
		reportStore = LocalDataManager.getInstance(getApplicationContext());

		// Set before the two requests go out, so each response handler's decrement counts against
		// a full total.
		pendingRequestCount = 2;

		// Sends the listing-detail request, then the similar-listings request.
		requestRelationship();

		requestCommodityDetail();

		imageOptions = ImageLoader.getAvatarOptions();

		socialService = ShareHelper.getSocialService();

		// Builds the comment channel key from the same commodity id extra and marks its stored
		// state as read (1); an SQLException is only printed, and the screen keeps loading.
		try {
			commentChannelId = "system_comment_"
					+ (String) (getIntent().getSerializableExtra("INTENT_KEY_COMMODITY_ID"));
			ChatDatabase.getInstance().updateReadState(commentChannelId, 1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, not only the first start.
		reportStore.resetStore();
	}

	/** 分享授权回调与编辑结果处理 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent skips everything, including the sharing sign-on callback.
		if (data != null) {
			// Forwards the result to the sharing service's sign-on handler for this request code,
			// when it has one, before the edit results are checked.
			UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			// Request code 9 replaces commodity with the edited one from the extra and clears the
			// photo container. Request code 10 copies the album fields into the current commodity
			// and rebinds the header from the album.
			if (requestCode == 9) {
				photoContainer.removeAllViews();
				commodity = (Commodity) data.getSerializableExtra("INTENT_KEY_EDIT_TAG");

			} else if (requestCode == 10) {
				// The album values are stored in commodity as they come, for example the cover
				// image as the video URL and the timestamp as the audio duration.
				Album album = (Album) data.getSerializableExtra("INTENT_KEY_COMMODITY_INFO");

				commodity.setImageList(album.getSortedImages());
				commodity.setVideoUrl(album.getCoverImage());
				commodity.setAudioDuration(album.getTimestamp());
				commodity.setAudioUrl(album.getShareText());
				commodity.setTitle(album.getShareUrl());
				commodity.setDescription(album.getShareTitle());
				commodity.setPrice(album.getPlace());
				commodity.setOriginalPrice(album.getMood());
				commodity.setNewLevel(album.isPrivate());
				bindCommodityInfo(album);
			}
		}
	}

	@Override
	protected void onPause() {
		// Hides the soft keyboard before the base pause runs, so it does not stay open over the
		// next screen.
		hideKeyboard();
		super.onPause();
	}

	/** 填充发布者信息 */
	private void bindPublisher(FriendRelation publisher) {
		// A null publisher leaves all publisher views as inflated and leaves this.publisher
		// unchanged.
		if (publisher != null) {
			this.publisher = publisher;
			// Tapping the avatar opens friend details only when the publisher is not the logged-in
			// user.
			if (!this.publisher.getTargetUserId().equals(
					UserInfoStore.getInstance(getApplicationContext()).getUserId())) {
				publisherAvatar.setOnClickListener(new SeekDetailFriendsClickListener(this));
			}

			// Code "3" loads the avatar with default image options; every other code uses the
			// avatar options set in onCreate.
			if ("3".equals(this.publisher.getRelationship())) {
				ImageLoader.displayImage(publisher.getAvatar(), publisherAvatar);
			} else ImageLoader.displayImage(publisher.getAvatar(), publisherAvatar, imageOptions);

			publisherName.setText(publisher.getDisplayName());
			UserInfo.setRelationIcon(relationshipIcon, publisher.getRelationship());
			// For any code except "4", the message button and relationship icon show, and like and
			// worth follow login state. When logged in, tapping their layouts toggles them; when
			// logged out, both checkboxes are disabled.
			if (!"4".equals(publisher.getRelationship())) {
				messageButton.setVisibility(View.VISIBLE);
				relationshipIcon.setVisibility(View.VISIBLE);

				// Phone visibility set here is overwritten below, where the cell-number check
				// decides the final state.
				if ("0".equals(publisher.getRelationship())) {
					phoneButton.setVisibility(View.VISIBLE);
				} else phoneButton.setVisibility(View.GONE);

				// The login check is made each time the publisher is bound.
				if (!UserInfoStore.getInstance(getApplicationContext()).isLoggedIn()) {
					likeCheckBox.setEnabled(false);
					worthCheckBox.setEnabled(false);
				} else {
					likeCheckBox.setEnabled(true);
					worthCheckBox.setEnabled(true);
					likeLayout.setOnClickListener(new SeekDetailCheckToggleListener(this));
					worthLayout.setOnClickListener(new SeekDetailSecondCheckToggleListener(this));
				}
			} else {
				// Code "4" hides messaging, phone and relationship icon, shows the menu button and
				// disables the like checkbox.
				messageButton.setVisibility(View.GONE);
				phoneButton.setVisibility(View.GONE);
				relationshipIcon.setVisibility(View.GONE);
				menuButton.setVisibility(View.VISIBLE);
				likeCheckBox.setEnabled(false);
			}
			// A non-blank cell number shows the phone button and a blank one hides it, whatever
			// the relationship code.
			phoneNumber = publisher.getCellNo();
			if (StringUtils.isNotBlank(phoneNumber)) {
				phoneButton.setVisibility(View.VISIBLE);
			} else {
				phoneButton.setVisibility(View.GONE);
			}

			// With common friends, the grid is sized to one column per friend. For example, 3
			// friends give a width of 3 × (75 + 9) dp converted to pixels. With none, the label,
			// grid and divider are hidden.
			List commonFriendList = publisher.getFriendInfoList();
			if (commonFriendList != null && commonFriendList.size() > 0) {
				// dpToPx converts density-independent sizes into the pixel values that layout
				// params and GridView expect.
				int itemWidth = ViewUtils.dpToPx(75.0F);
				int verticalSpacing = ViewUtils.dpToPx(9.0F);
				int width = commonFriendList.size() * (itemWidth + verticalSpacing);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				friendGrid.setLayoutParams(params);
				friendGrid.setColumnWidth(itemWidth);
				friendGrid.setHorizontalSpacing(verticalSpacing);
				friendGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				friendGrid.setNumColumns(commonFriendList.size());
				friendGrid.setSelector(R.color.transparent);
				Logger.log("Goodsdetail friend count:" + commonFriendList.size());
				// The scroll view is narrowed to the grid width only when it is already wider. If
				// it has not been laid out yet, getWidth returns 0 and it is left as is.
				if (friendScrollView.getWidth() > width) {
					ViewGroup.LayoutParams params2 = friendScrollView.getLayoutParams();
					params2.width = width;
					friendScrollView.setLayoutParams(params2);
				}

				FriendAvatarAdapter friendAvatarAdapter = new FriendAvatarAdapter(this,
						commonFriendList);
				friendGrid.setAdapter(friendAvatarAdapter);
				friendGrid.setOnItemClickListener(new SeekDetailFriendItemClickListener(this));
			} else {
				friendLabelLayout.setVisibility(View.GONE);
				friendGrid.setVisibility(View.GONE);
				headerDivider.setVisibility(View.GONE);
			}
		}
	}

	/** 初始化动画 */
	private void initAnimations() {
		// Both sets share their interpolator (the true argument). Show slides up from half its own
		// height while fading in; hide fades out while sliding down half its height. Each part
		// takes 150 ms.
		this.showBubbleAnimation = new AnimationSet(true);
		this.hideBubbleAnimation = new AnimationSet(true);
		hideBubbleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		showBubbleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1.0F);
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 1.0F);
		// Y runs from 0.5 to 0.0 of the view's own height, so the bubble rises into place.
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF,
				0.5F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
		TranslateAnimation translateAnimation2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF,
				0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.5F);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
		// All parts run for the same 150 ms, so each set's translate and fade finish together.
		translateAnimation.setDuration(150L);
		translateAnimation2.setDuration(150L);
		scaleAnimation.setDuration(150L);
		scaleAnimation2.setDuration(150L);
		alphaAnimation.setDuration(150L);
		alphaAnimation2.setDuration(150L);
		// Only the translate and alpha parts are added to the sets.
		showBubbleAnimation.addAnimation(translateAnimation);
		showBubbleAnimation.addAnimation(alphaAnimation);
		hideBubbleAnimation.addAnimation(alphaAnimation2);
		hideBubbleAnimation.addAnimation(translateAnimation2);
	}

	/** 初始化头 */
	private void initHeaderViews() {

		// The share menu dialog is created up front and reused.
		this.shareMenu = new CommentDialog(this, new SeekDetailChatReportListener(this));

		// ---------- header开始 ----------
		headerView = LayoutInflater.from(this).inflate(R.layout.headerview_seek_detail, null);

		RelativeLayout headerBg = (RelativeLayout) headerView.findViewById(R.id.rl_seek_detail_header_bg);
		ViewUtils.applyBackground(headerBg);

		// ---------------------------- 更多相似寻宝 ---------------------------------------------
		moreSimilarButton = (Button) headerView.findViewById(R.id.btn_more_similar_commodity);
		// The more-similar button and the similar-list block each get their own click listener.
		moreSimilarButton.setOnClickListener(new SeekDetailActionClickListener2(this));
		// 相似交易列表
		similarListLayout = (LinearLayout) headerView.findViewById(R.id.ll_similar_goodslist);
		similarLayout1 = (RelativeLayout) headerView.findViewById(R.id.rl_similar_goods1_bg);
		similarLayout2 = (RelativeLayout) headerView.findViewById(R.id.rl_similar_goods2_bg);
		similarLayout3 = (RelativeLayout) headerView.findViewById(R.id.rl_similar_goods3_bg);
		similarImage1 = (ImageView) headerView.findViewById(R.id.iv_similar_goodsimg1);
		similarImage2 = (ImageView) headerView.findViewById(R.id.iv_similar_goodsimg2);
		similarImage3 = (ImageView) headerView.findViewById(R.id.iv_similar_goodsimg3);
		similarOriginalPrice1 = (TextView) headerView
				.findViewById(R.id.tv_similar_original_price1);
		similarOriginalPrice2 = (TextView) headerView
				.findViewById(R.id.tv_similar_original_price2);
		similarOriginalPrice3 = (TextView) headerView
				.findViewById(R.id.tv_similar_original_price3);
		similarPrice1 = (TextView) headerView.findViewById(R.id.tv_similar_price1);
		similarPrice2 = (TextView) headerView.findViewById(R.id.tv_similar_price2);
		similarPrice3 = (TextView) headerView.findViewById(R.id.tv_similar_price3);

		// Grouping the three slots into arrays in a fixed order lets the similar-listings handler
		// index them by position.
		similarItemLayouts = new RelativeLayout[] { similarLayout1, similarLayout2, similarLayout3 };
		similarPrices = new TextView[] { similarPrice1, similarPrice2, similarPrice3 };
		similarImages = new ImageView[] { similarImage1, similarImage2, similarImage3 };
		similarOriginalPrices = new TextView[] { similarOriginalPrice1, similarOriginalPrice2,
				similarOriginalPrice3 };
		// ---------------------------- end 更多相似寻宝 ---------------------------------------------

		similarListLayout.setOnClickListener(new SeekDetailActionClickListener(this));

		pictureLayout = (RelativeLayout) headerView.findViewById(R.id.rl_seek_detail_picture);
		discountTag = (ImageView) headerView.findViewById(R.id.iv_commodity_tag_discount);
		detailTitleText = (TextView) headerView.findViewById(R.id.tv_seek_detail_price);
		priceText = (TextView) headerView.findViewById(R.id.tv_seek_detail_original_price);
		photoContainer = (LinearLayout) headerView.findViewById(R.id.ll_seek_detail_tag_bg);
		verifiedIcon = (ImageView) headerView.findViewById(R.id.iv_seek_detail_tag_new);
		sellerBadge = (ImageView) headerView.findViewById(R.id.iv_seek_detail_tag_recommend);

		// The back button, like, worth, more, share, phone, message and menu controls come from
		// the activity layout through this.findViewById; the rest come from the inflated header.
		backButton = (Button) findViewById(R.id.btn_seek_detail_back);
		backButton.setOnClickListener(new CloseClickListener(this));

		headerDivider = headerView.findViewById(R.id.v_divider_under_userinfo);

		// The pager gets an adapter here so the indicator can attach; bindCommodityInfo may later
		// replace that adapter.
		photoPager = (ViewPager) headerView.findViewById(R.id.vp_seek_detail_picture);
		photoAdapter = new ImagePagerAdapter(this, getLayoutInflater());
		photoPager.setAdapter(photoAdapter);
		photoIndicator = (CirclePageIndicator) headerView
				.findViewById(R.id.cpi_seek_detail_picture_indicator);
		photoIndicator.setViewPager(photoPager);

		soldIcon = (ImageView) this.headerView.findViewById(R.id.iv_seek_detail_sold);
		
		friendGrid = (GridView) this.headerView.findViewById(R.id.gv_seek_detail_friends);

		commentHeaderDivider = (View) this.headerView
				.findViewById(R.id.rl_seek_detail_header_comment_title);

		publisherAvatar = (ImageView) this.headerView.findViewById(R.id.iv_seek_detail_avatar);
		publisherName = (TextView) this.headerView.findViewById(R.id.tv_seek_detail_username);
		publishTimeText = (TextView) this.headerView.findViewById(R.id.tv_seek_detail_publish_time);
		descriptionText = (TextView) this.headerView.findViewById(R.id.tv_seek_detail_description);
		locationText = (TextView) this.headerView.findViewById(R.id.tv_seek_detail_location);
		locationLayout = (LinearLayout) this.headerView
				.findViewById(R.id.ll_seek_detail_location_bg);
		relationshipIcon = (ImageView) this.headerView
				.findViewById(R.id.iv_seek_detail_relationship);
		// 联系人标签
		friendLabelLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_common_friend_label);

		// These action-bar views are read by bindCommodityInfo and bindPublisher, so this lookup
		// must run first.
		likeCountText = (TextView) this.findViewById(R.id.tv_seek_detail_action_lick_count);
		likeCheckBox = (CheckBox) this.findViewById(R.id.cb_seek_detail_action_collected);
		likeLayout = (LinearLayout) this.findViewById(R.id.ll_seek_detail_action_collected);

		worthCountText = (TextView) this.findViewById(R.id.tv_seek_detail_action_worth_count);
		worthCheckBox = (CheckBox) this.findViewById(R.id.cb_seek_detail_action_worth);
		worthLayout = (LinearLayout) this.findViewById(R.id.ll_seek_detail_action_worth);

		// 更多
		moreLayout = (LinearLayout) this.findViewById(R.id.ll_seek_detail_action_more_bg);
		// The more area and the share area each get their own click listener; the relationship
		// logic in the detail handler decides which one is visible.
		moreLayout.setOnClickListener(new ShowPopupClickListener(this));

		// 分享
		shareLayout = (LinearLayout) this.findViewById(R.id.ll_seek_detail_action_share_bg);
		shareLayout.setOnClickListener(new ReportClickListener(this));

		// 拨号button
		phoneButton = (Button) this.findViewById(R.id.btn_seek_detail_action_phone);
		phoneButton.setOnClickListener(new CallPhoneClickListener(this));

		// messageButton
		messageButton = (Button) this.findViewById(R.id.btn_seek_detail_action_message);
		messageButton.setOnClickListener(new ChatClickListener(this));

		friendScrollView = (HorizontalScrollView) this.headerView
				.findViewById(R.id.hsv_seek_detail_friend);
		friendScrollView.setOnTouchListener(new CommentTouchListener(this));

		menuButton = (Button) this.findViewById(R.id.btn_seek_detail_menu);
		menuButton.setOnClickListener(new RefreshClickListener(this));

		// ---------- header结束 ----------
		initCommentViews();
	}

	/** 初始化商品评论 */
	private void initCommentViews() {
		// ---------- footer开始 ----------
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_load_more_comment, null);

		// The footer row is the load-more control; tapping anywhere on its background sends the
		// next request through its listener.
		RelativeLayout footerBg = (RelativeLayout) this.footerView
				.findViewById(R.id.rl_footer_load_more_comment_bg);
		ViewUtils.applyBackground(footerBg);
		// The footer is not added here; the response handlers add or remove it based on the
		// comment cursor.
		footerBg.setOnClickListener(new SendRequestClickListener(this));

		// ---------- footer结束 ----------

		// ---------- content开始 ----------
		commentPullList = (PullToRefreshListView) findViewById(R.id.ptrlv_seek_detail_comment_list);
		// Header and footer go on the inner ListView, while the adapter is set through the
		// pull-to-refresh wrapper.
		commentListView = commentPullList.getRefreshableView();
		// The header must be added before the adapter is set below.
		commentListView.addHeaderView(headerView);

		// The adapter is built over the comments list; handlers change that list and then call
		// notifyDataSetChanged.
		commentAdapter = new CommentListAdapter(getLayoutInflater(), comments, this);
		commentPullList.setAdapter(commentAdapter);
		// Pull-to-refresh is turned off, so paging happens only through the footer.
		commentPullList.setMode(PullToRefreshBase.Mode.DISABLED);
		commentListView.setOnItemClickListener(new CommentItemClickListener(this));
		commentListView.setOnItemLongClickListener(new CommentItemLongClickListener(this));
		// ---------- content结束 ----------

		// ---------- 输入层开始 ----------
		commentInputLayout = (LinearLayout) findViewById(R.id.ll_seek_detail_send_message_bg);
		commentEditText = (EditText) findViewById(R.id.et_seek_detail_message_content);
		sendButton = (Button) findViewById(R.id.btn_seek_detail_message_send);
		sendButton.setOnClickListener(new SendCommentClickListener(this));
		cancelButton = (Button) this.findViewById(R.id.btn_seek_detail_message_cancel);
		cancelButton.setOnClickListener(new HideCommentClickListener(this));

		// ---------- 输入层结束 ----------

		// ---------- 评论按钮开始 ----------
		commentActionLayout = (LinearLayout) this.findViewById(R.id.ll_seek_detail_action_comment);
		commentActionLayout.setOnClickListener(new ShowCommentInputClickListener(this));
		commentCountText = (TextView) this.findViewById(R.id.tv_seek_detail_action_comment);
		// ---------- 评论按钮结束 ----------
	}

	/** 隐藏输入法 */
	final void hideKeyboard() {
		// Uses the input field's window token; this runs from onPause and clearCommentInput
		// whether or not the keyboard is open.
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
	}

	/** 显示输入法 */
	final void showKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// Flag 0x01 is InputMethodManager.SHOW_IMPLICIT.
		inputManager.showSoftInput(commentEditText, 0x01);
	}

	/** 删除评论 */
	void deleteComment(Comment commentObject) {
		// Sends a delete request for the given comment of the current listing. The reply handler
		// removes pendingDeleteComment, so that field must hold this comment for the list to
		// update. Transport errors are only printed.
		CommentDeleteRequest commentDeleteRequest = new CommentDeleteRequest(commodity.getCommodityId(),
				commentObject.getCommentId(), getApplicationContext());
		try {
			ResponseListener responseListener = RequestManager
					.getInstance().createTransport(getApplicationContext());
			// The request is handed to the transport; the result comes back later through
			// onEvent(GenericResponseD).
			responseListener.onResponse(commentDeleteRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 清空输入 */
	final void clearCommentInput() {
		// Empties the text and hint, drops the reply target so the next comment is not a reply,
		// hides the input bar and closes the keyboard.
		commentEditText.setText("");
		commentEditText.setHint("");
		replyTarget = null;
		commentInputLayout.setVisibility(View.GONE);
		hideKeyboard();
	}

	/** 发送评论 */
	final void showToast(String content) {
		// Sends the given text as a comment on the current listing. With a reply target it carries
		// that comment author's user id; otherwise the id is empty.
		String userId = "";
		if (replyTarget != null) {
			userId = replyTarget.getUserId();
		}

		// The response arrives at onEvent(CommentResponse); failures here are only printed.
		CommentAddRequest commentRequest = new CommentAddRequest(commodity.getCommodityId(), userId,
				content, getApplicationContext());
		try {
			ResponseListener responseListener = RequestManager.getInstance().createTransport(getApplicationContext());
			responseListener.onResponse(commentRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 编辑商品 */
	final void showEditDialog() {
		// Builds the owner's edit sheet. The share and off-shelf rows are hidden, leaving edit,
		// delete and cancel. Tapping the dim background or cancel closes it.
		Dialog dialoggoodsedit = new Dialog(this, R.style.VideoPlayActivity);
		dialoggoodsedit.setContentView(R.layout.dialog_edit_commodity);
		RelativeLayout rlBg = (RelativeLayout) dialoggoodsedit
				.findViewById(R.id.rl_dialog_edit_commodity_bg);
		ViewUtils.applyBackground(rlBg);

		TextView shareText = (TextView) dialoggoodsedit.findViewById(R.id.tv_dialog_edit_share);
		TextView deleteText = (TextView) dialoggoodsedit.findViewById(R.id.tv_dialog_edit_delete);

		dialoggoodsedit.setCancelable(true);
		dialoggoodsedit.show();

		// Window attributes are changed after show(), so the dialog window exists when its width
		// is set to the display width.
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialoggoodsedit.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialoggoodsedit.getWindow().setAttributes(lp);
		rlBg.setOnClickListener(new SeekDetailCancelClickListener(this, dialoggoodsedit));

		View cancelLogoutButton = dialoggoodsedit
				.findViewById(R.id.tv_dialog_edit_cancel);
		cancelLogoutButton.setOnClickListener(new SeekDetailCloseClickListener(this, dialoggoodsedit));

		// The share row is hidden, so the share text set at the end is not visible in this sheet.
		dialoggoodsedit.findViewById(R.id.ll_dialog_edit_share).setVisibility(
				View.GONE);

		dialoggoodsedit.findViewById(R.id.ll_dialog_edit_edit).setOnClickListener(
				new SeekDetailEditClickListener(this, dialoggoodsedit));

		View offShelf = dialoggoodsedit.findViewById(R.id.ll_dialog_edit_sold);
		offShelf.setOnClickListener(new SeekDetailOffShelfClickListener(this, dialoggoodsedit));

		dialoggoodsedit.findViewById(R.id.ll_dialog_edit_delete).setOnClickListener(
				new SeekDetailDeleteClickListener(this, dialoggoodsedit));
		// Off-shelf gets a listener above but is then hidden.
		offShelf.setVisibility(View.GONE);
		shareText.setText("转发求购");
		deleteText.setText("删除求购");
	}

	/** 显示删除或下架确认对话框 */
	void showOwnerActionDialog(boolean isDeleting) {
		// isDeleting picks the delete title and message, otherwise the sold ones. The same flag
		// goes to the confirm listener, so one dialog serves both actions.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		if (isDeleting) {
			alertDialogBuilder.setTitle(R.string.mine_dialog_title_delete);
			alertDialogBuilder.setMessage(R.string.mine_dialog_notice_delete);
		} else {
			alertDialogBuilder.setTitle(R.string.mine_dialog_title_sold);
			alertDialogBuilder.setMessage(R.string.mine_dialog_notice_sold);
		}

		// Confirm passes isDeleting on; cancel uses a separate dismiss listener.
		alertDialogBuilder.setPositiveButton(R.string.mine_dialog_confirm,
				new SeekDetailConfirmListener(this, isDeleting));
		alertDialogBuilder.setNegativeButton(R.string.mine_dialog_cancel, new SeekDetailDismissListener(this));
		alertDialogBuilder.show();
	}

	/** 发起请求（获得宝贝详情） */
	private void requestRelationship() {
		// Sends the detail request only when both the commodity id and relationship extras are
		// set; errors are only printed.
		if (this.commodityId != null && this.relationship != null) {
			try {
				ResponseListener responseListener = RequestManager
						.getInstance().createTransport(getApplicationContext());
				GoodsDetailRequest request = new GoodsDetailRequest(getApplicationContext(),
						this.commodityId, this.relationship);
				responseListener.onResponse(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 显示气泡 */
	final void showBubble(View view, String content) {

		// The bubble views are found the first time this runs and cached in their fields.
		if (bubbleLayout == null)
			bubbleLayout = (RelativeLayout) findViewById(R.id.rl_seek_detail_bubble);

		if (bubbleArrow == null)
			bubbleArrow = findViewById(R.id.v_seek_detail_bubble_triangle);

		if (bubbleText == null)
			bubbleText = (TextView) findViewById(R.id.tv_seek_detail_bubble);

		// The show animation runs only when the bubble is hidden, so repeated taps move and update
		// the text without replaying the animation.
		if (bubbleLayout.getVisibility() != View.VISIBLE) {
			bubbleLayout.setVisibility(View.VISIBLE);
			bubbleLayout.startAnimation(this.showBubbleAnimation);
		}

		// The anchor's screen x and width are what the arrow and text are centred on.
		final int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int anchorWidth = view.getWidth();

		bubbleText.setText(content);

		// 计算箭头
		int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED gives each view its natural width, which calcBubbleOffset
		// needs to centre it.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		bubbleArrow.measure(measureSpec, spec);
		// The arrow and text are positioned separately with the same anchor, so both centre on it
		// even though their widths differ.
		int arrowX = calcBubbleOffset(x, bubbleArrow.getMeasuredWidth(), anchorWidth);
		bubbleArrow.setX(arrowX);

		// 计算文字
		bubbleText.measure(measureSpec, spec);
		int offsetX = calcBubbleOffset(x, bubbleText.getMeasuredWidth(), anchorWidth);
		bubbleText.setX(offsetX);

		// 自动隐藏
		handler = new SeekDetailMessageHandler(this);
		// A new handler and timer are made on every call, and the task is scheduled to run one
		// second later.
		hideTimer = new Timer();
		this.hideTimer.schedule(new SeekDetailRefreshTimerTask(this), 1000L);

	}

	/** 隐藏气泡 */
	final void hideBubble() {
		// Runs the hide animation and hides the bubble only when it is showing; bubblePosition is
		// reset to -1 either way.
		if (bubbleLayout != null && bubbleLayout.getVisibility() == View.VISIBLE) {
			bubbleLayout.startAnimation(this.hideBubbleAnimation);
			bubbleLayout.setVisibility(View.GONE);
		}
		bubblePosition = -1;
	}

	/** 计算气泡偏移量 */
	private int calcBubbleOffset(int x, int contentWidth, int width) {
		// Centres content of width contentWidth on an anchor at x with the given width, then keeps
		// it on screen. Example on a 1080 px screen: x = 1000, width = 60, content = 200 gives
		// 930; 1080 − 930 − 200 = −50, so the result is 930 − 50 − 20 = 860. With x = 0, width =
		// 40, content = 200, the start is −80, the right side fits, and the result becomes 20.
		int gap = 20;
		int distance = ViewUtils.getScreenWidth();
		int result = (width - contentWidth) / 2 + x;
		int leftSpace = distance - result - contentWidth;
		// Right overflow is checked first; when the content is wider than the screen the result
		// can still be negative, because the left-edge check is in the else branch.
		if (leftSpace <= 0) {
			result = result + leftSpace - gap;
		} else if (result <= 0) {
			result = gap;
		}
		return result;
	}

	/** 请求相似求购 */
	private void requestCommodityDetail() {
		// Sends the similar-listings request for the current commodity id; its response goes to
		// onEvent(CommodityOnlyListResponse). Errors are only printed.
		try {
			ResponseListener responseListener = RequestManager.getInstance().createTransport(getApplicationContext());
			RecommendSimpleRequest request = new RecommendSimpleRequest(getApplicationContext());
			request.setCommodityId(this.commodityId);
			responseListener.onResponse(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 其它物品 */
	final void openRecommendCommodities() {
		// Opens the similar-listings screen for this commodity with the recommend type
		// "RECOMMEND_TYPE_SEEK".
		Intent intent = new Intent(this, RecommendCommoditiesActivity.class);
		intent.putExtra("INTENT_KEY_COMMODITY_ID", this.commodityId);
		intent.putExtra("INTENT_KEY_RECOMMEND_TYPE",
				"RECOMMEND_TYPE_SEEK");
		this.startActivity(intent);
	}

}
