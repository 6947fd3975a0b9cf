/*
 * Selects tab 1 of MineFragment. It assigns currentTab first, then calls requestCurrentTabData,
 * then calls switchTab(1) to update the tab view.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final MineFragment fragment;

    SecondTabClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.currentTab = 1;
        fragment.requestCurrentTabData();
        fragment.switchTab(1);
    }
}
