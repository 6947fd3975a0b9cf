// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library): a ListView
// that refreshes on a pull or on setRefreshing() (see PullToRefreshBase). The ListView is built
// from the layout's attributes and is getRefreshableView(). As in the library, the list holds the
// pull header's row as its first header view, so its own rows start one position later.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.setId(android.R.id.list);
        // The library also adds a footer row when the adapter is set; here the header row stays
        // empty and no footer row is added.
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
