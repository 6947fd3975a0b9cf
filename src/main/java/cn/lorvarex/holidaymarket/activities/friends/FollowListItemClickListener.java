/*
 * Opens the follow detail screen for the tapped row, passing the user's relationship and id, and
 * waits for a result with request code 0.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FollowListItemClickListener implements AdapterView.OnItemClickListener {

	final FollowListActivity activity;

	FollowListItemClickListener(FollowListActivity activity) {
		this.activity = activity;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {

		Intent intent = new Intent(activity, FollowDetailActivity.class);
		// Positions are shifted by one against followList, so tapping position 1 reads index 0.
		intent.putExtra("INTENT_KEY_RELATIONSHIP",
		    activity.followList.get(position - 1).getRelationship() + "");
		intent.putExtra("follow_id",
		    activity.followList.get(position - 1).getUserId());
		activity.startActivityForResult(intent, 0);
	}
}
