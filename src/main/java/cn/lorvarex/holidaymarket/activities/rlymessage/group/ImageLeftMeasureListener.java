/*
 * Receives the size a TinkersImageView has measured and stores it in GroupChatActivity's shared
 * thumbnailSize, which later thumbnail decodes use as their target size.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import cn.lorvarex.holidaymarket.activities.publish.TinkersImageView;

/**
 * Keeps the measured picture size, so thumbnails are decoded at the size they are shown.
 */
class ImageLeftMeasureListener implements TinkersImageView.OnMeasureListener {
    final GroupChatActivity.ChatAdapter adapter;

    ImageLeftMeasureListener(GroupChatActivity.ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMeasured(int width, int height) {
        // Overwritten on every measure, so the size from the most recent measure wins.
        adapter.activity.thumbnailSize.set(width, height);
    }
}
