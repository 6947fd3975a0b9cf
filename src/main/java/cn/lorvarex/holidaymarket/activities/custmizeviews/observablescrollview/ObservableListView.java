/*
 * Reports this list's scroll offset and touch direction to one ScrollCallbacks. The constructors
 * install an inner scroll listener on the superclass once, and the overridden setOnScrollListener
 * only stores the caller's listener, which the inner one calls before doing its own work. A finger
 * down records the offset and raises dragging and firstScroll. A lift or cancel compares the
 * offset with the recorded one. Every offset comes from currentScrollY.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells its ScrollCallbacks its scroll offset as it scrolls, when a touch ends,
 * and which way that touch scrolled it. An OnScrollListener set by the caller still gets every
 * scroll.
 */
public class ObservableListView extends ListView {

    /**
     * Null until setScrollViewCallbacks is called; every report is skipped while it is null.
     */
    private ScrollCallbacks callbacks;
    private AbsListView.OnScrollListener outerScrollListener;
    /**
     * Offset seen at the previous onScroll; it starts at 0, so scrolling that stays at offset 0
     * reports nothing.
     */
    private int previousScrollY;
    private int downScrollY;
    /**
     * dragging is cleared on lift or cancel; firstScroll is cleared after the first change
     * reported during a touch.
     */
    private boolean dragging;
    private boolean firstScroll;

    public ObservableListView(Context context) {
        super(context);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Goes to super because the override below only stores the caller's listener and would
        // never install this one.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                int scrollY = currentScrollY();
                // Repeated onScroll calls with an unchanged offset are not reported, so
                // firstScroll stays true until the offset really moves.
                if (callbacks != null && scrollY != previousScrollY) {
                    callbacks.onScrollChanged(scrollY, firstScroll, dragging);
                    firstScroll = false;
                }
                previousScrollY = scrollY;
            }
        });
    }

    public void setScrollViewCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        outerScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                firstScroll = true;
                downScrollY = currentScrollY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (callbacks != null) {
                    int scrollY = currentScrollY();
                    callbacks.onUpOrCancelMotionEvent();
                    // Example: a touch that began at offset 120 and ends at 300 brought later rows
                    // into view, giving UP; ending at 120 again gives STOP.
                    callbacks.onScrollStateChanged(scrollY > downScrollY ? ScrollState.UP
                            : scrollY < downScrollY ? ScrollState.DOWN : ScrollState.STOP);
                }
                break;
        }
        // The list's own touch handling still runs, so scrolling and flinging behave as in a plain
        // ListView.
        return super.onTouchEvent(event);
    }

    /**
     * The offset of the list's top from its first row, taking the rows above the screen as tall as
     * the first one shown.
     */
    private int currentScrollY() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first == null) {
            return 0;
        }
        // Example: first visible row 3, first child 200 px tall with its top at -50 gives 3 * 200
        // + 50 = 650; rows of other heights make this only an estimate.
        return getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }
}
