/*
 * Opens VipPrefectureActivity. The signed-in user's id is passed under the "id" extra and is read
 * from UserInfoStore at click time, not kept from earlier.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class OpenVipPrefectureListener implements View.OnClickListener{
    final MineSimpleFragment fragment;
    OpenVipPrefectureListener(MineSimpleFragment mineSimpleFragment){
        this.fragment=mineSimpleFragment;
    }
    @Override
    public void onClick(View arg0) {
        Intent intent=new Intent(fragment.getActivity(),VipPrefectureActivity.class);
        intent.putExtra("id", UserInfoStore.getInstance(fragment.getActivity()).getUserId());
        fragment.startActivity(intent);
    }
}
