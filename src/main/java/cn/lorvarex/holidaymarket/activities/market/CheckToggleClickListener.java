/*
 * Flips the checked state of a row's holder.h when a logged-in user taps it, unless the row's
 * FriendRelation targets that same user. A logged-out user gets a please-login toast instead. The
 * listener holds the adapter, which supplies the activity, along with the relation and view holder
 * captured for one row.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.util.Logger;

class CheckToggleClickListener implements View.OnClickListener {
    final MarketListAdapter owner;
    private final FriendRelation relationship;
    private final MarketListAdapter.ViewHolder holder;

    CheckToggleClickListener(MarketListAdapter adapter, FriendRelation relationship, MarketListAdapter.ViewHolder holder) {
        this.owner = adapter;
        this.relationship = relationship;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoStore.getInstance(owner.activity).isLoggedIn()) {
            Logger.log(relationship.getTargetUserId());
            // Tapping your own row does nothing: the flip below runs only when the target id
            // differs from the stored user id.
            if (!relationship.getTargetUserId().equals(UserInfoStore.getInstance(owner.activity).getUserId())) {
                boolean curr = holder.h.isChecked();
                holder.h.setChecked(!curr);
            }
        } else {
            Toast.makeText(owner.activity, R.string.common_please_login, Toast.LENGTH_SHORT).show();
        }
    }
}
