/*
 * Reacts to touches on the FriendsAssortView index bar of AddPhoneContactActivity. Each touch
 * selects the contact group whose key matches the touched letter and shows that letter in a small
 * centred popup. Releasing the bar dismisses the popup. The popup content view is inflated once in
 * the constructor and reused, while the window itself exists only between a touch and its release.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;

class AddPhoneContactAssortListener implements FriendsAssortView.TouchAssortListener {

    final AddPhoneContactActivity activity;

    /**
     * Null while no touch is active; onReleased resets it so the next touch creates and shows a
     * new window.
     */
    PopupWindow popup;

    View view;

    TextView contentText;

    AddPhoneContactAssortListener(AddPhoneContactActivity activity) {
        super();
        this.activity = activity;

        view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_from_friends, null);
        contentText = (TextView) view.findViewById(R.id.tv_alertdialog_content);
    }

    @Override
    public void onTouched(String s, String content) {
        // Position of the touched key in the adapter's grouped cache. A result of -1 means no
        // group has that key, e.g. a letter with no names, and the list is left where it is.
        int on = activity.adapter.getGroupData().getCache().indexOf(s);

        if (on != -1) {
            activity.contactList.setSelectedGroup(on);
        }

        if (popup != null) {
            contentText.setText(content);
        } else {
            // 150 by 150 pixels and not focusable, so it does not take input focus from the
            // activity.
            popup = new PopupWindow(view, 150, 150, false);
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        contentText.setText(content);
    }

    @Override
    public void onReleased() {
        if (popup != null) {
            popup.dismiss();
        }
        popup = null;
    }

}
