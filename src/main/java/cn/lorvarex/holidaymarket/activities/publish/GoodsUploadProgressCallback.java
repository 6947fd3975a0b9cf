/*
 * Forwards every reported upload progress value to the single picture view given at construction,
 * so several uploads can each drive their own view.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import cn.lorvarex.holidaymarket.activities.custmizeviews.ImageViewPublishView;
import cn.lorvarex.holidaymarket.network.MultipartUploadTask.ProgressCallback;

class GoodsUploadProgressCallback implements ProgressCallback {

	final PublishGoodsActivity activity;

	private final ImageViewPublishView imageView;

	GoodsUploadProgressCallback(PublishGoodsActivity activity,
			ImageViewPublishView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onProgress(Integer p) {
		imageView.setProgress(p);
	}
}
