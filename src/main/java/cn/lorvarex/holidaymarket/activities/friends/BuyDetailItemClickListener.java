/*
 * Item-click listener for the buy-detail list. Its onItemClick body is empty, so tapping a row
 * runs no code here.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.widget.AdapterView;

class BuyDetailItemClickListener implements AdapterView.OnItemClickListener {

    final BuyDetailActivity activity;

    BuyDetailItemClickListener(BuyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
