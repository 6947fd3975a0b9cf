/*
 * Shows the user's profile header above a pull-to-refresh grid with three tabs: goods on sale,
 * sold goods and liked goods. Each tab is paged by a string token, where "-1" means there is no
 * further page. Requests go out through RequestManager transports, and replies come back through
 * the onEvent overloads, chosen by response type. One handler per tab replaces that tab's list and
 * count with a first page; another appends a later page. Every count and tab style is written to
 * two copies of the tab bar: one inside the grid's header view and one found in the host
 * activity's layout. onActivityCreated must bind all of these views before any reply arrives,
 * because every handler writes to them and to pullToRefreshGrid.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.covers.MineCoverActivity;
import cn.lorvarex.holidaymarket.activities.search.GoodsListAdapter;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.response.BaseApiRequest;
import cn.lorvarex.holidaymarket.response.CommodityInfoBatchResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoFeedResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoPageResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoWindowResponse;
import cn.lorvarex.holidaymarket.response.HolidaySlideResponse;
import cn.lorvarex.holidaymarket.response.MoreLikeGoodsRequest;
import cn.lorvarex.holidaymarket.response.MoreSellGoodsRequest;
import cn.lorvarex.holidaymarket.response.MoreSoldGoodsRequest;
import cn.lorvarex.holidaymarket.response.MyLikeGoodsRequest;
import cn.lorvarex.holidaymarket.response.MySellGoodsRequest;
import cn.lorvarex.holidaymarket.response.MySoldGoodsRequest;
import cn.lorvarex.holidaymarket.response.PlainJsonResponse;
import cn.lorvarex.holidaymarket.util.EventTracker;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongViewCast") public class MineFragment extends BaseFragment {
	/**
	 * Tab indices held in currentTab and passed to switchTab; any other value matches no branch in
	 * the paging, request or styling methods.
	 */
	private static final int TAB_SELL = 0;
	private static final int TAB_SOLD = 1;
	private static final int TAB_LIKE = 2;

	/**
	 * Kept from onCreateView so that bindHeaderViews and the adapters, which run later in
	 * onActivityCreated, can inflate with the same inflater.
	 */
	private LayoutInflater inflater;

	private PullToRefreshHeaderGridView pullToRefreshGrid;
	HeaderGridView headerGridView;

	private GoodsListAdapter marketAdapter;
	private MineCommodityAdapter soldAdapter;
	private MineCommodityAdapter likeAdapter;

	/**
	 * Null until the matching first-page handler stores a list; the append handlers call addAll on
	 * these lists, so a first page must arrive before a later one.
	 */
	private List<Commodity> sellList;
	private List<Commodity> soldList;
	private List<UserCommodityInfo> likeList;

	View headerView;
	private TextView sellCountText;
	private TextView sellText;
	private View sellUnderline;
	private TextView soldCountText;
	private TextView soldText;
	private View soldUnderline;
	private TextView likeCountText;
	private TextView likeText;
	private View likeUnderline;

	private TextView headerSellCountText;
	private TextView headerSellText;
	private View headerSellUnderline;
	private TextView headerSoldCountText;
	private TextView headerSoldText;
	private View headerSoldUnderline;
	private TextView headerLikeCountText;
	private TextView headerLikeText;
	private View headerLikeUnderline;
	private ImageView avatarImage;
	private TextView usernameText;
	private TextView signText;
	private DisplayImageOptions defaultImageOptions;
	private DisplayImageOptions avatarImageOptions;
	private UserInfoStore userManager;
	private ImageView titleImage;
	View headerBgView;

	/**
	 * Read by applyBackgroundStyle and requestCurrentTabData to choose which tab's requests to
	 * send; switchTab does not write it.
	 */
	int currentTab = TAB_SELL;
	/**
	 * Next-page tokens, one per tab; a reply handler overwrites each one even when its page is
	 * empty, and while a token is "-1" applyBackgroundStyle sends nothing for that tab.
	 */
	private String sellPage = "-1";
	private String soldPage = "-1";
	private String likePage = "-1";

	public MineFragment() {
		super(true, R.id.rl_mine_bg, "MinePage");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflating with a null parent drops the root element's layout_ attributes from the layout
		// file.
		View view = inflater.inflate(R.layout.page_mine, null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must be assigned before initListView, because bindHeaderViews reads the avatar URL
		// through userManager.
		userManager = UserInfoStore.getInstance(getActivity());

		this.defaultImageOptions = ImageLoader.getDefaultOptions();
		this.avatarImageOptions = ImageLoader.getAvatarOptions();

		// Needs getView(), which is already set because onCreateView runs first; it also needs the
		// activity layout to contain the copied tab bar that bindHeaderViews looks up.
		initListView();

		// Asks for the first page of goods on sale; a thrown exception is only printed, so the
		// grid keeps its empty on-sale adapter.
		try {
			RequestManager.getInstance().createTransport(getActivity())
					.onResponse(new MySellGoodsRequest(getActivity().getApplicationContext()));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override public void onPause() {
		// Ends any pull-to-refresh still running, so the indicator is not left spinning when the
		// fragment is paused.
		pullToRefreshGrid.onRefreshComplete();
		super.onPause();
	}

	/**
	 * Replaces the sold list and both sold counts with a first page; the token is stored before
	 * the null check, so a null list still changes paging while the old list and count stay.
	 */
	public void onEvent(CommodityInfoFeedResponse response) {
		this.soldPage = response.getNextCommodityIndex();
		List<Commodity> commodityList = response.getCommodities();
		if (commodityList != null) {
			setSoldCount(commodityList.size());
			this.soldList = commodityList;
		}
		pullToRefreshGrid.onRefreshComplete();
	}

	/**
	 * Rebuilds the liked-ID list in UserInfoStore from this first page: a page of 3 items stores
	 * those 3 IDs through setLikeList and shows a count of 3. Later pages add IDs one at a time
	 * instead.
	 */
	public void onEvent(PlainJsonResponse response) {
		this.likePage = response.getNextCommodityIndex();
		this.likeList = response.getBrowseItems();
		if (this.likeList != null) {
			List<String> likedCommoditys = new ArrayList<String>();
			for (UserCommodityInfo info : this.likeList) {
				likedCommoditys.add(info.getCommodity().getCommodityId());
			}
			UserInfoStore.getInstance(getActivity()).setLikeList(likedCommoditys);
			setLikeCount(this.likeList.size());
		}

		pullToRefreshGrid.onRefreshComplete();
	}

	/**
	 * Handles a first page of goods on sale: it replaces the list and count and attaches a new
	 * grid adapter built on that list.
	 */
	public void onEvent(CommodityInfoWindowResponse response) {
		sellPage = response.getNextCommodityIndex();
		this.sellList = response.getCommodities();
		if (this.sellList != null) {
			setSellCount(this.sellList.size());
			headerGridView.setAdapter(new MineCommodityAdapter(getActivity(), inflater, this.sellList,
					MineCommodityAdapter.MineCommodityType.MineCommodityTypeSell));
		}
		pullToRefreshGrid.onRefreshComplete();
		// Opens the cover screen only when the first on-sale page has at least one item and
		// AppPreferences still reports the cover as unplayed.
		if (this.sellList != null && this.sellList.size() > 0
				&& !AppPreferences.getInstance(getActivity()).isMineCoverPlayed()) {
			Intent intent = new Intent(getActivity(), MineCoverActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Appends a later sold page: with 10 items loaded and 5 arriving, the list holds 15 and both
	 * counts show 15. A null or empty page changes only the token.
	 */
	public void onEvent(CommodityInfoPageResponse response) {
		this.soldPage = response.getNextCommodityIndex();
		List<Commodity> tempList = response.getCommodities();
		if (tempList != null && tempList.size() > 0) {
			this.soldList.addAll(tempList);
			headerGridView.a();
			// The count is set to the total of all pages loaded so far.
			setSoldCount(this.soldList.size());
		}
		pullToRefreshGrid.onRefreshComplete();
	}

	/**
	 * Each liked ID on a later page is added to UserInfoStore, which keeps the stored likes in
	 * step with the pages loaded so far.
	 */
	public void onEvent(HolidaySlideResponse response) {
		likePage = response.getNextCommodityIndex();
		List<UserCommodityInfo> list = response.getBrowseData();
		if (list != null && list.size() > 0) {
			for (UserCommodityInfo info : list) {
				String commodityId = info.getCommodity().getCommodityId();
				UserInfoStore.getInstance(getActivity()).addLike(commodityId);
			}
			// Shows the total of all pages loaded so far; likeList must already be non-null.
			setLikeCount(likeList.size() + list.size());
			likeList.addAll(list);
			headerGridView.a();
		}
		pullToRefreshGrid.onRefreshComplete();
	}

	/**
	 * Appends a later on-sale page. The count is computed before addAll: 20 loaded plus 8 arriving
	 * shows 28, the same total the sold handler gets by reading the size after adding.
	 */
	public void onEvent(CommodityInfoBatchResponse response) {
		this.sellPage = response.getNextCommodityIndex();
		List<Commodity> tempList = response.getCommodities();
		if (tempList != null && tempList.size() > 0) {
			setSellCount(this.sellList.size() + tempList.size());
			this.sellList.addAll(tempList);
			headerGridView.a();
		}
		pullToRefreshGrid.onRefreshComplete();
	}

	/**
	 * Request code 7 reloads the name, signature and avatar from UserInfoStore. Request code 6
	 * with result 100 starts HomeActivity and finishes the host activity.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("Home MineFragment onActivityResult requestCode:" + requestCode + " reusltCode:" + resultCode);

		if (requestCode == 7) {
			usernameText.setText(UserInfoStore.getInstance(getActivity()).getNickName());
			signText.setText(UserInfoStore.getInstance(getActivity()).getDescription());

			String headImgUrl = userManager.getAvatarUrl();
			// A null or blank URL keeps the avatar already shown rather than loading an empty one.
			if (headImgUrl != null && headImgUrl.trim().length() > 0) {
				ImageLoader.displayImage(headImgUrl, avatarImage, avatarImageOptions);
			}
		} else if (requestCode == 6 && resultCode == 100) {
			Intent intent_home = new Intent(getActivity(), HomeActivity.class);
			startActivity(intent_home);
			getActivity().finish();
		}
	}

	// Requests the next page of the current tab; a page of "-1" means there is nothing more to load.
	final void applyBackgroundStyle() {
		Logger.log("loadMoreData execute! mCurrentTab:" + currentTab);
		// Each branch builds the request as its concrete type so that it can set the tab's
		// next-page token before the request is sent.
		BaseApiRequest request = null;
		if (currentTab == TAB_LIKE) {
			if (!"-1".equals(likePage)) {
				request = new MoreLikeGoodsRequest(getActivity().getApplicationContext());
				((MoreLikeGoodsRequest) request).setNextCommodityIndex(likePage);
			} else {
				return;
			}
		} else if (currentTab == TAB_SELL) {
			if (!"-1".equals(sellPage)) {
				request = new MoreSellGoodsRequest(getActivity().getApplicationContext());
				((MoreSellGoodsRequest) request).setNextCommodityIndex(sellPage);
			} else {
				return;
			}
		} else if (currentTab == TAB_SOLD) {
			if (!"-1".equals(soldPage)) {
				request = new MoreSoldGoodsRequest(getActivity().getApplicationContext());
				((MoreSoldGoodsRequest) request).setNextCommodityIndex(soldPage);
			} else {
				return;
			}
		}
		// The request stays null only when currentTab holds none of the three tab values; in that
		// case it is logged and nothing is sent.
		if (request == null) {
			Logger.log("AutoLoadCallBack requestInfo == null!");
		} else {
			try {
				RequestManager.getInstance().createTransport(getActivity()).onResponse(request);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * bindHeaderViews must run first: it builds headerView, which is handed to the grid before the
	 * adapter is set.
	 */
	private void initListView() {
		this.bindHeaderViews();
		this.findHeaderBg();

		this.pullToRefreshGrid = (PullToRefreshHeaderGridView) getView().findViewById(R.id.phgv_mine_content);

		this.headerGridView = pullToRefreshGrid.getRefreshableView();
		headerGridView.a(headerView);

		// The grid starts with an empty on-sale adapter; each first page of goods on sale is
		// attached in its place, and later pages are added to that list.
		MineCommodityAdapter adapter = new MineCommodityAdapter(getActivity(), inflater, new ArrayList<Commodity>(),
				MineCommodityAdapter.MineCommodityType.MineCommodityTypeSell);
		// The pull-to-refresh, last-item and scroll listeners each get this fragment.
		headerGridView.setAdapter(adapter);

		this.pullToRefreshGrid.setOnRefreshListener(new RefreshListener(this));
		this.pullToRefreshGrid.setOnLastItemVisibleListener(new LoadMoreListener(this));
		this.pullToRefreshGrid.setOnScrollListener(new ScrollListener(this));
	}

	private void findHeaderBg() {
		// Looked up in the activity's layout rather than in the fragment's view, so the result is
		// null if the activity has no such view.
		headerBgView = (View) getActivity().findViewById(R.id.rl_mine_header_bg);
	}

	// Approximate scroll distance of the grid, assuming all rows share the first child's height.
	final int getListScrollOffset() {
		// For example, with first visible position 3, row height 200 and first child top -50, the
		// result is 3 × 200 − (−50) = 650. With no child views the result is 0.
		int firstVisiblePosition = headerGridView.getFirstVisiblePosition();
		int margin = 0;
		int scrollY = 0;

		View firstView = headerGridView.getChildAt(0);
		if (firstView != null) {
			margin = firstView.getTop();
			int height = firstView.getHeight();
			scrollY = firstVisiblePosition * height - margin;
		}

		return scrollY;
	}

	/**
	 * Binds the profile fields and two copies of the tab bar, one from headerView and one from the
	 * activity layout, and sets the same tab listener on both so a tap in either copy selects the
	 * same tab.
	 */
	private void bindHeaderViews() {
		headerView = this.inflater.inflate(R.layout.headerview_mine, null);

		RelativeLayout rlTitle = (RelativeLayout) headerView.findViewById(R.id.rl_mine_userinfo_bg);
		ViewUtils.applyBackground(rlTitle);
		titleImage = (ImageView) headerView.findViewById(R.id.iv_mine_title);

		this.usernameText = (TextView) headerView.findViewById(R.id.tv_mine_username);
		usernameText.setText(UserInfoStore.getInstance(getActivity()).getNickName());

		this.signText = (TextView) headerView.findViewById(R.id.tv_mine_sign);
		String user_sign = UserInfoStore.getInstance(getActivity()).getDescription();
		signText.setText(user_sign);

		this.avatarImage = (ImageView) headerView.findViewById(R.id.iv_mine_avatar);
		avatarImage.setOnClickListener(new UserInfoEditClickListener(this));
		String headImgUrl = userManager.getAvatarUrl();
		ImageLoader.displayImage(headImgUrl, avatarImage, avatarImageOptions);

		LinearLayout ll_set = (LinearLayout) headerView.findViewById(R.id.rl_mine_set_bg);
		ll_set.setOnClickListener(new SettingsClickListener(this));

		RelativeLayout rl_user_bg = (RelativeLayout) headerView.findViewById(R.id.rl_mine_user_bg);
		rl_user_bg.setOnClickListener(new UserInfoEditButtonListener(this));

		LinearLayout ll_sell = (LinearLayout) headerView.findViewById(R.id.ll_mine_sell);
		ll_sell.setOnClickListener(sellClickListener);

		// These activity-level views are found with getActivity().findViewById, so the host layout
		// must contain them or the setOnClickListener calls throw.
		LinearLayout ll_header_sell = (LinearLayout) getActivity().findViewById(R.id.ll_mine_header_sell);
		ll_header_sell.setOnClickListener(sellClickListener);

		LinearLayout ll_sold = (LinearLayout) headerView.findViewById(R.id.ll_mine_sold);
		ll_sold.setOnClickListener(soldClickListener);

		LinearLayout ll_header_sold = (LinearLayout) getActivity().findViewById(R.id.ll_mine_header_sold);
		ll_header_sold.setOnClickListener(soldClickListener);

		LinearLayout ll_like = (LinearLayout) headerView.findViewById(R.id.ll_mine_like);
		ll_like.setOnClickListener(likeClickListener);

		LinearLayout ll_header_like = (LinearLayout) getActivity().findViewById(R.id.ll_mine_header_like);
		ll_header_like.setOnClickListener(likeClickListener);

		sellCountText = (TextView) headerView.findViewById(R.id.tv_mine_sell_count);
		sellText = (TextView) headerView.findViewById(R.id.tv_mine_sell);
		sellUnderline = (View) headerView.findViewById(R.id.v_mine_sell_underline);

		soldCountText = (TextView) headerView.findViewById(R.id.tv_mine_sold_count);
		soldText = (TextView) headerView.findViewById(R.id.tv_mine_sold);
		soldUnderline = (View) headerView.findViewById(R.id.v_mine_sold_underline);

		likeCountText = (TextView) headerView.findViewById(R.id.tv_mine_like_count);
		likeText = (TextView) headerView.findViewById(R.id.tv_mine_like);
		likeUnderline = (View) headerView.findViewById(R.id.v_mine_like_underline);

		this.headerSellCountText = (TextView) getActivity().findViewById(R.id.tv_mine_header_sell_count);
		this.headerSellText = (TextView) getActivity().findViewById(R.id.tv_mine_header_sell);
		this.headerSellUnderline = (View) getActivity().findViewById(R.id.v_mine_header_sell_underline);

		this.headerSoldCountText = (TextView) getActivity().findViewById(R.id.tv_mine_header_sold_count);
		this.headerSoldText = (TextView) getActivity().findViewById(R.id.tv_mine_header_sold);
		this.headerSoldUnderline = (View) getActivity().findViewById(R.id.v_mine_header_sold_underline);

		this.headerLikeCountText = (TextView) getActivity().findViewById(R.id.tv_mine_header_like_count);
		this.headerLikeText = (TextView) getActivity().findViewById(R.id.tv_mine_header_like);
		this.headerLikeUnderline = (View) getActivity().findViewById(R.id.v_mine_header_like_underline);

		// Runs last because it styles every count, label and underline field assigned above in
		// both copies.
		switchTab(TAB_SELL);
	}

	/**
	 * Sends the first-page request for the current tab; an unknown tab value sends nothing, and a
	 * thrown exception is only printed.
	 */
	final void requestCurrentTabData() {
		switch (currentTab) {
		case TAB_SELL:
			try {
				RequestManager.getInstance().createTransport(getActivity())
						.onResponse(new MySellGoodsRequest(getActivity().getApplicationContext()));
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			break;
		case TAB_SOLD:
			try {
				RequestManager.getInstance().createTransport(getActivity())
						.onResponse(new MySoldGoodsRequest(getActivity().getApplicationContext()));
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			break;
		case TAB_LIKE:
			try {
				RequestManager.getInstance().createTransport(getActivity())
						.onResponse(new MyLikeGoodsRequest(getActivity().getApplicationContext()));
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Initialised when the fragment is constructed, before any view exists; each listener holds
	 * this fragment and is attached to both tab-bar copies in bindHeaderViews.
	 */
	private View.OnClickListener sellClickListener = new FirstTabClickListener(this);
	private View.OnClickListener soldClickListener = new SecondTabClickListener(this);
	private View.OnClickListener likeClickListener = new ThirdTabClickListener(this);

	/**
	 * Sends a tracking event with the tab's label and restyles both tab-bar copies, so that
	 * exactly one tab shows as active. It leaves currentTab and the loaded lists unchanged, and an
	 * unknown index does nothing.
	 */
	void switchTab(int index) {
		if (index == TAB_SELL) {
			EventTracker.trackMineCommodity(getActivity(), "在售");
			updateSellTabStyle(true);
			updateSoldTabStyle(false);
			updateLikeTabStyle(false);
		} else if (index == TAB_SOLD) {
			EventTracker.trackMineCommodity(getActivity(), "已售");
			updateSellTabStyle(false);
			updateSoldTabStyle(true);
			updateLikeTabStyle(false);
		} else if (index == TAB_LIKE) {
			EventTracker.trackMineCommodity(getActivity(), "喜欢");
			updateSellTabStyle(false);
			updateSoldTabStyle(false);
			updateLikeTabStyle(true);
		}
	}

	/**
	 * The active state colours the count and label and shows the underline; the inactive state
	 * uses black for the count, grey for the label and hides the underline. Both are applied to
	 * the header copy and the activity copy.
	 */
	private void updateSellTabStyle(boolean active) {
		if (active) {
			sellCountText.setTextColor(getResources().getColor(R.color.text_orange));
			sellText.setTextColor(getResources().getColor(R.color.text_orange));
			sellUnderline.setVisibility(View.VISIBLE);

			headerSellCountText.setTextColor(getResources().getColor(R.color.text_orange));
			headerSellText.setTextColor(getResources().getColor(R.color.text_orange));
			headerSellUnderline.setVisibility(View.VISIBLE);
		} else {
			sellCountText.setTextColor(getResources().getColor(R.color.text_color_black));
			sellText.setTextColor(getResources().getColor(R.color.text_color_grey));
			sellUnderline.setVisibility(View.GONE);

			headerSellCountText.setTextColor(getResources().getColor(R.color.text_color_black));
			headerSellText.setTextColor(getResources().getColor(R.color.text_color_grey));
			headerSellUnderline.setVisibility(View.GONE);
		}
	}

	private void updateSoldTabStyle(boolean active) {
		if (active) {
			soldCountText.setTextColor(getResources().getColor(R.color.text_color_orage));
			soldText.setTextColor(getResources().getColor(R.color.text_color_orage));
			soldUnderline.setVisibility(View.VISIBLE);

			headerSoldCountText.setTextColor(getResources().getColor(R.color.text_color_orage));
			headerSoldText.setTextColor(getResources().getColor(R.color.text_color_orage));
			headerSoldUnderline.setVisibility(View.VISIBLE);
		} else {
			soldCountText.setTextColor(getResources().getColor(R.color.text_color_black));
			soldText.setTextColor(getResources().getColor(R.color.text_color_grey));
			soldUnderline.setVisibility(View.GONE);

			headerSoldCountText.setTextColor(getResources().getColor(R.color.text_color_black));
			headerSoldText.setTextColor(getResources().getColor(R.color.text_color_grey));
			headerSoldUnderline.setVisibility(View.GONE);
		}
	}

	private void updateLikeTabStyle(boolean active) {
		if (active) {
			likeCountText.setTextColor(getResources().getColor(R.color.text_color_orage));
			likeText.setTextColor(getResources().getColor(R.color.text_color_orage));
			likeUnderline.setVisibility(View.VISIBLE);

			headerLikeCountText.setTextColor(getResources().getColor(R.color.text_color_orage));
			headerLikeText.setTextColor(getResources().getColor(R.color.text_color_orage));
			headerLikeUnderline.setVisibility(View.VISIBLE);
		} else {
			likeCountText.setTextColor(getResources().getColor(R.color.text_color_black));
			likeText.setTextColor(getResources().getColor(R.color.text_color_grey));
			likeUnderline.setVisibility(View.GONE);

			headerLikeCountText.setTextColor(getResources().getColor(R.color.text_color_black));
			headerLikeText.setTextColor(getResources().getColor(R.color.text_color_grey));
			headerLikeUnderline.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes the count as a decimal string to both copies, so they always show the same number.
	 */
	private void setSellCount(int count) {
		sellCountText.setText(count + "");
		headerSellCountText.setText(count + "");
	}

	private void setSoldCount(int count) {
		soldCountText.setText(count + "");
		headerSoldCountText.setText(count + "");
	}

	private void setLikeCount(int count) {
		likeCountText.setText(count + "");
		headerLikeCountText.setText(count + "");
	}
}
