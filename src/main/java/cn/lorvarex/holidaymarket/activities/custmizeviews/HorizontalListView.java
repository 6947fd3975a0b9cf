/*
 * Shows adapter items in a horizontally scrolling row. Scrolling and flinging only change the
 * target offset nextX and request a layout. onLayout then clamps that offset to the range 0 to
 * maxX, moves children that left the screen into a reuse queue, and adds adapter views on
 * whichever side has a gap. Finally it shifts everything by the difference between the old and new
 * offsets. leftViewIndex, rightViewIndex and displayOffset record which adapter positions are
 * shown and where the first one sits, so they must stay in step with the children.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out from left to right: the adapter's views side by side at their measured width,
 * scrolled and flung sideways, with views that leave the screen reused. A tap on an item goes to
 * the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** The adapter's data changed; the next layout rebuilds the views at the same scroll. */
    boolean dataChanged;
    /** The last item has been laid out since the data last changed. */
    boolean notifiedRunningLowOnData;
    /**
     * Created in init with a HorizontalGestureListener bound to this list.
     */
    GestureDetector gestureDetector;

    private ListAdapter adapter;
    private final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);
    private Scroller scroller;
    /**
     * Views taken off either edge wait here. An empty queue polls as null, and the adapter then
     * builds a new view.
     */
    private final Queue<View> recycled = new LinkedList<View>();
    private View touchedChild;

    /** Adapter index of the view left of the first shown one, and of the view after the last. */
    private int leftViewIndex;
    private int rightViewIndex;
    /**
     * currentX is the offset last laid out and nextX the offset wanted next. maxX is the largest
     * allowed offset; it stays Integer.MAX_VALUE until the last item has been laid out.
     */
    private int currentX;
    private int nextX;
    private int maxX;
    /**
     * The left position of the first child before the current shift is applied.
     */
    private int displayOffset;

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
        setOnTouchListener(new HorizontalTouchListener(this));
        reset();
    }

    /** Back to the start: no views, scrolled to the left edge. */
    final void reset() {
        // A value of -1 means nothing lies to the left of the first view.
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        dataChanged = false;
        recycled.clear();
        removeAllViewsInLayout();
    }

    final void unpressTouchedChild() {
        if (touchedChild != null) {
            touchedChild.setPressed(false);
            touchedChild = null;
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed first, so that adapter can no longer mark this
        // list as changed. A null adapter leaves the list empty, because onLayout returns early.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        notifiedRunningLowOnData = false;
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // reset sets currentX to 0, so restoring nextX makes dx equal the negative of the old
            // offset. fillList then rebuilds from position 0, and positionViews shifts those views
            // left by the old offset, keeping the visible scroll.
            int keepX = currentX;
            reset();
            nextX = keepX;
        }
        // While a fling is running, its current position replaces nextX.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also stops a fling at either end, so it cannot push past the edge.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the views move on screen. For example, currentX 100 and nextX 130 give dx
        // -30, and every child moves 30 pixels left.
        int dx = currentX - nextX;
        // Removal and filling test positions as they will be after the shift, which is why they
        // take dx. Both must run before positionViews moves the views.
        removeHiddenViews(dx);
        fillList(dx);
        positionViews(dx);
        currentX = nextX;
        // While the scroller has not finished, a HorizontalLayoutRunnable is posted so that the
        // fling's later positions get laid out.
        if (!scroller.isFinished()) {
            post(new HorizontalLayoutRunnable(this));
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        // Appends views while the right edge, after the shift, is short of the view's width and
        // adapter items remain.
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View view = adapter.getView(rightViewIndex, recycled.poll(), this);
            addAndMeasure(view, -1);
            edge += view.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // maxX becomes the content's right end minus the width. For example, currentX 0
                // and five 100-pixel items in a 400-pixel view give 500 - 400 = 100. Content
                // narrower than the view gives 0.
                maxX = Math.max(currentX + edge - getWidth(), 0);
                notifiedRunningLowOnData = true;
            }
            rightViewIndex++;
        }
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        // Prepends earlier items while a gap remains at the left. displayOffset moves left by each
        // new view's width, so positionViews starts the row further out.
        while (edge + dx > 0 && leftViewIndex >= 0) {
            View view = adapter.getView(leftViewIndex, recycled.poll(), this);
            addAndMeasure(view, 0);
            edge -= view.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= view.getMeasuredWidth();
        }
    }

    private void addAndMeasure(View child, int index) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends and index 0 prepends; the final true stops the add from requesting
        // another layout while this one runs.
        addViewInLayout(child, index, params, true);
        // AT_MOST lets each item take its own width and height, up to the list's size.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void removeHiddenViews(int dx) {
        View child = getChildAt(0);
        // A view counts as gone when its right edge, after the shift, is at or left of 0. Its
        // width moves displayOffset right, because the next view is now first.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // On the right, a view counts as gone when its left edge, after the shift, reaches the
        // width. rightViewIndex steps back so that view is fetched again when the list scrolls
        // back.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionViews(int dx) {
        // Children sit edge to edge from displayOffset, all at top 0 and at their measured height.
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    final boolean onDown() {
        // A touch stops any fling at once.
        scroller.forceFinished(true);
        unpressTouchedChild();
        return true;
    }

    final void scrollList(float distanceX) {
        // distanceX is positive when the finger moves left, which increases nextX; the cast drops
        // fractions.
        nextX += (int) distanceX;
        requestLayout();
    }

    final void fling(float velocityX) {
        // The velocity is negated because a rightward finger fling moves toward offset 0; the
        // fling is bounded to the range 0 to maxX.
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        requestLayout();
    }

    /** The item under the tap gets the item click. */
    final boolean tapAt(MotionEvent e) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                touchedChild = child;
                // leftViewIndex is the position before the first child. For example, leftViewIndex
                // 4 and the third child (i 2) give position 7.
                int position = leftViewIndex + 1 + i;
                performItemClick(child, position, adapter.getItemId(position));
                return true;
            }
        }
        return false;
    }
}
