/*
 * Common base for screens: it ties analytics page timing, a push start-up call, optional event bus
 * registration and background styling into the activity lifecycle. It also handles bus events that
 * carry errors, config, response headers and push messages. Subclasses choose at construction
 * whether to join the bus, which view to style and the page name. When a subscribed activity stops
 * while the app is in the foreground it leaves the bus. When the app has gone to the background it
 * stays registered and sends a message fetch and a status request instead.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.sync.DataSyncManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.ApiResult;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.BaseResponse;
import cn.lorvarex.holidaymarket.response.BaseResponse.UpdateType;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.ConfigListEvent;
import cn.lorvarex.holidaymarket.response.MessageGetRequest;
import cn.lorvarex.holidaymarket.response.MessageListResponse;
import cn.lorvarex.holidaymarket.response.RecommendUpdateRequest;
import cn.lorvarex.holidaymarket.util.ForegroundChecker;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

public abstract class BaseActivity extends FragmentActivity

{
    /**
     * Replaced by each showProgressDialog call, so hideProgressDialog can only reach the most
     * recent dialog.
     */
    private Dialog progressDialog;

    /**
     * A value of -1 means there is no background view to style.
     */
    private int backgroundViewId = -1;

    /**
     * Controls register and unregister in onStart, onStop and onDestroy, and whether the error
     * handler acts at all.
     */
    private boolean needRegisterEventBus = false;

    /**
     * Sent to analytics at page start and page end; setPageName can change it later.
     */
    private String pageName = "";

    /**
     * Set only by disableUpdateDialog. When true, headers no longer prompt for an optional update.
     */
    private boolean suppressUpdateDialog = false;

    public BaseActivity(boolean needEventBus, int backgroundViewId, String pageName) {
        this.backgroundViewId = backgroundViewId;
        this.needRegisterEventBus = needEventBus;
        this.pageName = pageName;
    }

    protected void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports an app start to the push service each time any subclass is created.
        PushAgent.getInstance(this.getApplicationContext()).onAppStart();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyBackgroundViewStyle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyBackgroundViewStyle();
    }

    @Override
    protected void onStart() {
        // The isRegistered check keeps this from registering a second time after onStop left the
        // activity on the bus.
        if (needRegisterEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // One flag drives both branches below: in the foreground the activity leaves the bus, and
        // in the background it stays registered and sends requests.
        boolean isInBackground = ForegroundChecker.isInBackground(getApplicationContext());

        if (needRegisterEventBus && !isInBackground) {
            Logger.log("BaseActivity onPause tag edit eventbus unregister");
            EventBus.getDefault().unregister(this);
        }
        super.onStop();

        Logger.log("BaseActivity onPause mNeedRegistEventBus:" + needRegisterEventBus
                        + " isBackground:" + isInBackground);
        if (needRegisterEventBus && isInBackground) {
            try {

                // A new transport is created for each request. Any exception is printed and
                // swallowed, so onStop still completes.
                ResponseListener mResponseListener =
                                RequestManager.getInstance().createTransport(
                                                getApplicationContext());
                MessageGetRequest request = new MessageGetRequest(getApplicationContext());
                mResponseListener.onResponse(request);

            } catch (Exception e) {
                e.printStackTrace();
            }
            sendBackgroundStatus();

        }
    }

    /**
     * Sends a recommend-update request with a count of "5" through a new transport. As with the
     * message request, any failure is printed and ignored.
     */
    private void sendBackgroundStatus() {
        try {

            ResponseListener mResponseListener =
                            RequestManager.getInstance().createTransport(getApplicationContext());
            RecommendUpdateRequest request = new RecommendUpdateRequest(getApplicationContext());
            request.setRecommendedCount("5");
            mResponseListener.onResponse(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a registration that onStop kept because the app was in the background.
        if (needRegisterEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The start call here and the end call in onPause bracket the visible time under pageName.
        // Both must see the same name, so setPageName has to run before onResume.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(pageName); // 统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public Resources getResources() {
        // Resets the shared Resources configuration to defaults on every call, so system settings
        // such as font scale are overridden for everything read through it.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void disableUpdateDialog() {
        this.suppressUpdateDialog = true;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyBackgroundViewStyle();
    }

    /**
     * Acts only if the activity joined the bus. For a not-logged-in code it toasts, opens login
     * and logs out, but only while the store still shows a session; otherwise it does nothing
     * visible. Any other code toasts the message unless it is blank. The progress dialog is hidden
     * in every case.
     */
    public void onEvent(CommodityEntry errorInfo) {
        Logger.log("onEvent BaseActivity ErrorInfo Class: " + this.getClass().getName());
        if (needRegisterEventBus) {
            Logger.log("onEvent BaseActivity ");
            if (ApiResult.ResultCode.NotLogin == errorInfo.getCommodity()) {
                if (UserInfoStore.getInstance(getApplicationContext()).isLoggedIn()) {
                    Toast.makeText(getApplicationContext(), errorInfo.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(intent);
                    UserInfoStore.getInstance(getApplicationContext()).logout();
                }
            } else {
                showToast(errorInfo.getErrorMessage());
            }
            hideProgressDialog();
        }
    }

    public void onEvent(ConfigListEvent configList) {

        // Null events are ignored. The wallpaper is saved only when the header does not call for a
        // forced update.
        if (configList != null) {
            if (BaseResponse.getUpdateType(configList, getApplicationContext(), false) == UpdateType.ForceUpdate)
                return;
            UserInfoStore.getInstance(getApplicationContext()).setWallpaper(
                            configList.getWallpaper());
        }
    }

    public void onEvent(BaseResponse commonHeader) {
        Logger.log("onEvent BaseActivity BaseResponseInfo Class: " + this.getClass().getName());
        // The flag is true unless disableUpdateDialog was called. A forced update shows a dialog
        // the user cannot close and leaves the bus, so no more events arrive. An optional update
        // shows a two-button dialog. Otherwise the header alert, if any, is toasted.
        UpdateType updateType = BaseResponse.getUpdateType(commonHeader, getApplicationContext(),
                        !suppressUpdateDialog);
        if (updateType == UpdateType.ForceUpdate) {
            showForceUpdateDialog(commonHeader.getCommonHeader().getLink());
            EventBus.getDefault().unregister(this);
        } else if (updateType == UpdateType.OptionUpdate) {
            showOptionUpdateDialog(commonHeader.getCommonHeader().getLink());
        } else if (commonHeader.getCommonHeader() != null
                        && commonHeader.getCommonHeader().hasAlert()) {
            showToast(commonHeader.getCommonHeader().getAlertMessage());
        }
    }

    public void onEvent(MessageListResponse messageList) {

        // On a forced update, push messages are not dispatched.
        if (BaseResponse.getUpdateType(messageList, getApplicationContext(), false) == UpdateType.ForceUpdate) {
            return;
        }
        Logger.log("Push baseactivity onEvent ResponseMsgGetInfo");
        DataSyncManager.dispatchPushMessages(messageList, getApplicationContext());
    }

    private void showToast(String msg) {
        // StringUtils.isBlank is true for null, empty and whitespace-only text, so none of these
        // ever shows a toast.
        if (!StringUtils.isBlank(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showForceUpdateDialog(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_force_update_title);
        builder.setMessage(R.string.common_force_update_msg);
        builder.setCancelable(false);
        // The button starts with a null listener, and its own click listener is set only after
        // show, because getButton returns it only then. Setting it this way replaces the dialog's
        // default dismiss-on-click, so the dialog stays open after a tap.
        builder.setPositiveButton(R.string.button_ok, null);

        AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new BaseExitClickListener(this, url));

    }

    /**
     * Opens url in any app that handles ACTION_VIEW. startActivity throws if no app can handle it.
     */
    void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    private void showOptionUpdateDialog(final String url) {
        // Skipped entirely after disableUpdateDialog. The dialog cannot be cancelled, so the user
        // must press one of its two buttons.
        if (!suppressUpdateDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.common_option_update_title);
            builder.setCancelable(false);
            builder.setMessage(R.string.common_option_update_msg);
            builder.setPositiveButton(R.string.button_ok, new BaseExitDialogListener(this, url));
            builder.setNegativeButton(R.string.cancel, new BaseDismissListener(this));

            builder.show();
        }
    }

    /**
     * Runs after every setContentView overload. The id is looked up in whatever layout was just
     * set.
     */
    private void applyBackgroundViewStyle() {
        if (backgroundViewId != -1) {
            ViewGroup layout = (ViewGroup)this.findViewById(backgroundViewId);

            ViewUtils.applyBackground(layout);
        }
    }

    /**
     * Each call builds a new dialog that cannot be cancelled and overwrites the field, so pair it
     * with hideProgressDialog.
     */
    public void showProgressDialog() {
        progressDialog = new Dialog(this, R.style.VideoPlayActivity);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog was created or the last one is already dismissed.
     */
    public void hideProgressDialog() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
