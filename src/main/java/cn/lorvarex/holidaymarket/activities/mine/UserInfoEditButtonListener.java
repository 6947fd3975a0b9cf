/*
 * Opens UserInfoEditActivity from MineFragment with request code 7, so the result returns to the
 * fragment's onActivityResult. UserInfoEditClickListener starts the same screen with the same
 * code.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class UserInfoEditButtonListener implements View.OnClickListener {
    final MineFragment fragment;

    UserInfoEditButtonListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), UserInfoEditActivity.class);
        fragment.startActivityForResult(intent, 7);
    }
}
