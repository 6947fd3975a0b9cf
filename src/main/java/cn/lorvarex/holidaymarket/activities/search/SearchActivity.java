/*
 * Search entry screen with a keyword box, a range checkbox and a category list loaded from the
 * server. The keyword box suggests entries from history, which shared preferences keep as one
 * comma-separated string. sendBackgroundStatus appends to that string, and refreshHistory rebuilds
 * the suggestions from it. applyBackgroundViewStyle requests the categories, and onEvent receives
 * the reply and rebuilds SortAdapter with the current searchRange. Listener classes in this
 * package read and write searchRange, sortAdapter and sortInfoList directly.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.model.MainCategory;
import cn.lorvarex.holidaymarket.response.CategoryEvent;
import cn.lorvarex.holidaymarket.response.CategoryListRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
	/**
	 * Must match the request code 0 passed in SearchEditorActionListener; result code 1 is what
	 * the result page sets when it leaves.
	 */
	private static final int REQUEST_SEARCH = 0;
	private static final int RESULT_REFRESH = 1;
	/**
	 * Passed as the shared-preferences mode; 0 is the private mode.
	 */
	private static final int MODE_NORMAL = 0;
	private static final int MODE_CHOOSE = 1;

	/*
	 * 搜索框
	 */
	private AutoCompleteTextView searchView = null;
	/*
	 * 分类列表
	 */
	private ListView sortList = null;
	/**
	 * Sort适配器
	 */
	SortAdapter sortAdapter = null;
	/**
	 * 返回按钮
	 */
	private Button backButton = null;
	/**
	 * 分类信息
	 */
	List<MainCategory> sortInfoList = null;
	/**
	 * 历史搜索数据
	 */
	private List<String> historyList = null;
	/**
	 * 最近搜索数据
	 */
	private List<String> recentList = null;

	private ArrayAdapter<String> historyAdapter;

	private ArrayAdapter<String> recentAdapter;

	/**
	 * Holds "0" or "1" once onCreate has run; the checkbox sets it, and each new SortAdapter
	 * copies it.
	 */
	String searchRange = "";

	public SearchActivity() {
		super(true, R.id.ll_search_bg, "SearchCommodityPage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		backButton = (Button) findViewById(R.id.btn_search_back);
		backButton.setOnClickListener(new FinishClickListener(this));
		// 分类列表
		sortInfoList = new ArrayList<MainCategory>();
		historyList = new ArrayList<String>();
		recentList = new ArrayList<String>();
		searchView = (AutoCompleteTextView) findViewById(R.id.act_search_sort);
		searchView.setThreshold(1);
		refreshHistory();

		// 开始搜索
		searchView.setOnEditorActionListener(new SearchEditorActionListener(this));

		sortList = (ListView) findViewById(R.id.lv_search_sort);
		// Starts with an empty list so the view has an adapter before the category reply;
		// searchRange is still "" at this point.
		sortAdapter = new SortAdapter(SearchActivity.this, getLayoutInflater(), new ArrayList<MainCategory>(), searchRange);
		sortList.setAdapter(sortAdapter);

		CheckBox cbBox = (CheckBox) findViewById(R.id.cb_search_choose);

		// The box is unchecked before its listener is attached, so this setChecked fires no
		// callback.
		cbBox.setChecked(false);
		searchRange = "0";
		cbBox.setOnCheckedChangeListener(new SearchCheckedListener(this));

		sortList.setOnItemClickListener(new SortItemClickListener(this));
		// 发起获取所有分类信息（包括商品分类和商品信息）
		applyBackgroundViewStyle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both ways of leaving the result page set code 1 with a new intent, so the box is cleared
		// and history is reloaded.
		if ((data != null) && (requestCode == REQUEST_SEARCH) && (resultCode == RESULT_REFRESH)) {
			searchView.setText("");
			refreshHistory();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 将当前搜索关键字保存到历史记录
	 */
	public void sendBackgroundStatus() {
		String text = searchView.getText().toString();
		SharedPreferences sp = getSharedPreferences("history_strs", MODE_NORMAL);
		String strs = sp.getString("history", "");
		// For a stored "a,b," split gives [a, b], so searching "a" again adds nothing.
		String[] pieces = strs.split(",");
		boolean exist = false;
		for (int i = 0; i < pieces.length; i++) {
			if (pieces[i].equals(text)) {
				exist = true;
				break;
			}
		}
		if (!exist) {
			StringBuilder sb = new StringBuilder(strs);
			// Each entry ends with a comma, so the string grows as "a,b,c,"; nothing here removes
			// entries.
			sb.append(text + ",");
			sp.edit().putString("history", sb.toString()).commit();
		}
	}

	/**
	 * 分类信息请求返回
	 * 
	 * @param event
	 */
	public void onEvent(CategoryEvent event) {
		Logger.log("ResponseSortListInfo onEvent!");
		// The field is replaced even by a null or empty list, but the adapter is swapped only for
		// a non-empty one.
		sortInfoList = event.getCategories();
		// This logs the size, or null when the reply carries no list.
		Logger.log("mSortInfoList.size():" + (sortInfoList == null ? "null" : sortInfoList.size()));
		if (sortInfoList != null && sortInfoList.size() > 0) {
			sortAdapter = new SortAdapter(SearchActivity.this, getLayoutInflater(), sortInfoList, searchRange);
			sortList.setAdapter(sortAdapter);
			sortAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 请求服务端分类信息
	 */
	final void applyBackgroundViewStyle() {
		// Called from onCreate and on each checkbox change; each call builds a new transport and
		// request.
		try {

			/* 配置传输层 */
			ResponseListener lawListener = RequestManager.getInstance().createTransport(getApplicationContext());

			/* 获取分类请求 */
			CategoryListRequest chr = new CategoryListRequest(getApplicationContext());

			/* 提交请求 */
			lawListener.onResponse(chr);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void refreshHistory() {
		SharedPreferences sp = getSharedPreferences("history_strs", MODE_NORMAL);
		String strs = sp.getString("history", "");
		String[] pieces = strs.split(",");
		historyList.clear();
		// Walks from the end down to index 0, newest first. For "a,b,c," split gives [a,b,c] and
		// the list is c,b,a.
		for (int i = pieces.length - 1; i >= 0; i--) {
			historyList.add(pieces[i]);
		}
		// This adapter is built on every call, but it is used only when there are 30 pieces or
		// fewer.
		historyAdapter = new ArrayAdapter<String>(this, R.layout.app_help_drop_down_item, historyList);
		// With more than 30 pieces only the last 30 are offered. For 35 pieces, indexes 5 to 34
		// are copied and shown.
		if (pieces.length > 30) {
			String[] historyPieces = new String[30];
			System.arraycopy(pieces, pieces.length - 30, historyPieces, 0, 30);
			recentList.clear();
			for (int i = historyPieces.length - 1; i >= 0; i--) {
				recentList.add(historyPieces[i]);
			}
			recentAdapter = new ArrayAdapter<String>(this, R.layout.app_help_drop_down_item, recentList);
		}
		if (pieces.length > 30) {
			searchView.setAdapter(recentAdapter);
		} else {
			searchView.setAdapter(historyAdapter);
		}
	}
}
