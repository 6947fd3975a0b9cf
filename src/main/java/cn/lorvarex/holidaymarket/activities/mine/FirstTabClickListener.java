/*
 * Selects tab 0 of MineFragment. It assigns currentTab first, then calls requestCurrentTabData,
 * then calls switchTab(0), in that order.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final MineFragment fragment;

    FirstTabClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.currentTab = 0;
        fragment.requestCurrentTabData();
        fragment.switchTab(0);
    }
}
