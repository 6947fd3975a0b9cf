/*
 * Wraps the caller's adapter: its pages sit at view positions 1 to N, with two boundary positions
 * added, and every view position is mapped to a real one before the call is passed on. All other
 * PagerAdapter calls go straight to the wrapped adapter. With boundary caching on, pages destroyed
 * at view positions 1 and N are parked in toDestroy. A parked page is handed back when the same
 * view position is instantiated again.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the caller's adapter for LoopViewPager: one boundary page before the first real page (a
 * copy of the last) and one after the last (a copy of the first), so the pager can swipe past the
 * ends. With boundary caching the pages at the real ends are kept instead of destroyed, for the
 * boundary copies to reuse.
 */
class LoopPagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;
    /**
     * Parked page objects keyed by view position; only positions 1 and N are ever put here.
     */
    private SparseArray<Object> toDestroy = new SparseArray<Object>();
    private boolean boundaryCaching;

    LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    PagerAdapter getRealAdapter() {
        return adapter;
    }

    /** The real position of a view position; with 4 pages, view 0 is real 3 and view 5 is real 0. */
    int toRealPosition(int position) {
        int realCount = adapter.getCount();
        // With no real pages, every view position maps to 0.
        if (realCount == 0) {
            return 0;
        }
        return LoopViewPager.wrapIndex(position, realCount);
    }

    int toViewPosition(int realPosition) {
        // Real 0 is view 1 and real N - 1 is view N, because view 0 is the leading boundary page.
        return realPosition + 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Parked pages were made for the old data, so they are dropped rather than reused.
        toDestroy = new SparseArray<Object>();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two more than the real count: with 4 real pages the pager sees 6, and with none it still
        // sees 2.
        return adapter.getCount() + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (boundaryCaching) {
            Object cached = toDestroy.get(position);
            if (cached != null) {
                // Removed so that one parked page is never handed out twice.
                toDestroy.remove(position);
                return cached;
            }
        }
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views 1 and N are toViewPosition of the first and last real page; with 4 real pages
        // those are views 1 and 4.
        if (boundaryCaching && (position == 1 || position == adapter.getCount())) {
            toDestroy.put(position, object);
        } else {
            adapter.destroyItem(container, toRealPosition(position), object);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }
}
