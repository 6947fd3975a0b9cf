/*
 * Recomputes a row's worth-count label whenever its toggle changes. It passes the new checked
 * state, the commodity id, the commodity's stored worth count and the label's current text to
 * LikeWorthActions.handleWorthClick, then shows the string that call returns.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.widget.CompoundButton;

import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.util.LikeWorthActions;

class CountToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MarketListAdapter owner;
    private final Commodity commodity;
    private final MarketListAdapter.ViewHolder holder;

    CountToggleListener(MarketListAdapter adapter, Commodity commodity, MarketListAdapter.ViewHolder holder) {
        this.owner = adapter;
        this.commodity = commodity;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The StringBuilder only turns the count into a String, and the returned text then
        // replaces holder.l's text.
        String result = LikeWorthActions.handleWorthClick(owner.activity, checked, commodity.getCommodityId(), new StringBuilder(String.valueOf(commodity.getWorthCount())).toString(), holder.l.getText().toString());
        holder.l.setText(result);
    }
}
