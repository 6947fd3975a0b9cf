/*
 * Sends the edited tags for the activity's commodity. It shows a progress dialog, builds a
 * CommodityTagEditRequest holding the commodity id and the tag list, and passes it to a
 * RequestManager transport through onResponse.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.CommodityTagEditRequest;

class TagSubmitListener implements View.OnClickListener{
    final TagEditActivity activity;
    TagSubmitListener(TagEditActivity tagEditActivity){
        this.activity=tagEditActivity;
    }
    @Override
    public void onClick(View v) {
        activity.showProgressDialog();
        try{
            ResponseListener transport=RequestManager.getInstance().createTransport(activity);
            CommodityTagEditRequest request=new CommodityTagEditRequest(activity.getApplicationContext());
            request.setCommodityId(activity.commodity.getCommodityId());
            request.setTagList(activity.tags);
            // Exceptions from building or sending are only printed; nothing in this method
            // dismisses the progress dialog.
            transport.onResponse(request);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
