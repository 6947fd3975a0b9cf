/*
 * Opens UserInfoEditActivity from the fragment and waits for a result, the same way
 * OpenUserInfoEditListener does.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class EditUserInfoClickListener implements View.OnClickListener{
    final MineSimpleFragment fragment;
    EditUserInfoClickListener(MineSimpleFragment mineSimpleFragment){
        this.fragment=mineSimpleFragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), UserInfoEditActivity.class);
        // The call is made on the fragment, not its activity, so the result for request code 7
        // comes back to the fragment's onActivityResult.
        fragment.startActivityForResult(intent,7);
    }
}
