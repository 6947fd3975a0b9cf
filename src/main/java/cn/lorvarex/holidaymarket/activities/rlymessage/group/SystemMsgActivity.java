/*
 * Lists group system messages (join applications, invitations and group notices) from ChatDatabase
 * and lets the user answer the pending ones. A load shows the unread count and then marks every
 * message read. To answer, the activity records the target group and chosen type in pendingGroupId
 * and pendingType, and posts a ChatCommand that handleEvent turns into a GroupOperations call. The
 * success or failure callback then stores the result status and reloads. Broadcasts about new
 * system messages, removal from a group or joining a group trigger a reload.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.api.Result.Status;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupCommandMsg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends GroupBaseActivity implements AdapterView.OnItemClickListener{
	private ListView listView;
    private TextView noticeView;
    
    private SystemMsgAdapter adapter;
    /**
     * performOperation sets these two together; handleEvent and handleOperationResult read them
     * later. A second answer started before the first completes overwrites both values. Null and
     * -1 are the starting values.
     */
    String pendingGroupId = null;
    int pendingType = -1;
    
	public SystemMsgActivity() {
		this(true, -1);
	}

	public SystemMsgActivity(boolean hasBackground, int pageId) {
		super(hasBackground, pageId);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_system_msg_activity);
        // initViews must run first so loadSystemMessages has a list to fill. The receiver is
        // registered only after the first load.
        initViews();
        loadSystemMessages();
        registerReceiverActions(new String[]{"com.voice.demo.INTENT_RECEIVE_SYSTEM_MESSAGE"});
    }
	
	/**
	 * Builds a new adapter from a full query each time instead of updating the old one. A null
	 * result detaches the adapter, so the empty view set in initViews appears.
	 */
	private void loadSystemMessages(){
        try {
            ArrayList<GroupCommandMsg> datas = ChatDatabase.getInstance().querySystemMessages();
            if(datas != null){
            	adapter = new SystemMsgAdapter(getApplicationContext(),
                        datas);
                listView.setAdapter(adapter);
            }else{
            	listView.setAdapter(null);
            }
            
            // The unread count is read before updateSystemMessagesReadStatus(1) runs, so it counts
            // the messages that were unread on arrival. For example, 3 unread puts 3 into the
            // notice text; a count of 0 leaves the notice text unchanged.
            int size = ChatDatabase.getInstance().queryUnreadSystemMessageCount();
            if (size > 0) {
                noticeView.setText(getString(R.string.str_notice_unread_message,String.valueOf(size)));
            }
            ChatDatabase.getInstance().updateSystemMessagesReadStatus(1);
        } catch (Exception e) {
            // Any failure, including one in the read-status update, is printed, and the screen
            // keeps whatever had already been set.
            e.printStackTrace();
        }
    }
	
	private void initViews() {
		noticeView = (TextView)findViewById(R.id.notice_tips);
		listView = (ListView)findViewById(R.id.systemmsg_list_content);
        listView.setOnItemClickListener(this);
        
        LinearLayout emptyView = (LinearLayout)findViewById(R.id.system_list_empty);
        // The empty layout shows whenever the list has no adapter or no rows.
        listView.setEmptyView(emptyView);
	}
	
	private void notifySystemMessageChanged() {
        Intent intent = new Intent("com.voice.demo.INTENT_RECEIVE_SYSTEM_MESSAGE");
        sendBroadcast(intent);
    }
	
	 @Override
    protected void onOperationSuccess(Status status) {
        super.onOperationSuccess(status);
        handleOperationResult(status);
    }
	 
	@Override
	protected void handleEvent(ChatCommand packet) {
		// The answer direction comes from pendingType: 3 becomes operation 0, and any other value
		// becomes 1. The same pendingType later decides the status stored in
		// handleOperationResult.
		int operation = pendingType == 3 ? 0 : 1;
        switch (packet.getCommand()) {
            // answer an application to join a group
            case 970214:{
                // For an application, the asker's nickname names the member to audit; an
                // invitation needs only the group id.
                String groupId = (String) packet
                        .getParam("groupId");
                String nickname = (String) packet
                        .getParam("asker");
                GroupOperations.getInstance().auditMember(groupId,
                		nickname, operation);
                break;
            }
            // answer an invitation to a group
            case 970215:{
                String groupId = (String) packet
                        .getParam("groupId");
                GroupOperations.getInstance().answerInvite(groupId,
                        operation);
                break;
            }
        }
    }
	
	 /**
	  * Hides the progress dialog that performOperation showed, whatever the outcome. On Success,
	  * the pending group's system message gets status 3 when pendingType was 3 and 4 otherwise,
	  * and the list reloads. In the adapter, 3 shows the accepted text and 4 the refused text, so
	  * pendingType 3 (operation 0) ends up shown as accepted.
	  */
	 private void handleOperationResult(Status status) {
        hideProgressDialog();
        if (status == Status.Success) {
            if (null != pendingGroupId) {
                try {
                    ChatDatabase.getInstance().updateSystemMessageStatus(pendingGroupId,
                    		pendingType != 3
                            ? 4 : 3);
                    loadSystemMessages();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
	
	@Override
    protected void onOperationFailure(Status status) {
        super.onOperationFailure(status);
        handleOperationResult(status);
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	}

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// Any of the three actions triggers a full reload from the database.
		if ("com.voice.demo.INTENT_RECEIVE_SYSTEM_MESSAGE".equals(intent.getAction())|| "com.voice.demo.INTENT_REMOVE_FROM_GROUP".equals(intent.getAction())
                || "com.voice.demo.INTENT_JOIN_GROUP_SUCCESS".equals(intent.getAction())) {
			loadSystemMessages();
		}
		
	}
	
	 /**
	  * Renders each GroupCommandMsg as a row. getMemberCount holds the message type code and
	  * getOwnerRole its processing state; the other getters feed the nickname, time, summary and
	  * source labels.
	  */
	 class SystemMsgAdapter extends ArrayAdapter<GroupCommandMsg> {

	        LayoutInflater inflater = getLayoutInflater();

	        public SystemMsgAdapter(Context context, List<GroupCommandMsg> objects) {
	            super(context, 0, objects);
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            final ViewHolder holder;
	            // A view without a tag is treated as new: a layout is inflated and a holder is
	            // filled from it.
	            if (convertView == null || convertView.getTag() == null) {
	                convertView = inflater.inflate(R.layout.list_item_system_msg, null);
	                holder = new ViewHolder();
	                holder.typeText = (TextView) convertView.findViewById(R.id.msg_type);
	                holder.nicknameText = (TextView) convertView
	                        .findViewById(R.id.user_nickname);
	                holder.timeText = (TextView) convertView.findViewById(R.id.msg_time);
	                holder.fromText = (TextView) convertView.findViewById(R.id.sysMsg_from);
	                holder.resultText = (TextView) convertView.findViewById(R.id.result_show);
	                holder.summaryText = (TextView) convertView.findViewById(R.id.result_summary);
	                holder.acceptButton = (Button) convertView.findViewById(R.id.accept_btn);
	                holder.refuseButton = (Button) convertView.findViewById(R.id.Refuse_btn);
	                holder.container = (LinearLayout) convertView.findViewById(R.id.operation_ly);
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }
	            GroupCommandMsg msg = getItem(position);
	            if (null != msg) {
	                // Type codes: 401 is an application to join, 403 an invitation, and 402, 404,
	                // 405 and 407 are group notices. Any other code leaves the type text
	                // unchanged.
	                if(msg.getMemberCount() == 401){
	                	holder.typeText.setText(R.string.str_system_message_type_apply);
	                }else if(msg.getMemberCount() == 403){
	                	holder.typeText.setText(R.string.str_system_message_type_invite);
	                }else if(msg.getMemberCount() == 404
	                		||msg.getMemberCount() == 402
	                		||msg.getMemberCount() == 407
	                		||msg.getMemberCount() == 405){
	                	holder.typeText.setText(R.string.str_system_message_group_notice);
	                }
	                holder.nicknameText.setText(msg.getNotice());
	                holder.timeText.setText(msg.getContent());
	                holder.summaryText.setText(msg.getName());
	                // The source line formats getAvatarUrl into str_system_come_from;
	                // performOperation sends the same value as the groupId parameter.
	                holder.fromText.setText(getString(R.string.str_system_come_from, msg.getAvatarUrl()));
	                // 1: still waiting for an answer, show the buttons
	                if(msg.getOwnerRole() == 1){
	                	holder.container.setVisibility(View.VISIBLE);
	                	holder.resultText.setVisibility(View.GONE);
	                }else{
	                	holder.container.setVisibility(View.GONE);
	                	holder.resultText.setVisibility(View.VISIBLE);
	                	// For answered messages, state 4 shows the refused text and 3 the accepted
	                	// text; any other state hides the result line.
	                	if(msg.getOwnerRole()== 4){
	                		holder.resultText.setText(R.string.str_system_message_operation_result_refuse);
	                	}else if(msg.getOwnerRole() == 3){
	                		holder.resultText.setText(R.string.str_system_message_operation_result_through);
	                	}else{
	                		holder.resultText.setVisibility(View.GONE);
	                	}
	                }
	                
	                // New listeners are bound each time a row is drawn, so the buttons act on the
	                // message the row shows now.
	                holder.acceptButton.setOnClickListener(new AcceptClickListener(this, msg));
	                holder.refuseButton.setOnClickListener(new RefuseClickListener(this, msg));
	            }
	            return convertView;
	        }
	        
	        /**
	         * Starts an answer. It shows the progress dialog, records the pending group and type
	         * while holding a lock on the class object, and posts a command whose code follows the
	         * message type: 970214 for an application (401) and 970215 for an invitation (403);
	         * other type codes set no command code. The params carry getAvatarUrl as groupId and
	         * getNotice as asker, and handleEvent reads them back.
	         */
	        protected void performOperation(int type, GroupCommandMsg msg) {
	            showProgressDialog();
	            synchronized (SystemMsgActivity.class) {
	                pendingGroupId = msg.getGroupId();
	                pendingType = type;
	                ChatCommand command = new ChatCommand();
	                if (msg.getMemberCount() == 401) {
	                    command.setCommand(970214);
	                } else if (msg.getMemberCount() == 403) {
	                    command.setCommand(970215);
	                }
	                command.putParam("groupId", msg.getAvatarUrl());
	                command.putParam("asker", msg.getNotice());
	                postCommand(command);
	            }
	        }

	        class ViewHolder {
	            TextView typeText;
	            TextView nicknameText;
	            TextView fromText;
	            TextView timeText;
	            TextView resultText;
	            TextView summaryText;
	            Button acceptButton;
	            Button refuseButton;
	            LinearLayout container;
	        }
	    }
}
