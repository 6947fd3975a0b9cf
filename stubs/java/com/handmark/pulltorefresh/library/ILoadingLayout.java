// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library): the
// loading layout interface that PullToRefreshBase.getLoadingLayoutProxy() returns. Setting the
// last-updated label shows it under the pull/refresh text of the header and footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /**
     * The library's other label setters are absent here.
     */
    void setLastUpdatedLabel(CharSequence label);
}
