/*
 * Progress callback for uploads whose progress is not shown; each reported value is ignored.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import cn.lorvarex.holidaymarket.network.MultipartUploadTask.ProgressCallback;

class GoodsUploadNoopCallback implements ProgressCallback {

	final PublishGoodsActivity activity;

	GoodsUploadNoopCallback(PublishGoodsActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onProgress(Integer p) {
	}
}
