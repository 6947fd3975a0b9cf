/*
 * Shows a pull-to-refresh list of goods from friends, backed by a list handed to a
 * GoodsFromFriendListAdapter. onResume sends a FriendGoodsRefreshRequest when the user is logged
 * in and the preferences flag new friend goods, or shows a login prompt when logged out. Replies
 * arrive through onEvent overloads. A SlideAndBrowseResponse replaces the list, and a
 * BrowsePageResponse appends a page. Both store the next commodity index in lastCommodityId.
 * Listener classes built with this fragment handle refresh, scrolling, reaching the last item and
 * the scroll-to-top button.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.response.BrowsePageResponse;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.FriendGoodsRefreshRequest;
import cn.lorvarex.holidaymarket.response.SlideAndBrowseResponse;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HomeListFragmentFriends extends BaseFragment {
    private View rootView;
    private LayoutInflater inflater;
    ListView listView;
    private GoodsFromFriendListAdapter friendsAdapter;
    private PullToRefreshListView refreshListView;
    Button stickButton;
    private View emptyView;
	/**
	 * Reset to false after each BrowsePageResponse is applied.
	 */
	boolean loadingMore;
	private TextView emptyText;
    private View loadingView;
    /**
     * This list object is passed to the adapter. The onEvent handlers change it in place and then
     * call notifyDataSetChanged.
     */
    private List<UserCommodityInfo> commodities = new ArrayList<UserCommodityInfo>();
    
    /**
     * Paging cursor: "-1" before any response, then replaced by each response's next index, even
     * an empty one.
     */
    String lastCommodityId = "-1";
    public HomeListFragmentFriends(){
        super(true, R.id.ll_fragment_home_list_friends_bg,"FriendsCommodityPage");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_home_list_friends,null);
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }
    
    /**
     * Sends a FriendGoodsRefreshRequest through the transport. Exceptions are printed and
     * swallowed.
     */
    private void applyBackgroundStyle(){
    	try{
    		ResponseListener transport = RequestManager.getInstance()
    				.createTransport(getActivity());
    		FriendGoodsRefreshRequest request = new FriendGoodsRefreshRequest(getActivity());
			transport.onResponse(request);
    	}catch(Exception e){
			e.printStackTrace();
		}
        
    }
    
    @Override
    public void onResume() {
    	// Runs first, so the list or the login prompt matches the current login state before any
    	// request is made.
    	updateEmptyView();
    	if(UserInfoStore.getInstance(getActivity()).isLoggedIn()){
    		if(AppPreferences.getInstance(getActivity()).isNewFriendCommodity()){
        		applyBackgroundStyle();
        		// The loading overlay stays up until onEvent(SlideAndBrowseResponse) hides it.
        		loadingView.setVisibility(View.VISIBLE);
        	}
    	}else{
    		// Logged in without the flag, the overlay is left as it is and no request is sent.
    		loadingView.setVisibility(View.GONE);
    	}
    	super.onResume();
    }

    private void initViews(){
        stickButton = (Button)rootView.findViewById(R.id.btn_commodity_friend_stick);
        stickButton.setOnClickListener(new ScrollToTopClickListener(this));
        loadingView = rootView.findViewById(R.id.rl_friend_commodity_loading);
        // Hidden until onResume starts a request.
        loadingView.setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.ll_friends_commodity_list_empty);
        emptyText = (TextView) rootView.findViewById(R.id.tv_no_data);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_home_list_friends);
		listView = refreshListView.getRefreshableView();
		listView.setSelector(R.color.transparent);
		refreshListView.setOnRefreshListener(new FriendsRefreshListener(this));
		refreshListView.setOnScrollListener(new FriendsScrollListener(this));
		refreshListView.setOnLastItemVisibleListener(new FriendsLoadMoreListener(this));
        friendsAdapter = new GoodsFromFriendListAdapter(getActivity(), inflater, commodities);
        listView.setAdapter(friendsAdapter);
    	
    }
    
    public void onEvent(SlideAndBrowseResponse brResp){
    	loadingView.setVisibility(View.GONE);
    	// Resets the empty view and list visibility from login state. The data check below may
    	// then show the empty view again.
    	updateEmptyView();
    	lastCommodityId = brResp.getNextCommodityIndex();
    	//resreshlist
    	List<UserCommodityInfo> browseItems = brResp.getBrowseItems();
    	if(browseItems!=null && !browseItems.isEmpty()){
    		emptyView.setVisibility(View.GONE);
    		// clear and addAll keep the same list object the adapter was given.
    		commodities.clear();
    		commodities.addAll(browseItems);
    		friendsAdapter.notifyDataSetChanged();
    	}else{
    		// On a null or empty result, the earlier items stay in commodities and the empty view
    		// is shown.
    		emptyView.setVisibility(View.VISIBLE);
    	}
    	
    	// Ends the pull-to-refresh indicator in both branches.
    	refreshListView.onRefreshComplete();
    }
    
    /**
     * Logged in: the list is shown and the empty view hidden, with its text set to the no-data
     * message for later. Logged out: the list is hidden and the login prompt is shown.
     */
    private void updateEmptyView(){
    	if(UserInfoStore.getInstance(getActivity()).isLoggedIn()){
    		emptyView.setVisibility(View.GONE);
    		refreshListView.setVisibility(View.VISIBLE);
    		emptyText.setText(R.string.friends_homepage_no_data);
    	}else{
    		refreshListView.setVisibility(View.GONE);
    		emptyView.setVisibility(View.VISIBLE);
    		emptyText.setText(R.string.common_please_login);
    	}
    }
    
    public void onEvent(BrowsePageResponse brResp){
    	updateEmptyView();
    	
    	//loadmore
    	List<UserCommodityInfo> browseItems = brResp.getBrowseItems();
    	// Stored even when the page brings no items.
    	lastCommodityId = brResp.getNextCommodityIndex();
    	if(browseItems!=null && !browseItems.isEmpty()){
    		commodities.addAll(browseItems);
    		friendsAdapter.notifyDataSetChanged();
    	}else{
    		// An empty page shows the empty view while keeping the items already loaded.
    		emptyView.setVisibility(View.VISIBLE);
    	}
    	
    	refreshListView.onRefreshComplete();
    	// Reset after the page is applied, whether or not it had items.
    	loadingMore = false;
    }
    
    @Override
    public void onEvent(CommodityEntry resp){
    	refreshListView.onRefreshComplete();
    }
    
}
