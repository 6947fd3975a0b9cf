/*
 * Callback for ImManager.openConversation that is also its own Runnable. onResult logs any failure
 * and then posts this object to the main looper, and run sends ChatCommand(2) on the default
 * EventBus. The command goes out once per open, whether it succeeded or failed.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.ui;

import android.os.Handler;
import android.os.Looper;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;
import cn.lorvarex.holidaymarket.util.Logger;

import com.avos.avoscloud.AVException;

import de.greenrobot.event.EventBus;

/**
 * IM 连接打开后发送 ChatCommand(2)，启动页据此开始同步数据
 */
class UserDataLoadedCallback implements ImManager.ResultCallback, Runnable
{
	/**
	 * The command is posted from the main looper, so a screen that registers on EventBus in
	 * onStart gets it even when the client opens at once. A failed open is only logged: the data
	 * sync does not need the IM connection and the start must not wait for it.
	 */
	@Override
	public void onResult(AVException exception)
	{
		if (exception != null)
		{
			Logger.error("IM client open failed: " + exception.getMessage());
		}
		// Posting this object reuses it as the task, so no separate Runnable is needed.
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public void run()
	{
		// The same command value is sent for success and failure, so receivers cannot tell the two
		// apart from it.
		EventBus.getDefault().post(new ChatCommand(2));
	}
}
