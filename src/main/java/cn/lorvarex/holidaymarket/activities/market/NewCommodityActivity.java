/*
 * Shows one of three commodity feeds, chosen by the INTENT_KEY_COMMODITY_TYPE extra
 * (COMMODITY_NEW, COMMODITY_RECOMMEND or COMMODITY_OFFICIAL), in a pull-to-refresh list that loads
 * more from the bottom. onCreate sets the title and page name for the type and wires listener
 * objects that receive this activity. It then sends the first request for that type. Six onEvent
 * handlers store the next commodity index in cursor and either append to or replace the shared
 * commodities list. The load-more methods send cursor back as the start index.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.response.BrowseDataBatchResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataListResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataPagedResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataResponse2;
import cn.lorvarex.holidaymarket.response.BrowseDataSliceResponse;
import cn.lorvarex.holidaymarket.response.BrowseListResponse;
import cn.lorvarex.holidaymarket.response.MoreNewCommodityRequest;
import cn.lorvarex.holidaymarket.response.MoreOfficialCommodityRequest;
import cn.lorvarex.holidaymarket.response.MoreRecommendCommodityRequest;
import cn.lorvarex.holidaymarket.response.OfficialReleaseRefreshRequest;
import cn.lorvarex.holidaymarket.response.RefreshNewCommodityRequest;
import cn.lorvarex.holidaymarket.response.RefreshRecommendRequest;
import cn.lorvarex.holidaymarket.util.EventTracker;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewCommodityActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private Button backButton;
    private TextView titleText;
    ListView listView;
    SearchResultListAdapter adapter;
    SearchResultBigImgListAdapter altAdapter;

    PullToRefreshListView pullListView;
    Button modelsButton;

    private RelativeLayout loadingLayout;
    private TextView loadingText;
    Button stickButton;

    String commodityType;
    List<UserCommodityInfo> commodities = new ArrayList<UserCommodityInfo>();
    /**
     * False means adapter is notified and true means altAdapter is; altAdapter is never assigned
     * in this class, so it must be set before this flag becomes true.
     */
    boolean useAltAdapter = false;

    /**
     * Holds the next commodity index from the latest response and starts empty. All three
     * load-more methods send it, so each request follows on from the last page received.
     */
    String cursor = "";
    /**
     * Stays true except for COMMODITY_OFFICIAL. It is read only when adapter is built in onCreate,
     * so it must be settled before that line.
     */
    boolean isStickEnabled=true;

    /**
     * This is only the initial page name; onCreate replaces it through setPageName for each known
     * type.
     */
    public NewCommodityActivity() {
        super(true, R.id.rl_lbs_bg, "newCommodityPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the LBS commodity layout, so the view ids below are the same rl_lbs and btn_lbs ids
        // that LBSCommodityActivity uses.
        setContentView(R.layout.activity_lbs_commodity);

        EventTracker.trackCommodityList(getApplicationContext(),"小图");

        titleText=(TextView)findViewById(R.id.tv_lbs_title);
        commodityType = getIntent().getStringExtra("INTENT_KEY_COMMODITY_TYPE");
        // An unknown or missing type keeps the layout's own title and the constructor's page name,
        // and the code below sends no request at all.
        if ("COMMODITY_NEW".equals(commodityType)) {
            titleText.setText("全新品");
            setPageName("NewCommodityPage");
        } else if ("COMMODITY_RECOMMEND".equals(commodityType)) {
            titleText.setText("官方推荐");
            setPageName("RecommendCommodityPage");
        } else if ("COMMODITY_OFFICIAL".equals(commodityType)) {
            titleText.setText("官方发布");
            setPageName("OfficialCommoditiyPage");
            isStickEnabled=false;
        }

        backButton = (Button) findViewById(R.id.btn_lbs_back);
        backButton.setOnClickListener(new NewCommodityBackListener(this));
        backLayout = (RelativeLayout) findViewById(R.id.rl_lbs_back);
        backLayout.setOnClickListener(new NewCommodityCloseListener(this));

        stickButton = (Button) findViewById(R.id.btn_lbs_stick);
        stickButton.setOnClickListener(new NewCommodityStickListener(this));

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_lbs_logding);
        loadingText = (TextView) findViewById(R.id.tv_lbs_logding);

        pullListView = (PullToRefreshListView) findViewById(R.id.ptrlv_lbs_searchList);
        // Only the list end can be pulled, and nothing in this class changes the mode afterwards.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        listView = pullListView.getRefreshableView();
        pullListView.setOnRefreshListener(new NewCommodityRefreshListener(this));
        // isStickEnabled goes into the adapter's constructor, so the official feed gets an adapter
        // built with false.
        adapter = new SearchResultListAdapter(this, getLayoutInflater(), commodities,isStickEnabled);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewCommodityItemClickListener(this));
        pullListView.setOnScrollListener(new NewCommodityScrollListener(this));

        modelsButton = (Button) findViewById(R.id.btn_lbs_models);
        modelsButton.setOnClickListener(new NewCommodityModelsListener(this));


        // The first request goes out only after the list and adapter exist, because the onEvent
        // handlers use them.
        if ("COMMODITY_NEW".equals(commodityType)) {
            sendBackgroundStatus();
        } else if ("COMMODITY_RECOMMEND".equals(commodityType)) {
            loadRecommendCommodities();
        } else if ("COMMODITY_OFFICIAL".equals(commodityType)) {
            loadOfficialCommodities();
        }
    }

    /**
     * Append handler: it adds rows without touching the loading layout, so 20 shown plus 10
     * received gives 30. A null or empty list leaves the rows unchanged, but cursor is still
     * overwritten.
     */
    public void onEvent(BrowseDataListResponse brs) {
        pullListView.onRefreshComplete();
        cursor = brs.getNextCommodityIndex();
        List<UserCommodityInfo> browseinfoList = brs.getBrowseData();
         Logger.log("browseinfoList.size():" + (browseinfoList != null ? browseinfoList.size() : "null"));
        if (browseinfoList != null && browseinfoList.size() > 0) {
            commodities.addAll(browseinfoList);
            if (!useAltAdapter) {
                adapter.notifyDataSetChanged();
            } else {
                altAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Replace handler: a non-empty list replaces every row and hides the loading layout. Otherwise
     * the old rows stay and the layout remains, now showing the no-data text.
     */
    public void onEvent(BrowseDataSliceResponse brs) {
        Logger.log("ResponseGoodsFromHolidayInfo onEvent!");
        pullListView.onRefreshComplete();
        cursor = brs.getNextCommodityIndex();
        List<UserCommodityInfo> browseinfoList = brs.getBrowseData();
         Logger.log("browseinfoList.size():" + (browseinfoList != null ? browseinfoList.size() : "null"));
        if (browseinfoList != null && browseinfoList.size() > 0) {
            commodities.clear();
            commodities.addAll(browseinfoList);
            if (!useAltAdapter) {
                adapter.notifyDataSetChanged();
            } else {
                altAdapter.notifyDataSetChanged();
            }
        }
        if (browseinfoList != null && browseinfoList.size()>0){
            loadingLayout.setVisibility(View.GONE);
            }
        loadingText.setText("暂无数据");
    }

    /**
     * Uses the same append logic as the BrowseDataListResponse handler.
     */
    public void onEvent(BrowseDataPagedResponse brs) {
        pullListView.onRefreshComplete();
        cursor = brs.getNextCommodityIndex();
        List<UserCommodityInfo> browseinfoList = brs.getBrowseData();
         Logger.log("browseinfoList.size():" + (browseinfoList != null ? browseinfoList.size() : "null"));
        if (browseinfoList != null && browseinfoList.size() > 0) {
            commodities.addAll(browseinfoList);
            if (!useAltAdapter) {
                adapter.notifyDataSetChanged();
            } else {
                altAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Replace handler that reads getBrowseItems(): 30 shown and 8 received leaves 8 rows and hides
     * the loading layout.
     */
    public void onEvent(BrowseDataResponse2 brs) {
        Logger.log("ResponseGoodsFromHolidayInfo onEvent!");
        pullListView.onRefreshComplete();
        cursor = brs.getNextCommodityIndex();
        List<UserCommodityInfo> browseinfoList = brs.getBrowseItems();
         Logger.log("browseinfoList.size():" + (browseinfoList != null ? browseinfoList.size() : "null"));
        if (browseinfoList != null && browseinfoList.size() > 0) {
            commodities.clear();
            commodities.addAll(browseinfoList);
            if (!useAltAdapter) {
                adapter.notifyDataSetChanged();
            } else {
                altAdapter.notifyDataSetChanged();
            }
        }
        if (browseinfoList != null && browseinfoList.size()>0){
            loadingLayout.setVisibility(View.GONE);
            }
        // This text is set on every response but can be seen only while the loading layout is
        // still shown.
        loadingText.setText("暂无数据");
    }

    /**
     * Replace handler like the one above, except that it leaves loadingText untouched.
     */
    public void onEvent(BrowseListResponse brs) {
        pullListView.onRefreshComplete();
        cursor = brs.getNextCommodityIndex();
        List<UserCommodityInfo> browseinfoList = brs.getBrowseItems();
         Logger.log("browseinfoList.size():" + (browseinfoList != null ? browseinfoList.size() : "null"));
        if (browseinfoList != null && browseinfoList.size() > 0) {
            commodities.clear();
            commodities.addAll(browseinfoList);
            if (!useAltAdapter) {
                adapter.notifyDataSetChanged();
            } else {
                altAdapter.notifyDataSetChanged();
            }
        }
        if (browseinfoList != null && browseinfoList.size()>0){
            loadingLayout.setVisibility(View.GONE);
        }

    }
    /**
     * The only append handler that also hides the loading layout on non-empty data and sets the
     * no-data text.
     */
    public void onEvent(BrowseDataBatchResponse brs) {
        Logger.log("ResponseGoodsFromHolidayInfo onEvent!");
        pullListView.onRefreshComplete();
        cursor = brs.getNextCommodityIndex();
        List<UserCommodityInfo> browseinfoList = brs.getBrowseData();
        Logger.log("browseinfoList.size():" + (browseinfoList != null ? browseinfoList.size() : "null"));
        if (browseinfoList != null && browseinfoList.size() > 0) {
            commodities.addAll(browseinfoList);
            if (!useAltAdapter) {
                adapter.notifyDataSetChanged();
            } else {
                altAdapter.notifyDataSetChanged();
            }
        }
        if (browseinfoList != null && browseinfoList.size()>0){
            loadingLayout.setVisibility(View.GONE);
        }
        loadingText.setText("暂无数据");
    }

    /**
     * Sends the first COMMODITY_NEW page as a RefreshNewCommodityRequest with no start index. A
     * failure is only printed, so the loading layout stays.
     */
    private void sendBackgroundStatus(){
            try{
                RequestManager.getInstance().createTransport(getApplicationContext())
                        .onResponse(new RefreshNewCommodityRequest(getApplicationContext()));
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

    /**
     * Sends a MoreNewCommodityRequest that starts at cursor, as the next-page step after
     * sendBackgroundStatus; if no response has arrived yet, cursor is still the empty string.
     */
    final void applyBackgroundViewStyle() {

        try{
            ResponseListener transport = RequestManager.getInstance().createTransport(getApplicationContext());
            MoreNewCommodityRequest request = new MoreNewCommodityRequest(getApplicationContext());
            request.setNextCommodityIndex(cursor);
            transport.onResponse(request);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the first COMMODITY_RECOMMEND page with no start index; errors are only printed.
     */
    private void loadRecommendCommodities(){
        try{
            RequestManager.getInstance().createTransport(getApplicationContext())
                    .onResponse(new RefreshRecommendRequest(getApplicationContext()));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the next recommended page, starting at cursor.
     */
    final void loadMoreRecommendCommodities() {
        try{
            ResponseListener transport = RequestManager.getInstance().createTransport(getApplicationContext());
            MoreRecommendCommodityRequest request = new MoreRecommendCommodityRequest(getApplicationContext());
            request.setNextCommodityIndex(cursor);
            transport.onResponse(request);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the first COMMODITY_OFFICIAL page; errors are only printed.
     */
    private void loadOfficialCommodities(){
        try{
            RequestManager.getInstance().createTransport(getApplicationContext())
                    .onResponse(new OfficialReleaseRefreshRequest(getApplicationContext()));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Requests the next official page, starting at whatever cursor the last handler stored.
     */
    final void loadMoreOfficialCommodities() {
        try{
            ResponseListener transport = RequestManager.getInstance().createTransport(getApplicationContext());
            MoreOfficialCommodityRequest request = new MoreOfficialCommodityRequest(getApplicationContext());
            request.setNextCommodityIndex(cursor);
            transport.onResponse(request);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

}
