/*
 * Page listener that LoopViewPager registers on itself, sitting between the pager and the caller's
 * userPageListener. Every position is turned into a real one through the pager's loopAdapter
 * before it is passed on. When the pager settles on view position 0 or count - 1, it jumps to the
 * matching real page without animation.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.support.v4.view.ViewPager;

/**
 * LoopViewPager's own page listener: it hands the caller's listener real positions, and when the
 * pager comes to rest on a boundary copy it jumps, without animation, to the real page it copies.
 */
class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

    final LoopViewPager pager;
    /**
     * Both start at -1, so no real offset or page matches them before the first callback.
     */
    private float previousOffset = -1;
    private int previousPosition = -1;
    /** The view position (boundary pages included) the pager last reported. */
    private int viewPosition;

    LoopPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        // Kept for onPageScrollStateChanged, which receives no position of its own.
        viewPosition = position;
        int realPosition = pager.loopAdapter.toRealPosition(position);
        // Only a change of real page is passed on; leaving a copy for the real page it copies
        // selects the same real page twice.
        if (previousPosition != realPosition) {
            previousPosition = realPosition;
            if (pager.userPageListener != null) {
                pager.userPageListener.onPageSelected(realPosition);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realPosition = position;
        if (pager.loopAdapter != null) {
            realPosition = pager.loopAdapter.toRealPosition(position);
            // Two zero offsets in a row mean the pager is resting on the page rather than passing
            // through it. With 4 real pages the count is 6, so positions 0 and 5 trigger the jump.
            if (positionOffset == 0 && previousOffset == 0
                    && (position == 0 || position == pager.loopAdapter.getCount() - 1)) {
                pager.setCurrentItem(realPosition, false);
            }
        }
        previousOffset = positionOffset;
        if (pager.userPageListener != null) {
            pager.userPageListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The same jump as in onPageScrolled, made when a scroll comes to rest; viewPosition is
        // the position last selected.
        if (pager.loopAdapter != null && state == ViewPager.SCROLL_STATE_IDLE
                && (viewPosition == 0 || viewPosition == pager.loopAdapter.getCount() - 1)) {
            pager.setCurrentItem(pager.loopAdapter.toRealPosition(viewPosition), false);
        }
        if (pager.userPageListener != null) {
            pager.userPageListener.onPageScrollStateChanged(state);
        }
    }
}
