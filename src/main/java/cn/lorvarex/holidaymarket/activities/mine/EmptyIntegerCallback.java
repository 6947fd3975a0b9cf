/*
 * Progress callback for the avatar download task that accepts each progress value and does nothing
 * with it.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import cn.lorvarex.holidaymarket.network.MultipartUploadTask;

class EmptyIntegerCallback implements MultipartUploadTask.ProgressCallback {
    final UserInfoEditActivity.AvatarDownloadTask task;

    EmptyIntegerCallback(UserInfoEditActivity.AvatarDownloadTask avatardownloadtask) {
        task = avatardownloadtask;
    }

    @Override
    public void onProgress(Integer integer) {
        // progress is ignored
    }
}
