package cn.lorvarex.holidaymarket.activities.rlymessage.ui;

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
		ImConstants.voipId = store.getSipCode();
		ImConstants.voipPwd = store.getSipPwd();
		ImConstants.subAccountSid = store.getAccountsSid();
		ImConstants.subAccountToken = store.getAuthToken();
		ImManager.getInstance().openConversation(store.getUserId(), new UserDataLoadedCallback());
	}

	/**
	 * EventBus 回调，交给 onVoipEvent
	 */
	public void onEvent(ChatCommand event)
	{
		onVoipEvent(event);
	}

	/**
	 * 子类按 getCommand() 处理
	 */
	protected void onVoipEvent(ChatCommand event)
	{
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
