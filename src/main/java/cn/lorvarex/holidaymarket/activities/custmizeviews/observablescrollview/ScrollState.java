/*
 * The three outcomes ObservableListView reports through onScrollStateChanged when a touch ends.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews.observablescrollview;

/**
 * Which way a list was scrolled by the touch that just ended: UP (towards later rows), DOWN
 * (towards earlier rows) or STOP (not moved).
 */
public enum ScrollState {
    STOP, UP, DOWN
}
