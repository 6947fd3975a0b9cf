/*
 * Shows the user's sold goods in a pull-to-refresh list using MineCommodityAdapter in sold mode,
 * titled with mine_second_tab. Each onResume sends MySoldGoodsRequest, and a
 * CommodityInfoFeedResponse replaces list and adapter. loadMore sends MoreSoldGoodsRequest with
 * the saved page key, and a CommodityInfoPageResponse appends. CommodityEntry only ends the
 * refresh and hides the loading view, and a key of "-1" turns pulling off.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.CommodityInfoFeedResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoPageResponse;
import cn.lorvarex.holidaymarket.response.MoreSoldGoodsRequest;
import cn.lorvarex.holidaymarket.response.MySoldGoodsRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SoldCommodityListActivity extends BaseActivity {

    private Button backButton;

    public SoldCommodityListActivity() {
        super(true, R.id.ll_commodity_list_bg,"SoldOutPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);

        sendBackgroundStatus();

    }

    @Override
    protected void onResume() {
        super.onResume();
     // Every return to front reloads the first page.
     applyBackgroundViewStyle();
    }

    @Override
    public void onEvent(CommodityEntry response) {
        // Ends the refresh and hides the loading view only; list, adapter, key and pull mode are
        // unchanged.
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
    }


    public void onEvent(CommodityInfoPageResponse response) {
        listView.onRefreshComplete();
        // A key of "10" keeps PULL_FROM_END and is what the next loadMore sends. A key of "-1"
        // disables pulling.
        nextPageKey = response.getNextCommodityIndex();
        if ("-1".equals(nextPageKey)) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        List<Commodity> list = response.getCommodities();
        // A null or empty page changes only the key and pull mode.
        if (list != null && list.size() > 0) {
            // Appends to the current list; it starts empty until the first page arrives.
            commodities.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void onEvent(CommodityInfoFeedResponse response) {
        listView.onRefreshComplete();
        nextPageKey = response.getNextCommodityIndex();
        if ("-1".equals(nextPageKey)) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        // Replaces both list and adapter; a null list is treated as empty.
        commodities = response.getCommodities();
        // A null list becomes a new empty one, so the field is never null after this. Later
        // appends always have a list, and the null check below always passes.
        if (null == commodities) {
            commodities = new ArrayList<Commodity>();
        }
        // Zero sold goods shows the empty layout; one or more hides it.
        if (commodities.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        if (null != commodities) {
            adapter = new MineCommodityAdapter(this, getLayoutInflater(), commodities, MineCommodityAdapter.MineCommodityType.MineCommodityTypeSold);
            listView.setAdapter(adapter);
        }
        loadingLayout.setVisibility(View.GONE);
    }

    PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private MineCommodityAdapter adapter;
    Button toTopButton;
    /**
     * The adapter holds this list by reference; rows appear through addAll plus
     * notifyDataSetChanged.
     */
    private List<Commodity> commodities = new ArrayList<Commodity>();
    private TextView titleView;

    /**
     * Must follow setContentView because it looks views up by id. It sets the back, refresh,
     * to-top and scroll listeners, an adapter over the empty list, and the sold title.
     */
    private void sendBackgroundStatus() {
        backButton = (Button) findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(new SoldBackListener(this));

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_commodity_empty);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_sellcommodity_loading);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_goodsList);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new SoldRefreshListener(this));

        adapter = new MineCommodityAdapter(this, getLayoutInflater(), commodities, MineCommodityAdapter.MineCommodityType.MineCommodityTypeSold);
        listView.setAdapter(adapter);

        titleView = (TextView) findViewById(R.id.tv_title_text);
        titleView.setText(R.string.mine_second_tab);
        toTopButton = (Button) findViewById(R.id.btn_to_top);
        toTopButton.setOnClickListener(new SoldScrollTopListener(this));
        listView.setOnScrollListener(new CommodityScrollListener(this));
    }

    /**
     * Sends the first-page request. An exception is printed and swallowed.
     */
    private void applyBackgroundViewStyle() {
        try {
            RequestManager.getInstance().createTransport(this.getApplicationContext())
                    .onResponse(new MySoldGoodsRequest(getApplicationContext().getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Null until the first paged response; "-1" marks the last page.
     */
    private String nextPageKey;
    /**
     * With "-1" it only ends the refresh. Otherwise it sends the next-page request with the key,
     * which is null before any paged response.
     */
    final void loadMore() {
        if ("-1".equals(nextPageKey)) {
            listView.onRefreshComplete();
        } else {
            MoreSoldGoodsRequest request = new MoreSoldGoodsRequest(getApplicationContext());
            request.setNextCommodityIndex(nextPageKey);
            try {
                RequestManager.getInstance().createTransport(this.getApplicationContext()).onResponse(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
