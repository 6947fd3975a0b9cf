/*
 * Handles the home screen's publish button. A logged-in user gets a full-width dialog offering
 * sell and buy choices plus cancel; anyone else is sent to the login screen. Each choice gets its
 * own listener holding this chooser and the dialog, so the picked screen starts from the home
 * activity and the dialog then closes.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.ViewUtils;

class PublishChooserClickListener implements View.OnClickListener {
    final HomeActivity activity;

    PublishChooserClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 判断是否已经登录
        boolean isLoggedIn = UserInfoStore.getInstance(activity.getApplicationContext())
                .isLoggedIn();
        if (isLoggedIn) {

            final Dialog dialog = new Dialog(activity, R.style.VideoPlayActivity);

            // set before content
            final Window window = dialog.getWindow();
            // The padding is cleared and the width and height are applied before setContentView,
            // so the content can span the full window width with no inset.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // use full width and wrap_content height
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            dialog.setContentView(R.layout.dialog_choose_publish_type);

            final RelativeLayout dialogBg = (RelativeLayout) dialog
                    .findViewById(R.id.rl_dialog_choose_publish_type_bg);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_publish_cancel);
            ImageView imgSell = (ImageView) dialog.findViewById(R.id.iv_publish_type_sell);
            ImageView imgBuy = (ImageView) dialog.findViewById(R.id.iv_publish_type_buy);

            ViewUtils.applyBackground(dialogBg);

            // Back cancels the dialog, and a tap on its background closes it through the dismiss
            // listener.
            dialog.setCancelable(true);
            dialogBg.setOnClickListener(new PublishDialogDismissListener(this, dialog));
            imgBuy.setOnClickListener(new PublishBuyClickListener(this, dialog));
            imgSell.setOnClickListener(new PublishGoodsClickListener(this, dialog));
            btnCancel.setOnClickListener(new PublishDialogCloseListener(this, dialog));
            dialog.show();
        } else {
            // Login starts without a result request, so this code does not reopen the chooser
            // after the user logs in.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

}
