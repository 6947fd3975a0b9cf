/*
 * Click handler for one official post. It copies the post's picture, URL, title and summary into
 * extras and starts WebViewActivity from the adapter's context.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.lorvarex.holidaymarket.activities.WebViewActivity;
import cn.lorvarex.holidaymarket.model.OfficialSubject;

/**
 * Tapping an official post opens its web page.
 */
class SubjectClickListener implements View.OnClickListener {
    /**
     * Typed as ArrayAdapter<?> because only getContext() is used, so the handler does not depend
     * on the adapter's item type.
     */
    final ArrayAdapter<?> adapter;
    private final OfficialSubject subject;

    SubjectClickListener(ArrayAdapter<?> adapter, OfficialSubject subject) {
        this.adapter = adapter;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), WebViewActivity.class);
        // The picture and summary are passed along with the URL and title, so the web screen has
        // all four without fetching the post again.
        intent.putExtra("INTENT_KEY_WEBVIEW_PICTURE", subject.getImage());
        intent.putExtra("INTENT_KEY_WEBVIEW_URL", subject.getUrl());
        intent.putExtra("INTENT_KEY_WEBVIEW_TITLE", subject.getTitle());
        intent.putExtra("INTENT_KEY_WEBVIEW_SUMMARY", subject.getSummary());
        // No result is expected, so a plain startActivity is used.
        adapter.getContext().startActivity(intent);
    }
}
