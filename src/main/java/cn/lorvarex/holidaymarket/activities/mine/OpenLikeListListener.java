/*
 * Opens LikeCommodityListActivity from the fragment with a plain startActivity, so the fragment
 * gets no result when that list closes.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class OpenLikeListListener implements View.OnClickListener{
    final MineSimpleFragment fragment;
    OpenLikeListListener(MineSimpleFragment mineSimpleFragment){
        this.fragment=mineSimpleFragment;
    }
    @Override
    public void onClick(View arg0) {
        Intent intent=new Intent(fragment.getActivity(), LikeCommodityListActivity.class);
        fragment.startActivity(intent);
    }
}
