/*
 * Mirrors the description field into the shared draft after every edit; only afterTextChanged
 * acts.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lorvarex.holidaymarket.controller.PublishDraftManager;

class PublishBuyTextWatcher implements TextWatcher {
    final PublishBuyActivity activity;

    PublishBuyTextWatcher(PublishBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the emptiness test trims: "  " clears the description, while " ab " is stored with
        // its spaces.
        if(s != null && s.toString().trim().length() > 0) {
            PublishDraftManager.getInstance().setDescription(s.toString());
        } else {
            PublishDraftManager.getInstance().clearDescription();
        }
    }
}
