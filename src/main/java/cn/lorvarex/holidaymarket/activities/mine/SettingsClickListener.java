/*
 * Opens AppSetActivity from MineFragment with request code 6, so the result is delivered to the
 * fragment's onActivityResult under that code.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final MineFragment fragment;

    SettingsClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AppSetActivity.class);
        fragment.startActivityForResult(intent, 6);
    }
}
