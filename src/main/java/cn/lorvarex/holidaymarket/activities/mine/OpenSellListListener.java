/*
 * Opens SellCommodityListActivity from the fragment with startActivity, so the fragment gets
 * nothing back when that list closes.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class OpenSellListListener implements View.OnClickListener {
    final MineSimpleFragment fragment;
    OpenSellListListener(MineSimpleFragment mineSimpleFragment){
        this.fragment=mineSimpleFragment;
    }
    @Override
    public void onClick(View arg0) {
        Intent intent=new Intent(fragment.getActivity(), SellCommodityListActivity.class);
        fragment.startActivity(intent);
    }
}
