// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library): the base
// of the pull-to-refresh views. A vertical LinearLayout holding a loading header, the real
// refreshable view (ListView, ExpandableListView, HeaderGridView) and a loading footer. A touch
// drag down while the view is at its top (mode PULL_FROM_START), or up while it is at its end
// (mode PULL_FROM_END), shows the header or footer; released past a threshold it starts
// refreshing: the header or footer shows the refreshing text and the OnRefreshListener is called,
// as setRefreshing() does. onRefreshComplete() hides it again. Mode DISABLED allows neither.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * The library's Mode also has BOTH and MANUAL_REFRESH_ONLY; this stub cannot allow pulls
         * at both ends at once.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END;

        boolean allowsStart() {
            return this == PULL_FROM_START;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Pull distance (after friction) past which a release starts refreshing, in dp. */
    private static final int THRESHOLD_DP = 60;
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    private final int threshold;

    private Mode mode = Mode.PULL_FROM_START;
    /** The direction of the current (or last) refresh or pull. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;
    private float pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout's attributes went to the refreshable view too (divider, numColumns, ...);
        // its padding belongs to that view only.
        setPadding(0, 0, 0, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library's release threshold is the header's own measured size; this stub uses a
        // fixed 60 dp after friction instead.
        threshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density);

        // The library takes these labels from string resources and shows an arrow and a spinner
        // beside them; this stub uses fixed text only.
        header = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        footer = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setVisibility(VISIBLE);
        refreshableView.setBackground(null);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /** The labels of the header and the footer. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return label -> {
            header.setLastUpdatedLabel(label);
            footer.setLastUpdatedLabel(label);
        };
    }

    /**
     * Refreshes as a pull would (from the start when the mode allows it, else from the end): shows
     * the refreshing header or footer and calls the OnRefreshListener. Does nothing while
     * refreshing or with mode DISABLED.
     */
    public final void setRefreshing() {
        if (mode.allowsStart()) {
            startRefreshing(Mode.PULL_FROM_START);
        } else if (mode.allowsEnd()) {
            startRefreshing(Mode.PULL_FROM_END);
        }
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refreshing state: the header or footer is hidden again. */
    public final void onRefreshComplete() {
        // The library scrolls the header or footer back smoothly, and only while refreshing; here
        // both are hidden at once in any state.
        refreshing = false;
        dragging = false;
        header.hide();
        footer.hide();
    }

    /** Whether the current (or last) refresh is a pull from the start (the header's reload). */
    public final boolean p() {
        return currentMode == Mode.PULL_FROM_START;
    }

    /** Whether the current (or last) refresh is a pull from the end (the footer's load-more). */
    public final boolean q() {
        return currentMode == Mode.PULL_FROM_END;
    }

    private void startRefreshing(Mode from) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        currentMode = from;
        (from == Mode.PULL_FROM_START ? header : footer).showRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(event.getY());
                }
                if (dragging) {
                    pullDistance = Math.abs(event.getY() - initialY) / FRICTION;
                    (currentMode == Mode.PULL_FROM_START ? header : footer).showPull((int) pullDistance, pullDistance >= threshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Unlike the library, a cancelled gesture never refreshes here, and a release
                    // past the threshold refreshes even when no OnRefreshListener is set.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= threshold) {
                        startRefreshing(currentMode);
                    } else {
                        header.hide();
                        footer.hide();
                    }
                }
                return true;
        }
        return false;
    }

    private void startDragIfPulled(float y) {
        float dy = y - initialY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
            dragging = true;
        } else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
            dragging = true;
        }
        pullDistance = 0;
    }

    /** The header or footer: the pull / release / refreshing text and the last-updated label. */
    private static final class LoadingLayout extends LinearLayout {
        private final TextView status;
        private final TextView updated;
        private final String pullText;
        private final String releaseText;
        private final String refreshingText;

        LoadingLayout(Context context, String pullText, String releaseText, String refreshingText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.refreshingText = refreshingText;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            status = new TextView(context);
            updated = new TextView(context);
            updated.setVisibility(GONE);
            addView(status);
            addView(updated);
            setVisibility(GONE);
        }

        void setLastUpdatedLabel(CharSequence label) {
            updated.setText(label);
            updated.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }

        void showPull(int height, boolean pastThreshold) {
            status.setText(pastThreshold ? releaseText : pullText);
            show(height);
        }

        void showRefreshing() {
            status.setText(refreshingText);
            show(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        void hide() {
            setVisibility(GONE);
        }

        private void show(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            setLayoutParams(params);
            setVisibility(VISIBLE);
        }
    }
}
