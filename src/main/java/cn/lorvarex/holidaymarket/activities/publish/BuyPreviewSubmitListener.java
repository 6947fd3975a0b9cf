/*
 * Submits the commodity held by the buy-preview activity when the view is clicked, showing the
 * activity's progress dialog first. The request is built from that commodity and handed to a
 * transport from the shared request manager. Any exception from that call is printed and not
 * passed on.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

import org.apache.commons.lang.StringUtils;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.CommodityEditRequest;
import cn.lorvarex.holidaymarket.response.PublishGoodsRequest;

class BuyPreviewSubmitListener implements View.OnClickListener {

	final PublishBuyPreviewActivity activity;

	BuyPreviewSubmitListener(PublishBuyPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressDialog();
		// A blank share image (null, empty or whitespace only, as StringUtils.isBlank judges it)
		// selects the new-publish request; a non-blank one selects the edit request.
		if(StringUtils.isBlank(activity.commodity.getShareImage())){
			PublishGoodsRequest request = new PublishGoodsRequest(activity.getApplicationContext());
			request.fillFromDraft(activity.commodity);
			try {
				RequestManager.getInstance().createTransport(activity.getApplicationContext()).onResponse(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			CommodityEditRequest request = new CommodityEditRequest(activity.getApplicationContext());
			request.setCommodityData(activity.commodity);
			try {
				RequestManager.getInstance().createTransport(activity.getApplicationContext()).onResponse(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
