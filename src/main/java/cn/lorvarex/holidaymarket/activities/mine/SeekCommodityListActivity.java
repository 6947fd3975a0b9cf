/*
 * Shows the user's seek goods in a pull-to-refresh list backed by a MineCommodityAdapter in seek
 * mode. onCreate binds views over an empty list. Each onResume sends MySeekGoodsRequest, and a
 * CommodityInfoSliceResponse replaces the list and adapter. loadMore sends MoreSeekGoodsRequest
 * with the stored page key, and a CommodityInfoListResponse appends to the current list. A
 * CommodityEntry only ends the refresh and hides the loading view, and a page key of "-1" turns
 * pulling off.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.CommodityInfoListResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoSliceResponse;
import cn.lorvarex.holidaymarket.response.MoreSeekGoodsRequest;
import cn.lorvarex.holidaymarket.response.MySeekGoodsRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SeekCommodityListActivity extends BaseActivity {

    private Button backButton;

    public SeekCommodityListActivity() {
        super(true, R.id.ll_commodity_list_bg, "SeekPage");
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
     // Runs on every return to front, including right after onActivityResult, so the list is
     // rebuilt from the first page each time.
     applyBackgroundViewStyle();
    }

    // 选择新标签后，修改列表中对应商品的标签
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9 copies the edited tag list, in place, onto every entry with the same
        // commodity id; the result code is not checked. The early returns skip the super call.
        if (requestCode == 9 && data != null) {
            Commodity editCommodity = (Commodity) data.getSerializableExtra("INTENT_KEY_EDIT_TAG");
            if (editCommodity == null) {
                return;
            }
            Logger.log("tag edit onActivityResult");
            if (commodities == null || commodities.size() == 0) {
                return;
            }
            for (Commodity commodity : commodities) {
                // Each listed commodity needs a non-null id, or equals throws here.
                if (commodity.getCommodityId().equals(editCommodity.getCommodityId())) {
                    Logger.log("tag edit onActivityResult set tag");
                    commodity.setTagList(editCommodity.getTagList());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onEvent(CommodityEntry response) {
        // Stops the refresh spinner and hides the loading view without touching the list, page key
        // or pull mode.
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
    }

    public void onEvent(CommodityInfoListResponse response) {
        listView.onRefreshComplete();
        // A key of "20" keeps PULL_FROM_END and is what the next loadMore sends. A key of "-1"
        // disables pulling.
        nextPageKey = response.getNextCommodityIndex();
        if ("-1".equals(nextPageKey)) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        List<Commodity> list = response.getCommodities();
        // A null or empty page leaves the list and adapter as they are.
        if (list != null && list.size() > 0) {
            // Appends to the list held by the adapter: the first page's, or the initial empty one
            // until that page arrives.
            commodities.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void onEvent(CommodityInfoSliceResponse response) {
        listView.onRefreshComplete();
        nextPageKey = response.getNextCommodityIndex();
        if ("-1".equals(nextPageKey)) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        // The first page replaces the list and the adapter; a null or empty list shows the empty
        // layout, otherwise it is hidden.
        commodities = response.getCommodities();
        if (commodities == null || commodities.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // When the response has no list, the field becomes null while the previous adapter stays
        // on the list view.
        if (null != commodities) {
            adapter = new MineCommodityAdapter(this, getLayoutInflater(), commodities, MineCommodityAdapter.MineCommodityType.MineCommodityTypeSeek);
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
     * The adapter holds this list by reference, so addAll followed by notifyDataSetChanged is how
     * new rows appear without a new adapter.
     */
    private List<Commodity> commodities = new ArrayList<Commodity>();
    private TextView titleView;
    private TextView emptyTextView;

    /**
     * Must run after setContentView because it looks every view up by id. It sets the empty text
     * and title, the back, refresh, to-top and scroll listeners, and an adapter over the empty
     * list.
     */
    private void sendBackgroundStatus() {
        emptyTextView = (TextView) findViewById(R.id.tv_sellcommodity_empty);
        emptyTextView.setText(R.string.seek_no_goods);
        titleView = (TextView) findViewById(R.id.tv_title_text);
        titleView.setText(R.string.mine_four_tab);

        backButton = (Button) findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(new SeekBackListener(this));

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_commodity_empty);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_sellcommodity_loading);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_goodsList);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new SeekRefreshListener(this));

        adapter = new MineCommodityAdapter(this, getLayoutInflater(), commodities, MineCommodityAdapter.MineCommodityType.MineCommodityTypeSeek);
        listView.setAdapter(adapter);

        toTopButton = (Button) findViewById(R.id.btn_to_top);
        toTopButton.setOnClickListener(new SeekScrollTopListener(this));
        listView.setOnScrollListener(new CommodityScrollListener(this));
    }

    /**
     * Sends the first-page request. An exception is printed and swallowed, leaving the loading
     * view as it was.
     */
    private void applyBackgroundViewStyle() {
        try {
            RequestManager.getInstance().createTransport(this.getApplicationContext())
                    .onResponse(new MySeekGoodsRequest(getApplicationContext().getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Null until the first paged response, then the server's next index, with "-1" meaning no more
     * pages.
     */
    private String nextPageKey;
    /**
     * With key "-1" it only ends the refresh. Otherwise it sends the next-page request with the
     * stored key, which is still null if no paged response has arrived.
     */
    final void loadMore() {
        if ("-1".equals(nextPageKey)) {
            listView.onRefreshComplete();
        } else {
            MoreSeekGoodsRequest request = new MoreSeekGoodsRequest(getApplicationContext());
            request.setNextCommodityIndex(nextPageKey);
            try {
                RequestManager.getInstance().createTransport(this.getApplicationContext()).onResponse(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
