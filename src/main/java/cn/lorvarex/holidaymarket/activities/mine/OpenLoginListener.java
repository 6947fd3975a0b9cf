/*
 * Opens LoginActivity from the fragment with request code 8, so the fragment is called back
 * through onActivityResult once the login screen finishes.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.LoginActivity;

class OpenLoginListener implements View.OnClickListener {
    final MineSimpleFragment fragment;

    OpenLoginListener(MineSimpleFragment mineSimpleFragment) {
        this.fragment = mineSimpleFragment;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent=new Intent(fragment.getActivity(),LoginActivity.class);
        fragment.startActivityForResult(intent, 8);
    }
}
