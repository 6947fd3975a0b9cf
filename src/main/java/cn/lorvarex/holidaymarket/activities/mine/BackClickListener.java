/*
 * Handles the back button of the three-step location picker in LocationActivity, whose selectStep
 * records how far the user has gone. Step 0 closes the activity; steps 1 and 2 clear the last
 * choice, move one step back and swap in a new list adapter.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    final LocationActivity activity;

    BackClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A selectStep other than 0, 1 or 2 matches no case and leaves the screen unchanged.
        switch (activity.selectStep) {
            case 0:
                activity.finish();
                break;
            case 1:
                // back to select province step
                activity.province = "";

                activity.selectStep--;

                // Reassigning activity.cityAdapter, and not only the ListView's adapter, keeps
                // LocationItemClickListener resolving taps against the list now shown.
                activity.cityAdapter = new LocationListAdapter(activity, activity.getLayoutInflater(), activity.cities);
                activity.cityListView.setAdapter(activity.cityAdapter);
                break;
            case 2:
                activity.city = "";

                activity.selectStep--;

                activity.cityAdapter = new LocationListAdapter(activity, activity.getLayoutInflater(), activity.districts);
                activity.cityListView.setAdapter(activity.cityAdapter);
                break;
        }
    }
}
