/*
 * Shows official holiday market goods in a pull-to-refresh list and keeps the list in step with
 * network responses. onCreate wires the views and listeners, then sends an official refresh
 * request, and a pull-down sends it again. A BrowseListResponse replaces the whole list and a
 * BrowseDataBatchResponse appends a page. Both store the server's next index in relationship,
 * which LoadMoreListener sends when the last item shows. The list object is shared with
 * GoodsListAdapter, so it is changed in place and the adapter is notified after each change.
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.search.GoodsListAdapter;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.response.BrowseDataBatchResponse;
import cn.lorvarex.holidaymarket.response.BrowseListResponse;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.OfficialReleaseRefreshRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HolidayMarketActivity extends BaseActivity {

    private PullToRefreshListView pullToRefreshList;
    ListView listView;
    Button topButton;
    private GoodsListAdapter adapter;
    /**
     * Handed to GoodsListAdapter once, so it is only cleared and refilled; assigning a new list
     * would leave the adapter showing the old one.
     */
    private List<UserCommodityInfo> browseInfoList = new ArrayList<UserCommodityInfo>();
    /**
     * Holds the next commodity index from the latest response. "-1" is both the starting value and
     * the stop marker, so LoadMoreListener sends nothing until a response supplies another index.
     */
    String relationship = "-1";
    private RelativeLayout loadingLayout;
    private TextView loadingText;


    public HolidayMarketActivity() {
        super(true, R.id.rl_holidaymarket_bg, "OfficialPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before sendBackgroundStatus looks up its views. The adapter and
        // listeners are wired before the request is sent, so responses find them ready.
        setContentView(R.layout.activity_holiday_market);
        sendBackgroundStatus();
        applyBackgroundViewStyle();
    }

    public void onEvent(BrowseDataBatchResponse event) {
        // A null page leaves the list unchanged but still ends the refresh indicator below.
        relationship = event.getNextCommodityIndex();
        List<UserCommodityInfo> browseDataList = event.getBrowseData();
        if (browseDataList != null) {
            browseInfoList.addAll(browseDataList);
            adapter.notifyDataSetChanged();
        }
        pullToRefreshList.onRefreshComplete();
    }

    public void onEvent(BrowseListResponse responseGoodsFromHolidayInfo) {
        Logger.log("ResponseGoodsFromHolidayInfo onEvent!");
        relationship = responseGoodsFromHolidayInfo.getNextCommodityIndex();

        // A full response replaces every item, which keeps a pull-to-refresh from duplicating
        // rows.
        browseInfoList.clear();
        browseInfoList.addAll(responseGoodsFromHolidayInfo.getBrowseItems());
        Logger.log("browseinfoList.size():" + browseInfoList.size());
        adapter.notifyDataSetChanged();

        pullToRefreshList.onRefreshComplete();

        // The loading layout is hidden only when items arrived; otherwise it stays on screen
        // showing the text set next.
        if (browseInfoList.size() > 0) {
            loadingLayout.setVisibility(View.GONE);
        }

        // The label is set on every full response, but it is seen only while the loading layout is
        // still visible, which means when the result was empty.
        loadingText.setText("暂无数据");

    }

    @Override
    public void onEvent(CommodityEntry event) {
        // A CommodityEntry event only stops the refresh indicator and leaves the list untouched.
        pullToRefreshList.onRefreshComplete();
    }


    private void sendBackgroundStatus() {

        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lv_holidaymarket_goodslist);

        // The adapter and item click listener go on the inner ListView, while the scroll, refresh
        // and last-item listeners go on the PullToRefreshListView wrapper.
        listView = pullToRefreshList.getRefreshableView();

        adapter = new GoodsListAdapter(this, getLayoutInflater(), browseInfoList);

        listView.setAdapter(adapter);

        topButton = (Button) findViewById(R.id.btn_holidaymarket_top);
        topButton.setOnClickListener(new BackToTopClickListener(this));
        pullToRefreshList.setOnScrollListener(new GoodsListScrollListener(this));

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_holidaymarket_logding);
        loadingText = (TextView) findViewById(R.id.tv_holidaymarket_logding);

        listView.setOnItemClickListener(new GoodsItemClickListener(this));

        pullToRefreshList.setOnRefreshListener(new RefreshListener(this));

        pullToRefreshList.setOnLastItemVisibleListener(new LoadMoreListener(this));

        ((Button) findViewById(R.id.btn_holidaymarket_back)).setOnClickListener(new BackClickListener(this));

    }

    /**
     * 发送官方商品刷新请求
     */
    final void applyBackgroundViewStyle() {
        // Any failure building or sending the request is printed and dropped, and this path never
        // calls onRefreshComplete.
        try {
            ResponseListener session = RequestManager.getInstance().createTransport(this.getApplicationContext());
            OfficialReleaseRefreshRequest officialRefreshRequest = new OfficialReleaseRefreshRequest(this.getApplicationContext());
            // The request goes to the transport's onResponse; the matching responses are handled
            // by the onEvent methods above.
            session.onResponse(officialRefreshRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
