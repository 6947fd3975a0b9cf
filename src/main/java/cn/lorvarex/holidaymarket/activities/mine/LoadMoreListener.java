/*
 * Called when the last item of MineFragment's list becomes visible; it only calls the fragment's
 * applyBackgroundStyle and keeps no state or checks of its own.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MineFragment fragment;

    LoadMoreListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.applyBackgroundStyle();
    }
}
