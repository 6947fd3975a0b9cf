/*
 * Opens the zoom screen for one image when its pager page is tapped. It passes the stored index
 * into the image list, not the pager position.
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import android.view.View;

class ImageClickListener implements android.view.View.OnClickListener {

    private final int position;
    final ImagePagerAdapter adapter;

    ImageClickListener(ImagePagerAdapter imagePagerAdapter, int i) {
        adapter = imagePagerAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.openImageZoom(position);
    }
}
