/*
 * Opens WebViewActivity for one subject when its view is clicked. It copies the subject's square
 * picture URL, content URL, title, summary and sharable flag into intent extras. The subject is
 * fixed when the listener is built, so each subject view needs its own listener.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.WebViewActivity;
import cn.lorvarex.holidaymarket.model.ShareInfo;
import cn.lorvarex.holidaymarket.util.Logger;

/**
 * HomeListFragmentNew SubjectClickListener
 * 
 */
class SubjectClickListener implements View.OnClickListener {

	final HomeListFragmentNew fragment;
	private final ShareInfo subject;

	SubjectClickListener(HomeListFragmentNew fragment, ShareInfo subject) {
		this.fragment = fragment;
		this.subject = subject;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("Subject onClick!");
		// The intent uses the fragment's activity as context, so getActivity() must be non-null:
		// clicks must arrive while the fragment is attached.
		Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
		intent.putExtra("INTENT_KEY_WEBVIEW_PICTURE", subject.getPictureSquareUrl());
		intent.putExtra("INTENT_KEY_WEBVIEW_URL", subject.getContentUrl());
		intent.putExtra("INTENT_KEY_WEBVIEW_TITLE", subject.getTitle());
		intent.putExtra("INTENT_KEY_WEBVIEW_SUMMARY", subject.getSummary());
		intent.putExtra("INTENT_KEY_WEBVIEW_SHARABLE", subject.isSharable());
		fragment.startActivity(intent);
	}

}
