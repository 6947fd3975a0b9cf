/*
 * Base for the chat screens. Commands are dispatched at once to handleEvent on the calling thread,
 * and subclasses override the empty hooks for commands and group operation results.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import cn.lorvarex.holidaymarket.activities.rlymessage.api.Result.Status;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;
import cn.lorvarex.holidaymarket.activities.rlymessage.ui.CCPBaseActivity;

/**
 * 会话页面的基类：页面上的操作（如清空记录）以 ChatCommand 交给 handleEvent 执行。
 */
public abstract class GroupBaseActivity extends CCPBaseActivity {

    /**
     * Gives CCPBaseActivity an empty page name; subclasses choose only the EventBus flag and the
     * background view.
     */
    public GroupBaseActivity(boolean needEventBus, int backgroundViewId) {
        super(needEventBus, backgroundViewId, "");
    }

    /**
     * 执行命令；在界面线程调用
     */
    protected void postCommand(ChatCommand command) {
        // Called directly, with no queue and no thread switch, so the command is fully handled
        // before postCommand returns.
        handleEvent(command);
    }

    /**
     * 子类按 getCommand() 处理
     */
    protected void handleEvent(ChatCommand command) {
    }

    /**
     * 群组操作（审核申请、答复邀请）的结果；子类覆盖
     */
    protected void onOperationSuccess(Status status) {
    }

    protected void onOperationFailure(Status status) {
    }
}
