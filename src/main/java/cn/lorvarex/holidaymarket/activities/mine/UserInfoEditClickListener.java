/*
 * Starts UserInfoEditActivity for a result under request code 7, just as
 * UserInfoEditButtonListener does, so the result code does not show which of the two views started
 * the edit.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class UserInfoEditClickListener implements View.OnClickListener {
    final MineFragment fragment;

    UserInfoEditClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), UserInfoEditActivity.class);
        fragment.startActivityForResult(intent, 7);
    }
}
