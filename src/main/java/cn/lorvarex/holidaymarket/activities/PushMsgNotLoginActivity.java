/*
 * Builds only a dialog, with no layout of its own, from the SysMessage passed in the intent; OK
 * hands the message to ProductLinkDialogListener and cancel goes to DismissFinishListener.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.AlertDialog;
import android.os.Bundle;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.SysMessage;

/**
 * Shows an official subject pushed to a user who is not logged in: open it in the web view, or
 * close.
 */
public class PushMsgNotLoginActivity extends BaseActivity {

    public PushMsgNotLoginActivity() {
        super(false, -1, "PushMessagePage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a SysMessage with a subject, since its title and summary are read
        // straight away.
        SysMessage message = (SysMessage) getIntent().getSerializableExtra("INTENT_KEY_PUSH_MESSAGE_NOT_LOGIN");
        new AlertDialog.Builder(this)
                .setTitle(message.getSubject().getTitle())
                .setMessage(message.getSubject().getSummary())
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, new ProductLinkDialogListener(this, message))
                .setNegativeButton(R.string.cancel, new DismissFinishListener(this))
                .show();
    }
}
