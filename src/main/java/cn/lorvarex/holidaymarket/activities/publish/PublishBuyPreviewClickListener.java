/*
 * Moves from the buy form to its preview. It copies the current location into the shared draft and
 * stops if the draft is not valid; otherwise it loads the draft as an Album and opens
 * PublishBuyPreviewActivity for a result.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

import com.baidu.location.BDLocation;

import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.model.Album;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;

class PublishBuyPreviewClickListener implements View.OnClickListener {
    final PublishBuyActivity activity;

    PublishBuyPreviewClickListener(PublishBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BDLocation location = activity.locationClient.f();
        // With no location, the coordinates and address already in the draft stay as they are;
        // both are written before the validity check and loadDraft run.
        if (location != null) {
            PublishDraftManager.getInstance().setCoordinates(location.e(), location.d());

            String addressValue = TextFormatter.formatLocation(location);
            PublishDraftManager.getInstance().setLocation(addressValue);
        }

        // An invalid draft returns here silently; this listener itself shows no message.
        if (!PublishDraftManager.getInstance().isDraftValid()) {
            return;
        }

        Intent intent = new Intent(activity, PublishBuyPreviewActivity.class);
        // A buy post is type "2", set before loadDraft so the Album includes it.
        PublishDraftManager.getInstance().setType("2");
        Album commodity = PublishDraftManager.getInstance().loadDraft(activity.getApplicationContext());
        Logger.info("Publish info PublishGoodsActivity start preview Activity sort:" + commodity.getSubCategory().getTitle());
        intent.putExtra("INTENT_KEY_COMMODITY_INFO", commodity);
        // The result comes back to PublishBuyActivity.onActivityResult under request code 99.
        activity.startActivityForResult(intent, 99);
    }
}
