/*
 * Shows the same-city commodity list. It is a pull-to-refresh list with a header image for the
 * newest slide, using a MarketListAdapter that is given the application's shared LocationClient.
 * onActivityCreated takes and configures that client, then builds the views and starts a refresh.
 * onResume and onPause make paired calls on the client. A SlideBrowseResponse replaces the list
 * and the header slide, and a BrowseDataPageResponse appends a page. Both keep the next commodity
 * index in lastCommodityId.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.TinkerApplication;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.location.LocationHelper;
import cn.lorvarex.holidaymarket.model.ShareInfo;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.response.BrowseDataPageResponse;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.SlideBrowseResponse;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HomeListFragmentNew extends BaseFragment {
    private View rootView;
    private LayoutInflater inflater;
    PullToRefreshListView refreshListView;
    ListView listView;
    private MarketListAdapter marketListAdapter;
    private LocationClient locationClient;
    private View headerView;
    private ImageView headerImage;
    /**
     * Either the first slide or null. updateLatestItem sets it together with the header image's
     * visibility.
     */
    private ShareInfo latestItem;
    private View loadingView;
    Button stickButton;
    boolean loadingMore;
    
    /**
     * Null until the first SlideBrowseResponse, so the header image starts hidden.
     */
    private List<ShareInfo> latestItems;
    /**
     * This list object is passed to the adapter, and the onEvent handlers change it in place.
     */
    private List<UserCommodityInfo> commodities = new ArrayList<UserCommodityInfo>();
    
    /**
     * Paging cursor: "-1" before any response.
     */
    String lastCommodityId = "-1";
    public HomeListFragmentNew(){
        super(true, R.id.ll_fragment_home_list_new_bg,"SameCityCommodityPage");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_home_list_new,null);
        return rootView;
    }
    
    @Override
    public void onResume() {
		// locationClient is set in onActivityCreated, which runs before onResume.
		locationClient.h();
		super.onResume();
	};
	
	@Override
	public void onPause() {
		// Paired with the call in onResume on the same shared client.
		locationClient.i();
		super.onPause();
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	
        super.onActivityCreated(savedInstanceState);
        // The same application-wide client that HomeFragment uses.
        locationClient = ((TinkerApplication) getActivity().getApplication()).locationClient;	
		LocationHelper.configureClient(locationClient);
        // Runs after locationClient is set, because the adapter built there is given the client.
        applyBackgroundStyle();
        
    }
    
    /**
     * Despite its name, this method builds the list, header and adapter and loads the first page;
     * rootView exists because onCreateView has run.
     */
    private void applyBackgroundStyle(){
    	loadingView = rootView.findViewById(R.id.rl_new_commodity_loading);
    	stickButton = (Button)rootView.findViewById(R.id.btn_commodity_new_stick);
        stickButton.setOnClickListener(new ScrollToTopClickListener2(this));
    	// getView() and rootView refer to the same inflated tree here.
    	refreshListView = (PullToRefreshListView) getView().findViewById(R.id.ptrlv_home_List_new);
		listView = refreshListView.getRefreshableView();
		listView.setSelector(R.color.transparent);
		refreshListView.setOnRefreshListener(new HomeListRefreshListener(this));
		refreshListView.setOnScrollListener(new HomeListScrollListener(this));
		refreshListView.setOnLastItemVisibleListener(new HomeListLoadMoreListener(this));
        // head view
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headerview_latest, null);
        ViewUtils.applyBackground((RelativeLayout)headerView.findViewById(R.id.rl_hvlatest_bg));
        headerImage = (ImageView)headerView.findViewById(R.id.v_hv_latest_header);
        // The header is added before the adapter is set, which older ListView versions require.
        listView.addHeaderView(headerView);
        // On the first build latestItems is still null, so this hides the image and clears
        // latestItem, and the block below is skipped.
        updateLatestItem();
        if(latestItem!=null){
            headerImage.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(latestItem.getPictureUrl(), headerImage, ImageLoader.getDefaultOptions());
        }
        marketListAdapter = new MarketListAdapter(getActivity(),inflater,commodities);
        marketListAdapter.setLocationClient(locationClient);
        refreshListView.setAdapter(marketListAdapter);
        // The first page loads as a pull down would load it.
        refreshListView.setRefreshing();
    }
    
    public void onEvent(SlideBrowseResponse brResp){
    	
    	// Saved before the items are applied, even if none arrive.
    	lastCommodityId = brResp.getNextCommodityIndex();
    	//refresh
    	latestItems = brResp.getSlides();
    	// The header follows the first slide of each refresh; a refresh with no slides hides it.
    	updateLatestItem();
    	
    	List<UserCommodityInfo> browseItems = brResp.getBrowseItems();
    	// A null item list keeps the current items. An empty list clears them, since clear runs
    	// and addAll adds nothing.
    	if(browseItems!=null){
    		commodities.clear();
    		commodities.addAll(browseItems);
    		marketListAdapter.notifyDataSetChanged();
    	}
    	
    	refreshListView.onRefreshComplete();
    }
    
    private void updateLatestItem(){
        if(latestItems!=null &&  latestItems.size()>0){
            headerImage.setVisibility(View.VISIBLE);
            // shareInfo and latestItem are the same first slide, and the click listener is built
            // with it.
            final ShareInfo shareInfo = latestItems.get(0);
            latestItem = latestItems.get(0);
            ImageLoader.displayImage(shareInfo.getPictureUrl(), headerImage, ImageLoader.getDefaultOptions());
            headerView.setOnClickListener(new SubjectClickListener(this,shareInfo));
        }else{
            // In this branch the header's earlier click listener is left in place.
            headerImage.setVisibility(View.GONE);
            latestItem = null;
        }
    }
    
    public void onEvent(BrowseDataPageResponse brResp){
    	//loadmore
    	List<UserCommodityInfo> browseItems = brResp.getBrowseData();
    	// The cursor is updated even when the page is empty.
    	lastCommodityId = brResp.getNextCommodityIndex();
        // An empty page changes nothing but the refresh indicator and the flag below.
        if(browseItems!=null && browseItems.size()>0){
        	commodities.addAll(browseItems);
        	marketListAdapter.notifyDataSetChanged();
        }
        refreshListView.onRefreshComplete();
        // Reset after every page, whether or not it had items.
        loadingMore = false;
    }
    
    @Override
    public void onEvent(CommodityEntry resp){
    	// Other CommodityEntry replies only stop the refresh indicator.
    	refreshListView.onRefreshComplete();
    }
    
}
