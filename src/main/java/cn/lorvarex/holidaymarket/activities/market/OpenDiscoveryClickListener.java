/*
 * Opens DiscoveryActivity on click, using the HomeFragment's activity as the intent context and
 * the fragment itself to start it.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.discovery.DiscoveryActivity;

class OpenDiscoveryClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    OpenDiscoveryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(),DiscoveryActivity.class);
        fragment.startActivity(intent);
    }
}
