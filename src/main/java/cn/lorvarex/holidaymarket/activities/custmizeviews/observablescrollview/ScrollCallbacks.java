package cn.lorvarex.holidaymarket.activities.custmizeviews.observablescrollview;

/**
 * Told by an ObservableListView how it scrolls.
 */
public interface ScrollCallbacks {

    /**
     * The list's scroll offset changed; firstScroll is true for the first change of a touch,
     * dragging while a finger is down.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /** A touch on the list ended (lifted or cancelled). */
    void onUpOrCancelMotionEvent();

    /** The way the touch that just ended scrolled the list. */
    void onScrollStateChanged(ScrollState scrollState);
}
