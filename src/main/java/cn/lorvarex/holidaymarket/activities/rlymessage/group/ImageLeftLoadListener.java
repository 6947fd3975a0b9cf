/*
 * ImageLoader calls this when a thumbnail has been decoded. It finds the image view in the message
 * list by the path tag and sets the bitmap there; the result is dropped when no such view exists.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.lorvarex.holidaymarket.activities.publish.ImageLoader;

/**
 * Puts a decoded thumbnail into the row that still shows that picture (tagged with its path).
 */
class ImageLeftLoadListener implements ImageLoader.OnBitmapLoadedListener {
    final GroupChatActivity.ChatAdapter adapter;

    ImageLeftLoadListener(GroupChatActivity.ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String path) {
        // Looked up by tag rather than held as a reference because list rows are reused. A row
        // that now shows another picture carries a different tag, so it is not found.
        ImageView image = (ImageView) adapter.activity.messageList.findViewWithTag(path);
        // A null bitmap, or a view that is no longer in the list, leaves the row as it is.
        if (bitmap != null && image != null) {
            image.setImageBitmap(bitmap);
        }
    }
}
