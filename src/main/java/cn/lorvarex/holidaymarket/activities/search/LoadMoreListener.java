/*
 * Pull-up handler for the search result list that fetches the next page. It reads the paging
 * cursor and the search criteria straight from the activity's fields. A cursor of "-1" means there
 * are no more pages, so it only ends the refresh animation and shows a toast. Otherwise it stamps
 * the refresh header with the current time and submits a more-search request. The reply arrives
 * later in the activity's onEvent handlers, which update nextIndex and the list.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.response.MoreSearchRequest;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 上拉加载下一页
 */
class LoadMoreListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * 回调Activity
	 */
	final SearchResultActivity activity;

	/**
	 * 设置回调Activity
	 * 
	 * @param activity
	 *            需要回调Activity
	 */
	LoadMoreListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if ("-1".equals(activity.nextIndex)) {
			// 提示消息
			activity.refreshList.onRefreshComplete();
			// The refresh is ended before the toast because no request is sent on this path to end
			// it later.
			Toast.makeText(activity.getApplicationContext(), R.string.common_nomore_data, Toast.LENGTH_LONG).show();
		} else {
			// 更新刷新时间
			String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
					| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			Logger.log("RequestMoreSearchInfo NextCommodityIndex:" + activity.nextIndex);
			try {
				/* 配置传输层 */
				ResponseListener lawListener = RequestManager.getInstance().createTransport(activity.getApplicationContext());

				/* 获取更多搜索请求 */
				MoreSearchRequest setMoreSearchRequest = new MoreSearchRequest(activity.getApplicationContext());

				/* 设置请求参数 */
				setMoreSearchRequest.setKeyword(activity.sortName);
				// Both category ids are null for a keyword search and are passed on unchanged.
				setMoreSearchRequest.setCategoryMain(activity.mainCategoryId);
				setMoreSearchRequest.setCategorySub(activity.categoryId);
				setMoreSearchRequest.setNextCommodityIndex(activity.nextIndex);
				/* 提交请求 */
				lawListener.onResponse(setMoreSearchRequest);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}
}
