/*
 * Shows the user's goods on sale in a pull-to-refresh list using MineCommodityAdapter in sell
 * mode. Each onResume sends MySellGoodsRequest. A CommodityInfoWindowResponse replaces list and
 * adapter and may open MineCoverBigPicActivity. loadMore sends MoreSellGoodsRequest with the saved
 * page key, and a CommodityInfoBatchResponse appends. CommodityEntry only ends the refresh and
 * hides the loading view; a key of "-1" switches pulling off, and request code 9 results update
 * the tags of matching entries.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.covers.MineCoverBigPicActivity;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.CommodityInfoBatchResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoWindowResponse;
import cn.lorvarex.holidaymarket.response.MoreSellGoodsRequest;
import cn.lorvarex.holidaymarket.response.MySellGoodsRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SellCommodityListActivity extends BaseActivity {

    private Button backButton;

    public SellCommodityListActivity() {
        super(true, R.id.ll_commodity_list_bg,"SellingPage");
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
     // The list is reloaded from the first page on every return to front, including right after
     // onActivityResult.
     applyBackgroundViewStyle();
    }

    // 选择新标签后，修改列表中对应商品的标签
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9 with non-null data is handled. Every entry whose id equals the
        // edited commodity's id gets its tag list replaced in place, and the early returns skip
        // super.onActivityResult.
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
                // Each entry's id must be non-null for equals to be called on it.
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
        // Ends the refresh and hides the loading view; list, adapter, key and pull mode stay as
        // they are.
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
    }


    public void onEvent(CommodityInfoBatchResponse response) {
        listView.onRefreshComplete();
        // A key of "40" keeps pulling from the end and is what loadMore sends next. A key of "-1"
        // disables pulling.
        nextPageKey = response.getNextCommodityIndex();
        if ("-1".equals(nextPageKey)) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        List<Commodity> list = response.getCommodities();
        // An empty or null batch changes nothing but the key and pull mode.
        if (list != null && list.size() > 0) {
            // Appends to the first page's list, or to the initial empty list until that page arrives.
            commodities.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void onEvent(CommodityInfoWindowResponse response) {
        listView.onRefreshComplete();
        nextPageKey = response.getNextCommodityIndex();
        if ("-1".equals(nextPageKey)) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        // Replaces both list and adapter; a null or empty list shows the empty view, otherwise it
        // is hidden.
        commodities = response.getCommodities();
        if (commodities == null || commodities.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // A null list leaves the old adapter on the list view while the field holds null.
        if (null != commodities) {
            adapter = new MineCommodityAdapter(this, getLayoutInflater(), commodities, MineCommodityAdapter.MineCommodityType.MineCommodityTypeSell);
            listView.setAdapter(adapter);
        }
        loadingLayout.setVisibility(View.GONE);
        // As in MineFragment: once goods on sale are listed, the cover on their manage button
        // opens, until it has been played.
        if (commodities != null && commodities.size() > 0 && !AppPreferences.getInstance(this).isMineCoverPlayed()) {
            startActivity(new Intent(this, MineCoverBigPicActivity.class));
        }
    }

    PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private MineCommodityAdapter adapter;
    Button toTopButton;
    /**
     * The adapter holds this list by reference, so addAll followed by notifyDataSetChanged shows
     * new rows without a new adapter.
     */
    private List<Commodity> commodities = new ArrayList<Commodity>();

    /**
     * Looks views up by id, so it must follow setContentView. The title is left as the layout sets
     * it, and the adapter starts over the empty list.
     */
    private void sendBackgroundStatus() {
        backButton = (Button) findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(new SellBackListener(this));

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_commodity_empty);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_sellcommodity_loading);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_goodsList);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new SellRefreshListener(this));

        adapter = new MineCommodityAdapter(this, getLayoutInflater(), commodities, MineCommodityAdapter.MineCommodityType.MineCommodityTypeSell);
        listView.setAdapter(adapter);

        toTopButton = (Button) findViewById(R.id.btn_to_top);
        toTopButton.setOnClickListener(new SellScrollTopListener(this));
        listView.setOnScrollListener(new CommodityScrollListener(this));
    }

    /**
     * Sends the first-page request. An exception is printed and swallowed, and the page keeps its
     * loading view.
     */
    private void applyBackgroundViewStyle() {
        try {
            RequestManager.getInstance().createTransport(this.getApplicationContext())
                    .onResponse(new MySellGoodsRequest(getApplicationContext().getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Null until the first paged response; "-1" means no further pages.
     */
    private String nextPageKey;
    /**
     * Sends the next-page request only when the key isn't "-1". Before any paged response the key
     * is null and is sent as is.
     */
    final void loadMore() {
        if ("-1".equals(nextPageKey)) {
            listView.onRefreshComplete();
        } else {
            MoreSellGoodsRequest request = new MoreSellGoodsRequest(getApplicationContext());
            request.setNextCommodityIndex(nextPageKey);
            try {
                RequestManager.getInstance().createTransport(this.getApplicationContext()).onResponse(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
