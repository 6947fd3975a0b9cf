/*
 * Base activity for the chat screens, wiring three things: the IM connection for the logged-in
 * user, EventBus delivery of ChatCommand to onVoipEvent, and one broadcast receiver that forwards
 * registered actions to handleIntent until onDestroy. It also offers a confirm dialog whose
 * buttons return the caller's code through handleDialogOkEvent or handleDialogCancelEvent, and
 * onPauseCleanup to hide the keyboard. Subclasses override the empty hooks.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.ImConstants;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

/**
 * 聊天相关页面的基类：打开当前用户的 IM 连接，并把 EventBus 上的 ChatCommand 交给 onVoipEvent
 */
public abstract class CCPBaseActivity extends BaseActivity
{
	public CCPBaseActivity(boolean needEventBus, int backgroundViewId, String pageName)
	{
		// All three arguments go to BaseActivity unchanged.
		super(needEventBus, backgroundViewId, pageName);
	}

	/**
	 * 子类构造方法中调用，此时还没有 Context 和界面
	 */
	protected void initActivity()
	{
	}

	/**
	 * @return 页面布局，0 表示子类自己调用 setContentView
	 */
	protected int getContentLayoutId()
	{
		return 0;
	}

	/**
	 * 打开当前登录用户的 IM 连接，完成后在 EventBus 上发送 ChatCommand(2)
	 */
	protected void loadUserData()
	{
		UserInfoStore store = UserInfoStore.getInstance(getApplicationContext());
		// The four credentials are copied into ImConstants' static fields first, so they are in
		// place before openConversation starts.
		ImConstants.voipId = store.getSipCode();
		ImConstants.voipPwd = store.getSipPwd();
		ImConstants.subAccountSid = store.getAccountsSid();
		ImConstants.subAccountToken = store.getAuthToken();
		// The callback posts ChatCommand(2) on the main thread whether the open succeeded or
		// failed.
		ImManager.getInstance().openConversation(store.getUserId(), new UserDataLoadedCallback());
	}

	/**
	 * EventBus 回调，交给 onVoipEvent
	 */
	public void onEvent(ChatCommand event)
	{
		// EventBus finds this method by the name onEvent and its parameter type, so renaming it
		// stops delivery.
		onVoipEvent(event);
	}

	/**
	 * 子类按 getCommand() 处理
	 */
	protected void onVoipEvent(ChatCommand event)
	{
	}

	/**
	 * 本页注册的广播接收器，onDestroy 时注销
	 */
	private BroadcastReceiver intentReceiver;

	/**
	 * 注册这些广播，收到时交给 handleIntent
	 */
	protected void registerReceiverActions(String[] actions)
	{
		IntentFilter filter = new IntentFilter();
		for (String action : actions)
		{
			filter.addAction(action);
		}
		// Created once and reused, so every action this activity registers reaches the same
		// handleIntent, and onDestroy unregisters it once.
		if (intentReceiver == null)
		{
			intentReceiver = new IntentReceiver(this);
		}
		// From API 33 the receiver is registered as not exported, so other apps cannot send to it;
		// older versions lack that flag and use the plain call.
		if (Build.VERSION.SDK_INT >= 33)
		{
			registerReceiver(intentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(intentReceiver, filter);
		}
	}

	/**
	 * 收到 registerReceiverActions 注册的广播
	 */
	protected void handleIntent(Intent intent)
	{
	}

	@Override
	protected void onDestroy()
	{
		// Guarded because screens that never registered actions have no receiver, and
		// unregistering one that was never registered throws IllegalArgumentException. The field
		// is nulled so a repeat call does not unregister twice.
		if (intentReceiver != null)
		{
			unregisterReceiver(intentReceiver);
			intentReceiver = null;
		}
		// Runs last, after the receiver has been removed.
		super.onDestroy();
	}

	/**
	 * 显示确认对话框，按钮回调 handleDialogOkEvent / handleDialogCancelEvent
	 * @param code 回调时带回的请求代码
	 */
	protected void showConfirmDialog(int code, String title, String message, String okLabel,
			String cancelLabel)
	{
		// The code is given to both button listeners so it can come back with the matching
		// callback, letting one screen tell its dialogs apart.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(okLabel, new ConfirmDialogListener(this, okLabel, code))
				.setNegativeButton(cancelLabel, new DialogDismissListener(this, code))
				.show();
	}

	/**
	 * 离开页面时收起软键盘
	 */
	public void onPauseCleanup()
	{
		// Posted rather than run at once, so the keyboard is hidden after the current touch or
		// lifecycle event has finished on this thread's looper.
		new Handler().post(new HideKeyboardTask(this));
	}

	/**
	 * 对话框确认按钮，ConfirmDialogListener 回调
	 * @param code 显示对话框时的请求代码
	 */
	protected void handleDialogOkEvent(int code)
	{
	}

	/**
	 * 对话框取消按钮，DialogDismissListener 回调
	 * @param code 显示对话框时的请求代码
	 */
	protected void handleDialogCancelEvent(int code)
	{
	}
}
