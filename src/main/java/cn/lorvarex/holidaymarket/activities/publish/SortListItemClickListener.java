/*
 * Item click handler that returns the tapped SubCategory as the "INTENT_KEY_SORT" extra with
 * result code 1 and finishes the activity held by the given CategoryListAdapter.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.model.SubCategory;

class SortListItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryListAdapter sortListActivity;

	SortListItemClickListener(CategoryListAdapter sortListActivity) {
		this.sortListActivity = sortListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		// The item comes from the clicked list's adapter, so that adapter must hold SubCategory
		// objects.
		SubCategory sortItem = (SubCategory) parent.getAdapter()
				.getItem(position);

		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_SORT", sortItem);
		sortListActivity.activity.setResult(1, intent);
		sortListActivity.activity.finish();
	}
}
