/*
 * Selects tab 2 of MineFragment. It assigns currentTab first, then calls requestCurrentTabData,
 * then calls switchTab(2), in that order.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
    final MineFragment fragment;

    ThirdTabClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.currentTab = 2;
        fragment.requestCurrentTabData();
        fragment.switchTab(2);
    }
}
