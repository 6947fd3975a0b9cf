/*
 * The popup is created on the first touch and kept while the finger stays down, with only its text
 * changing. Release dismisses it and clears the field, so the next touch builds a new one. The
 * content view is inflated once in the constructor and reused by every popup.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;

/**
 * 触摸字母索引时跳转到对应分组并显示字母提示弹出框
 */
class LetterHintPopup implements FriendsAssortView.TouchAssortListener {
    final FriendsFragment fragment;
    PopupWindow popup;
    View view;
    TextView content;

    LetterHintPopup(FriendsFragment fragment) {
        this.fragment = fragment;
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.alert_dialog_from_friends, null);
        content = (TextView) view.findViewById(R.id.tv_alertdialog_content);
    }

    @Override
    public void onTouched(String key, String letter) {
        // indexOf gives -1 when no group has this key, and the list is then left where it is.
        int groupId = fragment.friendsAdapter.getDataSource().getCache().indexOf(key);
        if (groupId != -1) {
            fragment.listView.setSelectedGroup(groupId);
        }

        if (popup != null) {
            content.setText(letter);
        } else {
            // 165 by 165 pixels, not focusable, centred over the activity's whole window.
            popup = new PopupWindow(view, 165, 165, false);
            popup.showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        content.setText(letter);
    }

    @Override
    public void onReleased() {
        if (popup != null) {
            popup.dismiss();
        }
        popup = null;
    }
}
