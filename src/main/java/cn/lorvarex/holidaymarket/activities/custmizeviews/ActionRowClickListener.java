/*
 * Forwards a tap on one action-sheet row to the sheet, together with that row's fixed action code.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.view.View;

/**
 * A row of the action sheet: closes the sheet and runs the row's action.
 */
class ActionRowClickListener implements View.OnClickListener {

    final ActionSheet sheet;
    /**
     * One of the codes that ActionSheet.onRowClick switches on; it is fixed when the row is bound.
     */
    private final int action;

    ActionRowClickListener(ActionSheet sheet, int action) {
        this.sheet = sheet;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        sheet.onRowClick(action);
    }
}
