/*
 * Passes the tapped location entry, cast to LabelEntry, to LocationActivity.onCitySelected.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.model.LabelEntry;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationActivity activity;

    LocationItemClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter is read from the activity at tap time, not captured, so taps resolve against
        // whichever list was last installed, for example by BackClickListener.
        LabelEntry selectedLoc = (LabelEntry) activity.cityAdapter
                .getItem(position);
        activity.onCitySelected(selectedLoc);
    }
}
