/*
 * Upload progress callback that forwards each percentage reported by the multipart upload task to
 * the thumbnail being uploaded, so that view can draw its progress. Each instance serves one
 * thumbnail.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import cn.lorvarex.holidaymarket.activities.custmizeviews.ImageViewPublishView;
import cn.lorvarex.holidaymarket.network.MultipartUploadTask;

class UploadProgressListener implements MultipartUploadTask.ProgressCallback {

        final PublishBuyActivity activity;
        private final ImageViewPublishView imageView;

        UploadProgressListener(PublishBuyActivity activity, ImageViewPublishView imageView) {
            this.activity = activity;
            this.imageView = imageView;
        }

        @Override
        public void onProgress(Integer percent) {
            imageView.setProgress(percent);
        }
    }
