/*
 * Lists the user's liked items in a pull-to-refresh list. onCreate binds the views with an empty
 * adapter and sends MyLikeGoodsRequest. A PlainJsonResponse replaces the list and the stored like
 * ids, while a HolidaySlideResponse appends its items and adds their ids one by one; loadMore
 * sends MoreLikeGoodsRequest. Both responses set the paging cursor lastId, where "-1" means there
 * is no further page and turns pulling off. A CommodityEntry event only ends the refresh and hides
 * the loading layout.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.HolidaySlideResponse;
import cn.lorvarex.holidaymarket.response.MoreLikeGoodsRequest;
import cn.lorvarex.holidaymarket.response.MyLikeGoodsRequest;
import cn.lorvarex.holidaymarket.response.PlainJsonResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/******************************************************************
 * 用户喜欢的商品列表.
 * 首次进入时请求喜欢的商品，上拉可以加载更多，并可一键回到顶部.
 *****************************************************************/
public class LikeCommodityListActivity extends BaseActivity {
	private List<UserCommodityInfo> commodities;
	PullToRefreshListView listView;
	private GoodsFromFriendAdapter adapter;
	private RelativeLayout emptyLayout;
	private RelativeLayout loadingLayout;
	private String lastId;
	private Button backButton;
	private TextView titleText;
	Button toTopButton;

	public LikeCommodityListActivity(){
		super(true, R.id.ll_commodity_list_bg, "FavoritePage");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_commodity_list);
		// Views must be bound before the request goes out, because the response handlers use
		// listView, adapter and loadingLayout.
		sendBackgroundStatus();
		this.applyBackgroundViewStyle();
	}

	@Override
	protected void onResume() {
		// Redraws the rows each time the screen resumes. adapter is never null here because
		// onCreate creates one before onResume.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onEvent(CommodityEntry response){
		listView.onRefreshComplete();
		loadingLayout.setVisibility(View.GONE);
	}
	
	public void onEvent(HolidaySlideResponse response){
		listView.onRefreshComplete();
		// The cursor and mode are updated before the item check, so even an empty page can disable
		// further pulls.
		this.lastId = response.getNextCommodityIndex();
		if("-1".equals(lastId)){
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		List<UserCommodityInfo> newCommodities = response.getBrowseData();
		if(newCommodities == null || newCommodities.size()<=0){
			return;
		} else {
			for(UserCommodityInfo userCommodityInfo:newCommodities){
				String commodityId = userCommodityInfo.getCommodity().getCommodityId();
				// Each new id goes through addLike. The first page instead hands its whole id list
				// to setLikeList.
				UserInfoStore.getInstance(this.getApplicationContext()).addLike(commodityId);
			}
			// Extra pages are appended to the list held by the current adapter; one that comes
			// before the first page starts that list.
			if(commodities == null){
				commodities = new ArrayList<UserCommodityInfo>();
				adapter = new GoodsFromFriendAdapter(this, getLayoutInflater(), commodities);
				listView.setAdapter(adapter);
			}
			// Rows are appended to commodities and the adapter is only notified; no new adapter is
			// set on this path once commodities exists.
			commodities.addAll(newCommodities);
			adapter.notifyDataSetChanged();
		}
	}
	public void onEvent(PlainJsonResponse response){
		listView.onRefreshComplete();
		this.lastId = response.getNextCommodityIndex();
		if("-1".equals(lastId)){
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		// The whole list is replaced by this page. An empty list shows emptyLayout, while a null
		// list leaves the current adapter in place.
		commodities = response.getBrowseItems();
		if(commodities != null && commodities.size() == 0)emptyLayout.setVisibility(View.VISIBLE);
		if(commodities != null){
			List<String> idList = new ArrayList<String>();
			for(UserCommodityInfo commodityInfo:commodities){
				idList.add(commodityInfo.getCommodity().getCommodityId());
			}
			UserInfoStore.getInstance(getApplicationContext()).setLikeList(idList);
			adapter = new GoodsFromFriendAdapter(this, getLayoutInflater(), commodities);
			listView.setAdapter(adapter);
		}
		// This is hidden whether or not the list was null, so the loading overlay never stays up
		// after this response.
		loadingLayout.setVisibility(View.GONE);
	}

	private void sendBackgroundStatus() {
		backButton = (Button)findViewById(R.id.btn_title_back);
		backButton.setOnClickListener(new LikeCommodityCloseListener(this));
		emptyLayout = (RelativeLayout)findViewById(R.id.rl_commodity_empty);
		loadingLayout = (RelativeLayout)findViewById(R.id.rl_sellcommodity_loading);
		
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_goodsList);
		// Only pulling from the bottom end is enabled at first. The responses switch to DISABLED
		// once lastId is "-1".
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new LikeCommodityRefreshListener(this));

		// An empty adapter is set at once, so onResume and the list have something to notify
		// before the first response arrives.
		adapter = new GoodsFromFriendAdapter(this, getLayoutInflater(), new ArrayList<UserCommodityInfo>());
		listView.setAdapter(adapter);

		titleText = (TextView)findViewById(R.id.tv_title_text);
		titleText.setText(R.string.mine_third_tab);
		
		// 回到顶部
		toTopButton = (Button) findViewById(R.id.btn_to_top);
		toTopButton.setOnClickListener(new LikeCommodityScrollToTopListener(this));

		listView.setOnScrollListener(new CommodityScrollListener(this));
	}

	/**
	 * 请求用户喜欢的商品列表
	 */
	private void applyBackgroundViewStyle() {

        try {
            ResponseListener responseListener = RequestManager.getInstance().createTransport(this.getApplicationContext());
            // Nothing comes back from this call; the screen changes only when the onEvent methods
            // run.
            responseListener.onResponse(new MyLikeGoodsRequest(this.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	final void loadMore(){
		// Before any response lastId is null, which is not "-1", so a pull at that point sends a
		// request whose cursor is null. With "-1" only the refresh indicator is stopped.
		if("-1".equals(lastId)){
			listView.onRefreshComplete();
		} else {
			MoreLikeGoodsRequest request = new MoreLikeGoodsRequest(getApplicationContext());
			request.setNextCommodityIndex(lastId);
			try {
				ResponseListener responseListener = RequestManager.getInstance().createTransport(getApplicationContext());
				responseListener.onResponse(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
