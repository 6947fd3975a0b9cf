/*
 * Opens SeekCommodityListActivity from the fragment and then clears the new-match indicator.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class OpenSeekListListener implements View.OnClickListener {
    final MineSimpleFragment fragment;

    OpenSeekListListener(MineSimpleFragment mineSimpleFragment) {
        this.fragment = mineSimpleFragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(fragment.getActivity(), SeekCommodityListActivity.class);
        fragment.startActivity(intent);
        // Clears the stored new-match flag and also hides the fragment's badge at once, so the
        // badge is gone now and the flag will not bring it back later.
        UserInfoStore.getInstance(fragment.getActivity()).setHasNewMatch(false);
        fragment.buySignImage.setVisibility(View.INVISIBLE);
    }
}
