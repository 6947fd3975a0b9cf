/*
 * Handles a row's menu button by opening the adapter's item menu dialog for the row position
 * captured when getView bound the button.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final MineCommodityAdapter adapter;
    private final int i;

    MenuClickListener(MineCommodityAdapter adapter, int i) {
        this.adapter = adapter;
        this.i = i;
    }

    @Override
    public void onClick(View view) {
        adapter.showMenuDialog(i);
    }
}
