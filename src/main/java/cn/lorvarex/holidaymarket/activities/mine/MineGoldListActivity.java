/*
 * Pages through gold-point details in two tabs, receipts (tabIndex 1) and expenses (tabIndex 2).
 * It starts from lists and page tokens passed in the launching intent. The two request methods ask
 * for the next page with the current token, and the onEvent overloads append each reply to the
 * matching list and notify adapter. onEvent calls adapter.notifyDataSetChanged, so adapter must be
 * assigned before a non-empty page arrives. The lists from the intent must be non-null, because
 * replies are appended to them with addAll.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.model.HolidayEvent;
import cn.lorvarex.holidaymarket.response.MoreConsumeDetailRequest;
import cn.lorvarex.holidaymarket.response.MoreGetDetailRequest;
import cn.lorvarex.holidaymarket.response.PointConsumeDetailResponse;
import cn.lorvarex.holidaymarket.response.PointDetailPageResponse;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MineGoldListActivity extends BaseActivity {

	ListView listView;
	PullToRefreshListView refreshList;
	GoldListAdapter adapter;
	List<HolidayEvent> getDetailList;
	List<HolidayEvent> consumeDetailList;

	Button receiptButton;
	Button expendButton;
	/**
	 * Starts at 1, the receipts tab; the reply handlers compare it with 1 and 2 to decide whether
	 * to turn paging off.
	 */
	int tabIndex = 1;

	/**
	 * These defaults are overwritten in onCreate by intent extras; getStringExtra returns null
	 * when an extra is absent.
	 */
	String consumePage = "-1";
	String getPage = "-1";
	private List<HolidayEvent> pendingGetItems = new ArrayList<HolidayEvent>();
	private List<HolidayEvent> pendingConsumeItems = new ArrayList<HolidayEvent>();

	public MineGoldListActivity() {
		super(true, R.id.rl_mygold_bg, "GoldDetailPage");
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaced immediately by the intent extras, and getSerializableExtra returns null when an
		// extra is missing.
		getDetailList = new ArrayList<HolidayEvent>();
		consumeDetailList = new ArrayList<HolidayEvent>();

		Intent intent = getIntent();
		this.getDetailList = (List<HolidayEvent>) intent.getSerializableExtra("INTENT_KEY_POINT_GET_DETAIL_LIST");
		this.consumeDetailList = (List<HolidayEvent>) intent.getSerializableExtra("INTENT_KEY_POINT_CONSUME_DETAIL_LIST");
		this.getPage = intent.getStringExtra("INTENT_KEY_POINT_GET_DETAIL_PAGE");
		this.consumePage = intent.getStringExtra("INTENT_KEY_POINT_CONSUME_DETAIL_PAGE");

		setContentView(R.layout.activity_mine_gold_list);
		receiptButton = (Button) findViewById(R.id.btn_mygold_receipt);
		expendButton = (Button) findViewById(R.id.btn_mygold_expend);
		refreshList = (PullToRefreshListView) findViewById(R.id.lv_mygold_detail);
		// Only pulling from the end of the list triggers the refresh listener, so pulling adds a
		// page rather than reloading from the top.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		listView = refreshList.getRefreshableView();
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

		Button backButton = (Button) findViewById(R.id.btn_mygold_back);
		backButton.setOnClickListener(new CloseClickListener(this));

		refreshList.setOnRefreshListener(new GoldListRefreshListener(this));

		receiptButton.setOnClickListener(new SellTabClickListener(this));
		expendButton.setOnClickListener(new MineGoldTabClickListener(this));

		// Runs the receipts tab listener as if tapped, after every view and listener above is in
		// place.
		receiptButton.performClick();
	}

	/**
	 * Requests the next receipts page with the current getPage token; a thrown exception is only
	 * printed.
	 */
	final void sendBackgroundStatus() {
		try {
			RequestManager.getInstance().createTransport(this)
					.onResponse(new MoreGetDetailRequest(getPage, getApplicationContext()));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Requests the next expenses page with the current consumePage token; a thrown exception is
	 * only printed.
	 */
	final void applyBackgroundViewStyle() {
		try {
			RequestManager.getInstance().createTransport(this)
					.onResponse(new MoreConsumeDetailRequest(consumePage, getApplicationContext()));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * When the token is "-1", paging is switched off while its own tab shows; the tab listeners
	 * set each tab's paging when it is shown.
	 */
	public void onEvent(PointDetailPageResponse response) {
		// Runs before the token and item checks, so the indicator stops even when the page is
		// empty.
		refreshList.onRefreshComplete();
		this.getPage = response.getPage();
		if ("-1".equals(this.getPage) && tabIndex == 1) {
			refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		this.pendingGetItems = response.getDetails();
		if (this.pendingGetItems != null && this.pendingGetItems.size() > 0) {
			getDetailList.addAll(this.pendingGetItems);
			adapter.notifyDataSetChanged();
		}
	}

	public void onEvent(PointConsumeDetailResponse response) {
		refreshList.onRefreshComplete();
		this.consumePage = response.getDetailPage();
		if ("-1".equals(this.consumePage) && tabIndex == 2) {
			refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		this.pendingConsumeItems = response.getDetails();
		if (this.pendingConsumeItems != null && this.pendingConsumeItems.size() > 0) {
			this.consumeDetailList.addAll(this.pendingConsumeItems);
			adapter.notifyDataSetChanged();
		}
	}
}
