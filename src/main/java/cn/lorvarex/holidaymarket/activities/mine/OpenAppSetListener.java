/*
 * Opens AppSetActivity from the fragment with request code 6, so the result returns to the
 * fragment's onActivityResult.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class OpenAppSetListener implements View.OnClickListener {
    final MineSimpleFragment fragment;

    OpenAppSetListener(MineSimpleFragment mineSimpleFragment) {
        this.fragment = mineSimpleFragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent=new Intent(fragment.getActivity(),AppSetActivity.class);
        fragment.startActivityForResult(intent, 6);
    }
}
