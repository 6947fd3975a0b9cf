// Stand-in for the HeaderGridView that the app keeps beside com.handmark.pulltorefresh.library (the
// AOSP HeaderGridView): a GridView with full-width header rows above its items. Each header takes
// one row: its first cell holds the header, stretched to the grid's width, and the other cells of
// the row are invisible placeholders as tall as the header. Headers are added with a(View) before
// setAdapter; the adapter set is wrapped so that item positions follow the header cells.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeaderGridView extends GridView {

    private final List<HeaderContainer> headers = new ArrayList<HeaderContainer>();
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** addHeaderView(View): adds a full-width header row above the items; call it before setAdapter. */
    public void a(View view) {
        HeaderContainer container = new HeaderContainer(getContext());
        container.addView(view);
        headers.add(container);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    /** The list behind the adapter has changed: the grid shows it again (notifyDataSetChanged). */
    public void a() {
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // AOSP HeaderGridView wraps the adapter only when headers already exist, and a later
        // addHeaderView then throws IllegalStateException; this stub always wraps, so headers may
        // also be added after setAdapter.
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerAdapter != null) {
            headerAdapter.setNumColumns(getNumColumns());
        }
    }

    /** Holds one header; measured to the full width of the grid, not to its column. */
    private final class HeaderContainer extends FrameLayout {
        final List<Placeholder> placeholders = new ArrayList<Placeholder>();

        HeaderContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int gridWidth = HeaderGridView.this.getMeasuredWidth();
            if (gridWidth > 0) {
                int width = Math.max(0, gridWidth - HeaderGridView.this.getPaddingLeft()
                        - HeaderGridView.this.getPaddingRight());
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The placeholders of this row come after it in the row and take its new height.
            for (Placeholder placeholder : placeholders) {
                if (placeholder.container == this) {
                    placeholder.forceLayout();
                }
            }
        }
    }

    /** An invisible cell beside a header, as tall as the header, so the row gets its height. */
    private static final class Placeholder extends View {
        HeaderContainer container;

        Placeholder(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    container == null ? 0 : container.getMeasuredHeight());
        }
    }

    /** The caller's adapter behind numColumns cells per header. */
    private final class HeaderAdapter implements ListAdapter {
        private final ListAdapter adapter;
        private final DataSetObservable observable = new DataSetObservable();
        private int numColumns = 1;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        void setNumColumns(int columns) {
            columns = Math.max(1, columns);
            if (numColumns != columns) {
                numColumns = columns;
                notifyDataSetChanged();
            }
        }

        void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        private int headerCells() {
            return headers.size() * numColumns;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return headers.isEmpty() && adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            // In AOSP HeaderGridView, headers added by addHeaderView(View) are selectable, so the
            // first cell of a header row is enabled; here every header cell is disabled.
            return position >= cells && adapter.isEnabled(position - cells);
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            return position < cells ? null : adapter.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            return position < cells ? -1 : adapter.getItemId(position - cells);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            if (position >= cells) {
                return adapter.getItemViewType(position - cells);
            }
            // Headers are not recycled; placeholders take the last view type.
            return position % numColumns == 0 ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position >= cells) {
                return adapter.getView(position - cells, convertView, parent);
            }
            HeaderContainer container = headers.get(position / numColumns);
            if (position % numColumns == 0) {
                return container;
            }
            Placeholder placeholder;
            if (convertView instanceof Placeholder) {
                placeholder = (Placeholder) convertView;
            } else {
                placeholder = new Placeholder(parent.getContext());
            }
            for (HeaderContainer other : headers) {
                other.placeholders.remove(placeholder);
            }
            placeholder.container = container;
            container.placeholders.add(placeholder);
            placeholder.forceLayout();
            return placeholder;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
