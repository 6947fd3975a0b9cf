/*
 * Opens UserInfoEditActivity from the fragment with request code 7, so the edit result returns to
 * the fragment's onActivityResult.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class OpenUserInfoEditListener implements View.OnClickListener {
    final MineSimpleFragment fragment;

    OpenUserInfoEditListener(MineSimpleFragment mineSimpleFragment) {
        this.fragment = mineSimpleFragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent=new Intent(fragment.getActivity(),UserInfoEditActivity.class);
        fragment.startActivityForResult(intent,7);
    }
}
