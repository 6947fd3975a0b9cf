// Stand-in for the app's pull-to-refresh grid over com.handmark.pulltorefresh.library: a
// HeaderGridView that refreshes on a pull or on setRefreshing() (see PullToRefreshBase). The grid
// is built from the layout's attributes (numColumns, spacing, ...) and is getRefreshableView().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshHeaderGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

    public PullToRefreshHeaderGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        HeaderGridView grid = new HeaderGridView(context, attrs);
        grid.setId(View.NO_ID);
        return grid;
    }
}
