/*
 * A ViewPager that wraps any adapter it is given in a LoopPagerAdapter and converts between the
 * real positions callers use and the wrapped adapter's view positions. The adapter and
 * current-item methods convert through loopAdapter. Page change events go to an internal
 * LoopPageChangeListener, while a caller's listener is only stored in userPageListener.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    private static final boolean DEBUG = false;

    OnPageChangeListener userPageListener;
    private boolean boundaryCaching = false;

    public LoopViewPager(Context context) {
        super(context);
        initLoop();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoop();
    }

    // 循环处理：先减去前置的边界页，再折回有效范围
    public static int wrapIndex(int i, int count) {
        // Shifts off the leading boundary page, then folds the result into 0..count-1. With count
        // 4: i=0 gives 3, i=1 gives 0, and i=5 gives 0.
        i = i - 1;
        if (i < 0) {
            i = i + count;
        } else {
            i = i % count;
        }
        return i;
    }

    /**
     * The flag is kept in a field because setAdapter copies it into each new LoopPagerAdapter.
     */
    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching(boundaryCaching);
        }
    }

    LoopPagerAdapter loopAdapter;

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(loopAdapter);
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.getRealAdapter() : loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Converts a real position to a view position before delegating; loopAdapter must already
        // be set, so setAdapter has to be called first.
        item = loopAdapter.toViewPosition(item);
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    // page改变监听器
    private OnPageChangeListener internalPageListener = new LoopPageChangeListener(this);

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The listener is not registered with the superclass, so the internal listener stays the
        // only one attached.
        userPageListener = listener;
    }

    /**
     * Called from both constructors; internalPageListener is a field initializer, so it is already
     * set when the constructor body reaches this call.
     */
    private void initLoop() {
        super.setOnPageChangeListener(internalPageListener);
    }

}
