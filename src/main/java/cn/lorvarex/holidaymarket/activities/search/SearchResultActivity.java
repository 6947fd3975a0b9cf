/*
 * Search result screen. It reads a keyword or a category pair, plus a range, from the launching
 * intent and sends one search in onCreate. Replies fill a pull-to-refresh list. Every reply
 * overwrites nextIndex, which LoadMoreListener reads; "-1" means there is no further page, and
 * pull-up is then turned off. Each reply's items are appended to goodsList, which both adapters
 * share, and the adapter matching smallMode is notified.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.response.BrowseDataFeedResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataPageResponse2;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.SortSearchRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.util.EventTracker;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SearchResultActivity extends BaseActivity {

	/**
	 * This is static and is read by the constructor before onCreate runs. onCreate then overwrites
	 * it, so the next instance in the process gets the value the last one left.
	 */
	private static String pageName2 = "SearchResultsPage";

	/**
	 * 发布求购按钮
	 */
	private Button seekButton;
	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 回到顶部按钮
	 */
	Button stickButton;

	/**
	 * 切换按钮
	 */
	Button modelsButton;
	/**
	 * 刷新
	 */
	PullToRefreshListView refreshList;
	/**
	 * The inner ListView of refreshList; adapters and item clicks attach to it, while refresh and
	 * scroll listeners go on refreshList.
	 */
	ListView resultList;

	private RelativeLayout loadingLayout;
	private TextView loadingText;
	private ImageView loadingImage;

	/**
	 * Sub and main category ids from the intent; both are null for a keyword search started from
	 * SearchActivity.
	 */
	String categoryId;
	String mainCategoryId;

	String sortName;

	/**
	 * Null when launched from SortItemClickListener, which puts no range extra.
	 */
	private String searchRange;

	/**
	 * 搜索结果
	 */
	List<UserCommodityInfo> goodsList = new ArrayList<UserCommodityInfo>();
	/**
	 * 是否采用小图模式
	 */
	boolean smallMode = false;
	/**
	 * 小图Adapter
	 */
	BigImageGoodsAdapter smallAdapter;
	/**
	 * 大图Adapter
	 */
	GoodsListAdapter resultAdapter;
	/**
	 * 下次列表索引
	 */
	String nextIndex = "-1";
	/**
	 * 购买
	 */
	private Button buyButton;

	public SearchResultActivity() {
		super(true, R.id.rl_searchresult_bg, pageName2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.lorvarex.holidaymarket.activities.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		EventTracker.trackCommodityList(getApplicationContext(), "小图");
		// 排序信息
		Intent intent = getIntent();
		sortName = intent.getStringExtra("sort");
		categoryId = intent.getStringExtra("INTENT_KEY_CATEGORY_ID");
		mainCategoryId = intent.getStringExtra("INTENT_KEY_MAIN_CATEGORY_ID");
		searchRange = intent.getStringExtra("INTENT_KEY_SEARCH_RANGE");
		TextView tvSort = (TextView) findViewById(R.id.tv_searchresult_title);
		tvSort.setText(sortName);
		// 发布求购
		seekButton = (Button) findViewById(R.id.btn_searchresult_seek);
		seekButton.setOnClickListener(new PublishClickListener(this));

		backButton = (Button) findViewById(R.id.btn_searchresult_back);
		backButton.setOnClickListener(new ResultBackClickListener(this));

		stickButton = (Button) findViewById(R.id.btn_searchresult_stick);
		stickButton.setOnClickListener(new ScrollTopClickListener(this));

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_searchresult_logding);
		loadingText = (TextView) findViewById(R.id.tv_searchresult_logding);
		loadingImage = (ImageView) findViewById(R.id.iv_searchresult_logding);

		buyButton = (Button) findViewById(R.id.btn_searchresult_buy);
		buyButton.setOnClickListener(new PublishBuyClickListener(this));
		refreshList = (PullToRefreshListView) findViewById(R.id.ptrlv_searchresult_searchList);
		// Only pulling from the end is enabled, so LoadMoreListener acts as load-more.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		resultList = refreshList.getRefreshableView();
		// 到达底部
		refreshList.setOnRefreshListener(new LoadMoreListener(this));

		resultAdapter = new GoodsListAdapter(SearchResultActivity.this, getLayoutInflater(), goodsList);
		resultList.setAdapter(resultAdapter);

		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		// 切换显示模式
		modelsButton = (Button) findViewById(R.id.btn_searchresult_models);
		modelsButton.setOnClickListener(new ViewModeToggleListener(this));
		// The first page is requested only after the list, adapter and listeners exist, because
		// replies update them.
		sendBackgroundStatus();

		// smallMode is still false here, so the static page name becomes "ResultsBigPage".
		if (smallMode) {
			pageName2 = "ResultsSmallPage";
		} else {
			pageName2 = "ResultsBigPage";
		}
	}

	/**
	 * 返回该商品分类的所有商品信息
	 * 
	 * @param response
	 */
	public void onEvent(BrowseDataPageResponse2 response) {
		Logger.log("ResponseGoodsFromHolidayInfo onEvent!");
		// 首先存储nextIndex
		nextIndex = response.getNextCommodityIndex();
		// 当nextIndex为-1 时取消上拉刷新
		if ("-1".equals(nextIndex)) {
			// Nothing here turns pull-up back on once it is disabled.
			refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		List<UserCommodityInfo> userCommodityInfoList = response.getBrowseItems();
		if ((null != userCommodityInfoList) && (userCommodityInfoList.size() > 0)) {
			goodsList.addAll(userCommodityInfoList);
			if (smallMode == false) {
				resultAdapter.notifyDataSetChanged();
			} else {
				smallAdapter.notifyDataSetChanged();
			}
		}

		// A new scroll listener is set on every page reply and replaces the previous one.
		refreshList.setOnScrollListener(new ResultScrollListener(this));
		// With an empty list, the loading layout stays visible with the no-goods text and image,
		// and only the buy button is shown.
		if (goodsList.size() > 0) {
			loadingLayout.setVisibility(View.GONE);
			seekButton.setVisibility(View.VISIBLE);
			modelsButton.setVisibility(View.VISIBLE);
		} else {
			seekButton.setVisibility(View.INVISIBLE);
			modelsButton.setVisibility(View.INVISIBLE);
			buyButton.setVisibility(View.VISIBLE);
			loadingText.setText(R.string.search_no_goods);
			loadingImage.setImageResource(R.drawable.no_good);
		}

		refreshList.onRefreshComplete();
	}

	@Override
	public void onEvent(CommodityEntry response) {
		// Only ends the refresh indicator; the entry itself is not read.
		refreshList.onRefreshComplete();
	}

	public void onEvent(BrowseDataFeedResponse response) {
		// 刷新完成
		refreshList.onRefreshComplete();
		// These are the same paging steps as the page reply, without the visibility changes.
		nextIndex = response.getNextCommodityIndex();
		if ("-1".equals(nextIndex)) {
			refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		List<UserCommodityInfo> curList = response.getBrowseData();
		if ((curList != null) && (curList.size() > 0)) {
			goodsList.addAll(curList);
			if (smallMode == false) {
				resultAdapter.notifyDataSetChanged();
			} else {
				smallAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Builds the first search. Category ids win when both are non-blank. With neither ids nor a
	 * keyword, the request still goes out with nothing set.
	 */
	private void sendBackgroundStatus() {
		try {

			/* 配置传输层 */
			ResponseListener transport = RequestManager.getInstance().createTransport(getApplicationContext());

			/* 获取搜索请求 */
			SortSearchRequest sortSearchRequest = new SortSearchRequest(getApplicationContext());

			if (StringUtils.isNotBlank(categoryId) && StringUtils.isNotBlank(mainCategoryId)) {
				sortSearchRequest.setCategoryMain(mainCategoryId);
				sortSearchRequest.setCategorySub(categoryId);
				sortSearchRequest.setRange(searchRange);
			} else if (StringUtils.isNotBlank(sortName)) {
				sortSearchRequest.setKeyword(sortName);
				sortSearchRequest.setRange(searchRange);
			}
			/* 提交请求 */
			transport.onResponse(sortSearchRequest);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Matches the back button: result code 1 makes SearchActivity clear the box and reload
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(1, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
