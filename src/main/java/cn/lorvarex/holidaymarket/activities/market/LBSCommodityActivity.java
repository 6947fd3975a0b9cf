/*
 * Shows commodities near a latitude and longitude taken from the launching intent, in a
 * pull-to-refresh list that loads further pages from the bottom. onCreate wires the views and the
 * listener objects, each of which receives this activity, then sendBackgroundStatus sends the
 * first LbsCommodityRequest. Results arrive in two onEvent methods: each stores the paging values
 * from the response, then appends to or replaces the shared commodities list and notifies
 * whichever adapter is active.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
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
import cn.lorvarex.holidaymarket.response.BrowseInfoResponse;
import cn.lorvarex.holidaymarket.response.BrowseInfoResponse2;
import cn.lorvarex.holidaymarket.response.LbsCommodityRequest;
import cn.lorvarex.holidaymarket.util.EventTracker;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LBSCommodityActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private Button backButton;
    ListView listView;
    SearchListAdapter adapter;
    SearchBigImageAdapter altAdapter;

    PullToRefreshListView pullListView;
    Button modelsButton;

    String latitude;
    String longitude;

    private RelativeLayout loadingLayout;
    private TextView loadingText;

    Button stickButton;

    List<UserCommodityInfo> commodities = new ArrayList<UserCommodityInfo>();
    /**
     * False means adapter is notified and true means altAdapter is; altAdapter is never created in
     * this class, so it must be assigned before this flag becomes true.
     */
    boolean useAltAdapter = false;

    /**
     * These paging values start empty and are overwritten by both onEvent methods; isLastPage
     * starts true but is reset from every response.
     */
    String cursor = "";
    boolean isLastPage = true;
    String nextCursor = "";
    String lastCursor = "";
    String pageToken = "";

    public LBSCommodityActivity() {
        super(true, R.id.rl_lbs_bg, "LbsCommodityPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lbs_commodity);

        EventTracker.trackCommodityList(getApplicationContext(),"小图");

        backButton = (Button) findViewById(R.id.btn_lbs_back);
        backButton.setOnClickListener(new LBSCommodityBackListener(this));
        backLayout = (RelativeLayout) findViewById(R.id.rl_lbs_back);
        backLayout.setOnClickListener(new LBSCommodityCloseListener(this));

        stickButton = (Button) findViewById(R.id.btn_lbs_stick);
        stickButton.setOnClickListener(new LBSCommodityScrollTopListener(this));

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_lbs_logding);
        loadingText = (TextView) findViewById(R.id.tv_lbs_logding);

        pullListView = (PullToRefreshListView) findViewById(R.id.ptrlv_lbs_searchList);
        // Only pulling from the list end is enabled, so a pull loads more instead of refreshing
        // from the top; the mode becomes DISABLED once a response reports the last page.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = pullListView.getRefreshableView();
        pullListView.setOnRefreshListener(new LBSCommodityRefreshListener(this));
        adapter = new SearchListAdapter(this, getLayoutInflater(), commodities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LBSCommodityItemClickListener(this));
        pullListView.setOnScrollListener(new LBSCommodityScrollListener(this));

        modelsButton = (Button) findViewById(R.id.btn_lbs_models);
        modelsButton.setOnClickListener(new LBSCommodityViewToggleListener(this));

        // Runs last, after pullListView and adapter exist, because both onEvent handlers use them.
        sendBackgroundStatus();
    }

    /**
     * Append handler: the current rows stay and the new ones are added, so 20 shown plus 10
     * received gives 30. A null or empty list leaves the rows unchanged but still updates the
     * paging fields and ends the refresh spinner.
     */
    public void onEvent(BrowseInfoResponse2 brs) {
        pullListView.onRefreshComplete();
        cursor = brs.getFarthestDistance();
        nextCursor=brs.getRecentFarthestDistance();
        lastCursor = brs.getRecentLastFlg();
        pageToken = brs.getRefreshTimestamp();
        isLastPage = brs.isLastFlg();
        // Nothing in this class turns pulling back on after this point.
        if (isLastPage) {
            pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        List<UserCommodityInfo> browseinfoList = brs.getBrowseInfos();
         Logger.log("browseinfoList.size():" + (browseinfoList == null ? "null" : browseinfoList.size()));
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
     * Replace handler: a non-empty list replaces all rows, so 30 shown and 12 received leaves 12.
     * A null or empty list keeps the old rows, and the loading layout stays visible.
     */
    public void onEvent(BrowseInfoResponse brs) {
        Logger.log("ResponseGoodsFromHolidayInfo onEvent!");
        pullListView.onRefreshComplete();
        isLastPage = brs.isLast();
        nextCursor=brs.getRecentFarthestDistance();
        lastCursor = brs.getRecentLastFlg();
        pageToken = brs.getRefreshTimestamp();
        cursor =  brs.getFarthestDistance();
        if (isLastPage) {
            pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        List<UserCommodityInfo> browseinfoList = brs.getBrowseItems();
         Logger.log("browseinfoList.size():" + (browseinfoList == null ? "null" : browseinfoList.size()));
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
        // This text is set after every response, but it can be seen only while loadingLayout is
        // still visible.
        loadingText.setText("暂无数据");
    }

    /**
     * If either coordinate extra is missing, no request is sent and the screen keeps its loading
     * layout; send failures are printed and otherwise ignored.
     */
    private void sendBackgroundStatus(){
        Intent intent = getIntent();
        latitude = intent.getStringExtra("INTENT_KEY_LATITUDE");
        longitude = intent.getStringExtra("INTENT_KEY_LONGITUDE");

        if(latitude != null && longitude != null) {
            try{
                ResponseListener transport = RequestManager.getInstance().createTransport(getApplicationContext());
                LbsCommodityRequest request = new LbsCommodityRequest(getApplicationContext());
                request.setLatitude(latitude);
                request.setLongitude(longitude);
                transport.onResponse(request);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
