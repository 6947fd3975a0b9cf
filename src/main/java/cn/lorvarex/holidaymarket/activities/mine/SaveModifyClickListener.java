/*
 * Saves the value typed in the field editor. Which field is saved depends on the editor's title.
 * Non-blank input is sent to the server as a nickname or signature, stored in userInfo and
 * returned with result code 1. Blank input either shows a prompt or falls back to the default
 * signature.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.UserInfoEditRequest;

class SaveModifyClickListener implements android.view.View.OnClickListener {
    final UserInfoModifyActivity activity;

    SaveModifyClickListener(UserInfoModifyActivity useredit) {
        activity = useredit;
    }

    @Override
    public void onClick(View view) {
        String value = activity.inputView.getText().toString();
        // Only the trimmed length is tested, and the untrimmed value is what gets sent and
        // returned. So " Bob " is saved with its spaces, while "   " goes to the else branch.
        if (value.trim().length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_INFO_MODIFY_VALUE", value);
            // These two branches compare the title with literal strings. The else branch compares
            // it with resource strings.
            if (activity.title.equals("\u6635\u79F0")) {
                try {
                    ResponseListener responselistener = RequestManager.getInstance().createTransport(activity.getApplicationContext());
                    UserInfoEditRequest userinfoeditrequest = new UserInfoEditRequest(activity);
                    userinfoeditrequest.setNickName(value);
                    responselistener.onResponse(userinfoeditrequest);
                } catch (Exception exception) {
                    // A failed request is only printed; userInfo is still updated and the editor
                    // still closes.
                    exception.printStackTrace();
                }
                activity.userInfo.setNickName(value);
            } else if (activity.title.equals("\u4E2A\u6027\u7B7E\u540D")) {
                try {
                    ResponseListener responselistener = RequestManager.getInstance().createTransport(activity.getApplicationContext());
                    UserInfoEditRequest userinfoeditrequest = new UserInfoEditRequest(activity);
                    userinfoeditrequest.setSignature(value);
                    responselistener.onResponse(userinfoeditrequest);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                activity.userInfo.setDescription(value);
            }
            // When the title matches neither literal, no request is sent, but the value is still
            // returned with result code 1.
            activity.setResult(1, intent);
            activity.finish();
        } else {
            String nickname = activity.getResources().getString(cn.lorvarex.holidaymarket.R.string.userinfo_nickname);
            String desc = activity.getResources().getString(cn.lorvarex.holidaymarket.R.string.userinfo_description);
            // For a blank nickname, the toast prompt ends with the title and the editor stays
            // open.
            if (nickname.equals(activity.title)) {
                Toast.makeText(activity.getApplicationContext(), (new StringBuilder("\u8BF7\u586B\u5199\u6709\u6548\u7684")).append(activity.title).toString(), 0).show();
            } else if (desc.equals(activity.title)) {
                String defaultDesc = activity.getResources().getString(cn.lorvarex.holidaymarket.R.string.default_signature);
                Intent intent1 = new Intent();
                intent1.putExtra("INTENT_KEY_INFO_MODIFY_VALUE", defaultDesc);
                try {
                    ResponseListener responselistener1 = RequestManager.getInstance().createTransport(activity.getApplicationContext());
                    UserInfoEditRequest userinfoeditrequest1 = new UserInfoEditRequest(activity);
                    userinfoeditrequest1.setSignature(defaultDesc);
                    responselistener1.onResponse(userinfoeditrequest1);
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
                activity.userInfo.setDescription(defaultDesc);
                activity.setResult(1, intent1);
                activity.finish();
            }
        }
    }
}
