/*
 * Click handler that closes the gold rule screen by finishing the activity passed to it.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class GoldRuleCloseListener implements View.OnClickListener {

	final GoldRuleActivity activity;

	GoldRuleCloseListener(GoldRuleActivity goldRuleActivity) {
		activity = goldRuleActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
