/*
 * Shows a short please-login toast through the fragment's activity and does not open any screen.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;

class ShowLoginHintListener implements View.OnClickListener {

    final MineSimpleFragment fragment;

    ShowLoginHintListener(MineSimpleFragment mineSimpleFragment) {
        this.fragment = mineSimpleFragment;
    }

    @Override
    public void onClick(View arg0) {
        Toast.makeText(fragment.getActivity(), R.string.common_please_login, Toast.LENGTH_SHORT).show();
    }
}
