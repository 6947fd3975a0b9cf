/*
 * Dialog button handler that opens the pushed message's subject in WebViewActivity, passing its
 * URL and title as extras, then finishes PushMsgNotLoginActivity.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;
import android.content.Intent;

import cn.lorvarex.holidaymarket.model.SysMessage;

class ProductLinkDialogListener implements DialogInterface.OnClickListener {
    final PushMsgNotLoginActivity activity;
    private final SysMessage productInfo;

    ProductLinkDialogListener(PushMsgNotLoginActivity activity, SysMessage productInfo) {
        this.activity = activity;
        this.productInfo = productInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("INTENT_KEY_WEBVIEW_URL", productInfo.getSubject().getUrl());
        intent.putExtra("INTENT_KEY_WEBVIEW_TITLE", productInfo.getSubject().getTitle());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The web page is started before finish so it takes this screen's place.
        activity.startActivity(intent);
        activity.finish();
    }
}
