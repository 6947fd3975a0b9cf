/*
 * Sends the help screen's feedback form: it reads the contact and content fields and the chosen
 * feedback type, then submits a FeedbackRequest. Blank content is refused with a toast.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.FeedbackRequest;

class FeedbackSubmitClickListener implements android.view.View.OnClickListener {
	final AppHelpActivity activity;

	FeedbackSubmitClickListener(AppHelpActivity apphelp) {
		activity = apphelp;
	}

	@Override
	public void onClick(View view) {
		String contact = activity.contactEdit.getText().toString();
		// The content is read here because the field is cleared a few lines later.
		String content = activity.contentEdit.getText().toString();
		FeedbackRequest feedbackrequest = new FeedbackRequest(activity.getApplicationContext());
		feedbackrequest.setContactInfo(contact);
		feedbackrequest.setType(activity.feedbackType);
		// The content field is cleared before the empty check, so it is emptied on both paths.
		activity.contentEdit.getEditableText().clear();
		if (!TextUtils.isEmpty(content)) {
			feedbackrequest.setContent(content);
			try {
				// If sending throws, the stack trace is printed and the screen still closes.
				RequestManager.getInstance().createTransport(activity.getApplicationContext()).onResponse(feedbackrequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.finish();
		} else {
			// On empty content the activity stays open so the user can type again.
			Toast.makeText(activity.getApplicationContext(), cn.lorvarex.holidaymarket.R.string.common_no_content, 0).show();
		}
	}
}
