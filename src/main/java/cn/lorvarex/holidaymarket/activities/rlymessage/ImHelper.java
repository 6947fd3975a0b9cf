/*
 * Bridges IM callbacks to the app: send results update the stored message progress and go to a UI
 * Handler as a Bundle, and incoming text messages are stored, broadcast and followed by an alert.
 * The single instance is built lazily from ImManager's context and shares one static reference,
 * which release() clears. setHandler must be called for results to reach the UI; otherwise
 * sendMessage blocks for up to 3.2 seconds and then drops the message. Error reasons become toasts
 * through showErrorToast, which both send callbacks call first.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.ImConstants;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;
import cn.lorvarex.holidaymarket.util.Logger;

import com.hisun.phone.core.voice.listener.OnIMListener;
import com.hisun.phone.core.voice.model.CloopenReason;
import com.hisun.phone.core.voice.model.im.IMAttachedMsg;
import com.hisun.phone.core.voice.model.im.IMTextMsg;
import com.hisun.phone.core.voice.model.im.InstanceMsg;

import java.sql.SQLException;

public class ImHelper implements OnIMListener {

    public static final String TAG = "IM_TAG";


    public static final int MAX_WAIT_RETRY = 99;
    /**
     * onSendInstanceMessage writes STATE_SUCCESS or STATE_FAILED as a message's progress in the
     * chat database.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_CANCELLED = 3;
    /**
     * MSG_SEND_RESULT is the what code for the Bundle built in onSendInstanceMessage.
     */
    public static final int MSG_SEND_RESULT = 8330;
    public static final int MSG_RECEIVE = 8331;
    public static final int MSG_ATTACHED = 8332;
    long waitStartTime = 0;
    private Context context;
    private static ImHelper instance;
    private Handler uiHandler;

    /**
     * Created on the first call with the context held by ImManager.peekInstance(); after release()
     * the next call builds a fresh helper.
     */
    public static ImHelper getInstance() {
        if (instance == null) {
            instance = new ImHelper(ImManager.peekInstance().getContext());
        }
        return instance;
    }

    private ImHelper(Context context) {
        this.context = context;
    }

    public void setHandler(final Handler handler) {
        this.uiHandler = handler;
    }


    /**
     * Blocks the calling thread, polling every 80 ms until a handler is set or 3200 ms pass, which
     * is about 40 polls. Message.obtain(uiHandler) sets the target, so sendToTarget delivers on
     * the handler's thread.
     */
    private void sendMessage(int what, Object o) {
        waitStartTime = System.currentTimeMillis();
        // Wait up to 3.2 seconds for a handler to be attached
        while (uiHandler == null) {
            if ((System.currentTimeMillis() - waitStartTime) < 3200) {
                Logger.logWithTag(TAG, "[VoiceHelper] handler is null, activity maybe destory, wait...");
                try {
                    Thread.sleep(80);
                } catch (InterruptedException e) {
                }
            } else {
                break;
            }
        }
        // The wait timed out, so the message is dropped with only a log line.
        if (uiHandler == null) {
            Logger.logWithTag(TAG, "[VoiceHelper] handler is null, need adapter it.");
            return;
        }

        Message message = Message.obtain(uiHandler);
        message.what = what;
        message.obj = o;
        message.sendToTarget();


    }

    /**
     * Nulling the static reference makes getInstance build a new helper. This object also loses
     * its context and handler, so callers should drop their reference to it.
     */
    public void release() {
        context = null;
        uiHandler = null;
        instance = null;
    }

    @Override
    public void onFinishedPlaying() {
    }


    @Override
    public void onRecordingAmplitude(double amplitude) {
    }

    /**
     * Maps the reason to a progress state. A non-error gives STATE_SUCCESS (1), code 230007 keeps
     * -1 so the database is left untouched, and any other error gives STATE_FAILED (2). The id
     * comes from IMTextMsg or IMAttachedMsg; any other subtype passes a null id.
     */
    @Override
    public void onSendInstanceMessage(CloopenReason reason, InstanceMsg msg) {
        showErrorToast(reason);
        if (msg != null) {
            try {
                int state = -1;
                if (!reason.isError()) {
                    state = STATE_SUCCESS;
                } else {
                    if (reason.getReasonCode() == 230007) {
                        state = -1;
                    } else {
                        state = STATE_FAILED;
                    }
                }
                if (state != -1) {
                    String msgId = null;

                    if (msg instanceof IMTextMsg) {
                        IMTextMsg m = (IMTextMsg) msg;
                        msgId = m.getMsgId();
                    } else if (msg instanceof IMAttachedMsg) {
                        IMAttachedMsg m = (IMAttachedMsg) msg;
                        msgId = m.getMsgId();
                    }
                    ChatDatabase.getInstance().updateMessageProgress(msgId, state);
                }
            } catch (Exception e) {
            }
            // Reached whatever the state was, including 230007, because database exceptions are
            // swallowed above. The UI gets the reason code and the message itself under these two
            // keys.
            final Bundle bundle = new Bundle();
            bundle.putInt("com.ccp.phone.reason", reason.getReasonCode());
            bundle.putSerializable("com.ccp.phone.mediamsg", msg);
            sendMessage(MSG_SEND_RESULT, bundle);
        }
    }
    @Override
    public void onDownloadAttached(CloopenReason reason, String attached) {
    }

    @Override
    public void onRecordingTimeOut(long time) {
    }

    @Override
    public void onReceiveInstanceMessage(InstanceMsg msg) {
        // Only IMTextMsg is stored, but the alert further down plays for any non-null message that
        // was not dropped by the early return.
        if (msg != null) {
            try {
                if (msg instanceof IMTextMsg) {
                    IMTextMsg textMsg = (IMTextMsg) msg;

                    String sender = textMsg.getSender();
                    String content = textMsg.getMessage();
                    String receiver = textMsg.getReceiver();

                    // Drops echoes of this user's own messages and any text message missing a
                    // sender, body or receiver.
                    if (TextUtils.isEmpty(sender)
                            || TextUtils.isEmpty(content)
                            || TextUtils.isEmpty(receiver)
                            || ImConstants.voipId.equals(sender)) {
                        return;
                    }

                    // Picks the conversation key. A one-to-one message addressed to this user, for
                    // example sender A with receiver equal to the local voipId, is filed under A;
                    // otherwise the receiver, such as a group id, is kept.
                    if (ImConstants.voipId.equals(receiver)) {
                        receiver = sender;
                    }

                    // The creation date goes in the remote-path field and the sender's user data
                    // goes in the duration field.
                    GroupChatMessage chatMsg = GroupChatMessage.createDownload(textMsg.getMsgId(), 1,
                            receiver, sender);
                    chatMsg.setExtra(content);
                    chatMsg.setRemotePath(textMsg.getDateCreated());
                    chatMsg.setDuration(textMsg.getUserData());


                    // The user data and the conversation key decide whether the row goes to the
                    // system table or the regular message table.
                    if(new MessageExtra(textMsg.getUserData(),receiver).isSystemComment()){
                        ChatDatabase.getInstance().insertSystemMessage(chatMsg);
                    } else {
                        Logger.log("Push CCPHelper insertIMMessage! MessageID:" + chatMsg.getFileName());
                        ChatDatabase.getInstance().insertMessage(chatMsg);
                    }


                    // Broadcasts the conversation key so open screens can reload that
                    // conversation.
                    Intent intent = new Intent("com.voice.demo.INTENT_IM_RECIVE");
                    intent.putExtra("groupId", receiver);
                    context.sendBroadcast(intent);

                    // Stores the sender's account data from the user data, keyed by the
                    // conversation key.
                    ImMessageUtil.saveTextMessage(textMsg, receiver);
                }

                ImManager.peekInstance().playAlert();
            } catch (SQLException e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfirmIntanceMessage(CloopenReason reason) {
        showErrorToast(reason);
    }

    /**
     * Does nothing for a null or successful reason. Code 230007 shows a fixed cancellation text,
     * 170016 and 170017 show nothing, and every other error shows the reason message followed by
     * its code in brackets.
     */
    public void showErrorToast(CloopenReason reason) {
        if (reason == null || !reason.isError())
            return;
        if (reason.getReasonCode() == 230007) {
            Toast.makeText(context, "语音发送被取消[" + reason.getReasonCode() + "]", Toast.LENGTH_SHORT)
                    .show();
        } else if (reason.getReasonCode() == 170017 || reason.getReasonCode() == 170016) {
            // these codes show no toast
        } else {
            Toast.makeText(context, reason.getMessage() + "[" + reason.getReasonCode() + "]",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the static reference only if it still points to this object, so a newer instance
     * created after release() is kept.
     */
    @Override
    protected void finalize() {
        if (instance == this) {
            instance = null;
        }
    }

}
