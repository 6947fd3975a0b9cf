/*
 * Shows or hides MineFragment's headerBgView as the grid scrolls. While position 0 is the first
 * visible item, the view appears once the scroll offset reaches the height of the header's user
 * background area, and is hidden while the offset is below that height.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.AbsListView;

import cn.lorvarex.holidaymarket.R;

class ScrollListener implements AbsListView.OnScrollListener {
    final MineFragment fragment;

    ScrollListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        int top = fragment.getListScrollOffset();
        int headerViewTop = fragment.headerView.findViewById(R.id.rl_mine_user_bg).getHeight();
        if (fragment.headerGridView.getFirstVisiblePosition() == 0) {
            // For example, with a header area 300 px tall, an offset of 299 hides the view and an
            // offset of 300 shows it.
            if (top >= headerViewTop) {
                fragment.headerBgView.setVisibility(View.VISIBLE);
            } else {
                fragment.headerBgView.setVisibility(View.GONE);
            }
        }
    }
}
