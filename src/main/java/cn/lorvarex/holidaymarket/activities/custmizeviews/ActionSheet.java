/*
 * Builds a popup menu whose visible rows depend on the report type. Each row tap goes through
 * ActionRowClickListener back to onRowClick, which closes the popup and then calls the matching
 * ActionListener method. Every row is bound with a numeric action code, and those codes must agree
 * with the switch in onRowClick.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.lorvarex.holidaymarket.R;

/**
 * The "more" menu of the goods, want-to-buy, chat and profile screens: a drop-down list whose
 * rows follow the report type. Tapping a row closes the menu and calls the listener.
 */
public class ActionSheet extends PopupWindow {

    /**
     * Chooses which rows the constructor shows; ReportTypeNone shows only the cancel row.
     */
    public enum ReportType {
        ReportTypeNone,
        ReportTypeCommodityOfficial,
        ReportTypeCommodityUser,
        ReportTypeChatUser,
        ReportTypeFriend,
        ReportTypeStranger
    }

    /**
     * The menu's actions; a screen implements those its menu offers.
     */
    public interface ActionListener {
        /**
         * Each action has an empty default, so a screen whose menu lacks an action, or that
         * ignores it, need not implement it.
         */
        default void onShare() {
        }

        default void onReport() {
        }

        /** Ask to become friends (a stranger's profile). */
        default void onValidate() {
        }

        /** The friend's settings (a friend's profile). */
        default void onSettings() {
        }

        default void onClearHistory() {
        }

        default void onMuteToggle() {
        }

        default void onBlock() {
        }

        default void onCancel() {
        }
    }

    final ActionListener listener;

    public ActionSheet(Activity activity, LayoutInflater inflater, ReportType type, ActionListener listener) {
        super(inflater.inflate(R.layout.popup_action_sheet, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        // A transparent background together with outside touches enabled lets a tap outside the
        // popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);

        View content = getContentView();
        // Row rules, for example: ReportTypeFriend hides share and shows settings, report and
        // cancel. ReportTypeCommodityOfficial shows share and cancel but not report.
        boolean commodity = type == ReportType.ReportTypeCommodityOfficial || type == ReportType.ReportTypeCommodityUser;
        boolean report = type != ReportType.ReportTypeNone && type != ReportType.ReportTypeCommodityOfficial;
        bindRow(content.findViewById(R.id.tv_action_share), commodity, 0);
        bindRow(content.findViewById(R.id.tv_action_validate), type == ReportType.ReportTypeStranger, 1);
        bindRow(content.findViewById(R.id.tv_action_settings), type == ReportType.ReportTypeFriend, 2);
        bindRow(content.findViewById(R.id.tv_action_report), report, 3);
        bindRow(content.findViewById(R.id.tv_action_clear_history), type == ReportType.ReportTypeChatUser, 4);
        bindRow(content.findViewById(R.id.tv_action_cancel), true, 5);
    }

    /**
     * Hidden rows still get a listener; GONE also takes them out of the layout, so the remaining
     * rows close up.
     */
    private void bindRow(View row, boolean shown, int action) {
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new ActionRowClickListener(this, action));
    }

    /**
     * Runs the row's action: 0 share, 1 validate, 2 settings, 3 report, 4 clear history, 5 cancel.
     */
    final void onRowClick(int action) {
        // The popup is closed first, so the menu is already gone when the listener's code runs.
        dismiss();
        switch (action) {
            case 0:
                listener.onShare();
                break;
            case 1:
                listener.onValidate();
                break;
            case 2:
                listener.onSettings();
                break;
            case 3:
                listener.onReport();
                break;
            case 4:
                listener.onClearHistory();
                break;
            // Code 5 and any unexpected code fall through to cancel.
            default:
                listener.onCancel();
                break;
        }
    }
}
