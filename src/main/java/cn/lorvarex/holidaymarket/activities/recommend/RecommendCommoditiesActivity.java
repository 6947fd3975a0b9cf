/*
 * Shows a pageable list of commodities recommended for one commodity ID. onCreate reads the
 * recommend type and commodity ID from the intent, wires the buttons and list handlers, and sends
 * the first request. Responses arrive in onEvent, which stores the next index, appends commodities
 * to the shared list and refreshes whichever adapter bigMode selects. Pull-from-end paging,
 * enabled only for the commodity recommend type, calls sendBackgroundStatus again with the stored
 * index. The package-private fields are read and written by the listener classes in this package.
 */
package cn.lorvarex.holidaymarket.activities.recommend;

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
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.CommodityListResponse;
import cn.lorvarex.holidaymarket.response.RecommendNormalRequest;
import cn.lorvarex.holidaymarket.util.EventTracker;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecommendCommoditiesActivity extends BaseActivity {

    // 左上角返回按钮
    private Button backButton;

    // 加载提示
    private RelativeLayout loadingLayout;

    private TextView loadingText;

    private ImageView loadingImage;

    // 标题
    private TextView titleView;

    // 搜索按钮
    private Button seekButton;

    private Button buyButton;

    // 大图/小图模式切换按钮
    Button modelButton;

    // 置顶
    Button stickButton;

    // 搜索结果是否为大图模式
    boolean bigMode = false;

    /**
     * Built in onCreate and rebuilt on each switch to small mode; onEvent notifies it while
     * bigMode is false.
     */
    SearchGoodsListAdapter smallAdapter;

    /**
     * Null until the first switch to big mode; onEvent touches it only while bigMode is true.
     */
    SearchGoodsBigImgAdapter bigAdapter;

    /**
     * The one list both adapters wrap. Responses append to it, so it grows across pages and
     * survives mode switches.
     */
    List<Commodity> commodities = new ArrayList<Commodity>();

    PullToRefreshListView refreshListView;

    /**
     * Inner list of refreshListView; adapters and item-click handlers are set on it, not on the
     * wrapper.
     */
    ListView listView;

    /**
     * Paging cursor sent with each request and replaced by each response; "0" asks for the first
     * page, and "-1" makes RefreshListener stop requesting.
     */
    String nextIndex = "0";

    private String recommendType;

    private String commodityId;

    public RecommendCommoditiesActivity() {
        super(true, R.id.rl_searchresult_bg,"RecommendPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // The list starts in small-image mode, so that mode is logged at once.
        EventTracker.trackCommodityList(getApplicationContext(), "小图");
        // 取得传递过来的推荐类型和商品ID
        Intent intent = this.getIntent();
        titleView = (TextView) findViewById(R.id.tv_searchresult_title);

        // recommendType must be present, since endsWith is called on it below; commodityId goes
        // into every request.
        recommendType = intent.getStringExtra("INTENT_KEY_RECOMMEND_TYPE");
        commodityId = intent.getStringExtra("INTENT_KEY_COMMODITY_ID");
        // Init view.
        ((TextView) findViewById(R.id.tv_searchresult_title)).setText(R.string.goods_similar_title);
        seekButton = (Button) findViewById(R.id.btn_searchresult_seek);
        seekButton.setOnClickListener(new SeekClickListener(this));

        backButton = (Button) findViewById(R.id.btn_searchresult_back);
        backButton.setOnClickListener(new BackClickListener(this));

        stickButton = (Button) findViewById(R.id.btn_searchresult_stick);
        stickButton.setOnClickListener(new ScrollTopClickListener(this));

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_searchresult_logding);
        loadingText = (TextView) findViewById(R.id.tv_searchresult_logding);
        loadingImage = (ImageView) findViewById(R.id.iv_searchresult_logding);
        buyButton = (Button) findViewById(R.id.btn_searchresult_buy);

        refreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_searchresult_searchList);

        listView = refreshListView.getRefreshableView();

        // Only a type ending in RECOMMEND_TYPE_COMMODITY gets load-more on pull from the bottom;
        // any other type shows one page with pulling disabled.
        if (this.recommendType.endsWith("RECOMMEND_TYPE_COMMODITY")) {
            this.titleView.setText(R.string.goods_similar_title);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // 设置刷新滑动更新
            refreshListView.setOnRefreshListener(new RefreshListener(this));
        } else {
            this.titleView.setText(R.string.goods_recommend_title);
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        refreshListView.setOnScrollListener(new ListScrollListener(this));
        // The small adapter and the default row handler are installed first, matching bigMode's
        // initial false.
        smallAdapter = new SearchGoodsListAdapter(this, this.getLayoutInflater(), commodities);
        listView.setAdapter(smallAdapter);
        listView.setOnItemClickListener(new CommodityItemClickListener(this));

        modelButton = (Button) findViewById(R.id.btn_searchresult_models);
        modelButton.setOnClickListener(new ModelSwitchClickListener(this));

        // Requests the first page, since nextIndex is still "0".
        sendBackgroundStatus();

    }

    @Override
    public void onEvent(CommodityEntry entry) {
        // Only ends the refresh indicator; the entry itself is not used.
        refreshListView.onRefreshComplete();
    }

    public void onEvent(CommodityListResponse commodityListResponse) {
        // The cursor is stored before the empty check, so an empty last page still updates it, for
        // example to "-1".
        this.nextIndex = commodityListResponse.getNextCommodityIndex();
        refreshListView.onRefreshComplete();
        List<Commodity> commodities = commodityListResponse.getCommodities();
        // A null or empty page leaves the list and the loading overlay unchanged.
        if (commodities != null && commodities.size() > 0) {
            this.commodities.addAll(commodities);
            if (!bigMode) {
                smallAdapter.notifyDataSetChanged();
            } else {
                bigAdapter.notifyDataSetChanged();
            }
            // The loading overlay is hidden once at least one commodity has arrived.
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a request from commodityId and the current nextIndex and hands it to the transport.
     * Any exception is printed and not rethrown, so callers such as RefreshListener see no
     * failure.
     */
    final void sendBackgroundStatus() {
        try {
            // 发起网络请求
            ResponseListener t = RequestManager.getInstance().createTransport(getApplicationContext());
            RecommendNormalRequest q = new RecommendNormalRequest(getApplicationContext());
            q.setCommodityId(commodityId);
            q.setNextCommodityIndex(nextIndex);
            t.onResponse(q);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result code 1 as the back button and consumes the event;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
