/*
 * Opens SearchActivity on click, using the HomeFragment's activity as the intent context and the
 * fragment itself to start it.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.search.SearchActivity;

class OpenSearchClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    OpenSearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(),SearchActivity.class);
        fragment.startActivity(intent);
    }
}
