/*
 * Shows one conversation as a list of chat bubbles and lets the user send text, photos and a
 * commodity card to the peer. onCreate wires up the list and footer, reads the conversation from
 * the intent, and then starts LoadMessagesTask, which queries ChatDatabase off the UI thread and
 * hands the rows to ChatAdapter for drawing. Broadcast intents and ChatCommand events trigger a
 * full reload, an append of unread rows, or a clear. A failed row can be deleted and sent again.
 * Before the camera or picker opens, image sending fixes a message id and file names and keeps
 * them across recreation; onActivityResult then scales, saves and sends the image. In report mode
 * the footer is hidden and rows become checkable.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.custmizeviews.ActionSheet;
import cn.lorvarex.holidaymarket.activities.custmizeviews.observablescrollview.ObservableListView;
import cn.lorvarex.holidaymarket.activities.custmizeviews.observablescrollview.ScrollCallbacks;
import cn.lorvarex.holidaymarket.activities.custmizeviews.observablescrollview.ScrollState;
import cn.lorvarex.holidaymarket.activities.market.BigImageZoomActivity;
import cn.lorvarex.holidaymarket.activities.publish.TinkersImageView;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImMessageUtil;
import cn.lorvarex.holidaymarket.activities.rlymessage.MediaFileManager;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.Accounts;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;
import cn.lorvarex.holidaymarket.activities.rlymessage.prefs.PreferenceHelper;
import cn.lorvarex.holidaymarket.activities.rlymessage.prefs.PreferenceKey;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.baseui.CCPChatFooter;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.baseui.CCPTextView;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRequest;
import cn.lorvarex.holidaymarket.model.OfficialSubject;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.BitmapUtils;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The activity registers itself as the footer's chatting and file listener, the list's scroll
 * callback and the click target of each row's error icon. Touch, layout, dialog and menu handling
 * go through separate listener objects that receive this activity.
 */
@TargetApi(9)
/**
 * 群组对话界面
 * <p>
 * 以ListView 显示对话内容，可发送文本、图片和商品信息；举报模式下可勾选聊天记录。
 */
public class GroupChatActivity extends GroupBaseActivity implements View.OnClickListener, ScrollCallbacks,
        CCPChatFooter.ChattingListener, CCPChatFooter.FileListener {
    /**
     * 拍照
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * 图库
     */
    private static final int REQUEST_PICK_IMAGE = 2;
    /**
     * Dialog id that onClick passes to showConfirmDialog. The OK and cancel handlers below act
     * only on this id and pass every other id to the base class.
     */
    private static final int DIALOG_RESEND = 1;
    /**
     * When this request returns result code 1, onActivityResult reloads the whole history. Any
     * other result for it falls into the image branch, where handleImageResult matches neither
     * image request and does nothing.
     */
    public static final int REQUEST_MESSAGE_DETAIL = 3;

    /**
     * 列表界面当前聊天对象的群组号码
     */
    String groupId;
    /**
     * 聊天来源提示
     */
    private TextView noticeTips;

    /**
     * 群组对话列表View
     */
    ObservableListView messageList;
    /**
     * 聊天界面根布局
     */
    RelativeLayout rootLayout;
    /**
     * 界面适配器
     */
    ChatAdapter chatAdapter;
    /**
     * 当前界面聊天群组名称
     */
    private String groupName;

    /**
     * Found in initChatList and hidden by initViews in report mode, so initChatList must run
     * first.
     */
    private Button backButton;
    /**
     * initViews sets its label and click handler. updateNoticeTips makes it visible only for
     * conversations whose category is "system_message".
     */
    private TextView clearAction;
    /**
     * 群组对象的实例
     */
    MessageExtra groupInfo;
    /**
     * 用户自己的头像Url
     */
    private String selfAvatarUrl;

    /**
     * Hidden when the intent carries no commodity. updateCommodityBar fades it out on upward
     * scrolls and shows it again on downward ones.
     */
    RelativeLayout commodityBar;
    private ImageView commodityImage;
    private TextView commodityDescription;
    private TextView commodityPrice;
    private RelativeLayout commoditySendBar;
    private TextView cancelButton;
    private TextView doneButton;

    /**
     * Taken from groupInfo.getCategory(). It is the key for every ChatDatabase query and
     * read-state update, and handleIntent compares incoming broadcasts against it rather than
     * against groupId.
     */
    String conversationId;
    /**
     * 交易商品信息（由Intent带入，显示在底部，可发送给对方）
     */
    Commodity commodity;
    /**
     * 商品信息数据
     */
    private String commodityData = "";
    /**
     * 聊天输入工具条
     */
    CCPChatFooter chatFooter = null;
    /**
     * 当前执行重试动作的消息在adapter 数据集中的位置
     */
    public int pendingDeletePosition = -1;
    /**
     * 用于多媒体消息制定缩略图大小
     */
    Point thumbnailSize = new Point(0, 0);

    /**
     * Used to determine direction of scroll and therefore visibility of
     * commodity bar (up hides, down shows)
     */
    private enum ScrollDirection {
        /**
         * With ScrollDirectionNone, updateCommodityBar leaves the bar unchanged.
         */
        ScrollDirectionNone, ScrollDirectionUp, ScrollDirectionDown
    }

    private ScrollDirection scrollDirection = ScrollDirection.ScrollDirectionNone;
    private int scrollY = 0;
    private float touchY;

    String lastMessageId = null;

    /**
     * 是否启动了举报用户的动作
     */
    boolean reportMode;

    /**
     * 举报模式下选中的消息
     */
    ArrayList<String> pendingReportIds;
    /** 聊天窗口的举报按钮 */
    LinearLayout actionBar;
    /** 举报菜单 */
    ActionSheet actionMenu;

    /**
     * 商品信息是否已发送
     */
    boolean commoditySent;

    String draftText;

    /**
     * currentPicName, currentPicThumbName and currentMessageId are set together by takePhoto and
     * pickImage from one generated id. They are saved in onSaveInstanceState and restored in
     * loadIntentData, so a camera or picker result that arrives after recreation still uses the
     * same file names and message id.
     */
    private String currentPicName;
    private String currentPicThumbName;
    private String currentMessageId;
    /**
     * Per-conversation media folder from MediaFileManager, set in loadIntentData. Both the camera
     * output file and the saved images go here.
     */
    private File imageDir;

    /**
     * Handed to ImManager in onCreate. onDestroy clears this field.
     */
    private Handler uiHandler = new ChatUiHandler(this);

    /**
     * Passes the base class a flag and the id of the root layout, the same id that initChatList
     * and initViews look up.
     */
    public GroupChatActivity() {
        super(true, R.id.im_root);
    }

    /**
     * These three keys must match the ones loadIntentData reads. Without them, a result that
     * arrives after the activity was recreated would find the image names and message id null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString("CurrentPicName", currentPicName);
            outState.putString("CurrentPicThumbName", currentPicThumbName);
            outState.putString("CurrentMessageId", currentMessageId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The order is required: initChatList finds the list, footer and back button; loadIntentData
     * sets groupInfo, reportMode and commodity and starts the first load; initViews then reads all
     * of those.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_group_chat_activity);
        initChatList();
        // These are the three actions that handleIntent reacts to. The first is also the one
        // sendMessageBroadcast sends.
        registerReceiverActions(new String[] { "com.voice.demo.INTENT_IM_RECIVE", "com.voice.demo.INTENT_REMOVE_FROM_GROUP",
                "com.voice.demo.INTENT_DELETE_GROUP_MESSAGE" });
        ImManager.getInstance().setHandler(uiHandler);

        loadIntentData(savedInstanceState);

        initViews();
    }

    /**
     * Requires groupInfo from loadIntentData and chatFooter and backButton from initChatList. It
     * dereferences all three without checks.
     */
    private void initViews() {

        commodityBar = (RelativeLayout) findViewById(R.id.rl_commodity_bg);
        commodityPrice = (TextView) findViewById(R.id.tv_commodity_price);
        commodityDescription = (TextView) findViewById(R.id.tv_commodity_description);
        commoditySendBar = (RelativeLayout) findViewById(R.id.rl_commodity_send_bg);
        commodityImage = (ImageView) findViewById(R.id.iv_commodity);
        // When a commodity is present, the bar shows its description, its price and the first
        // entry of its image list, so the commodity must carry at least one image.
        if (commodity == null) {
            commodityBar.setVisibility(View.GONE);
        } else {
            commodityDescription.setText(commodity.getDescription());
            commodityPrice.setText(commodity.getPrice());
            ImageLoader.displayImage(commodity.getImageList().get(0), commodityImage, ImageLoader
                    .getDefaultOptions());
            commodityBar.setVisibility(View.VISIBLE);
        }

        commoditySendBar.setOnClickListener(new SendCommodityListener(this));

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new FinishActivityListener(this));

        doneButton = (TextView) findViewById(R.id.tv_done);
        doneButton.setOnClickListener(new ReportResultListener(this));

        actionBar = (LinearLayout) findViewById(R.id.ll_chat_action_bg);
        // The report menu is built with the chat-user report type. Tapping the action bar goes
        // through GroupChatMenuClickListener.
        actionMenu = new ActionSheet(this, getLayoutInflater(), ActionSheet.ReportType.ReportTypeChatUser,
                new ChatMenuCallback(this));
        actionBar.setOnClickListener(new GroupChatMenuClickListener(this));

        // 从UserInfoStore 中获取自己的头像Url
        final Context context = getApplicationContext();
        // Read once here. Every row's right-hand avatar uses this url.
        selfAvatarUrl = UserInfoStore.getInstance(context).getAvatarUrl();

        String chatName = groupInfo.getNickName();
        String mainPage = getString(R.string.btn_clear_all_text);

        TextView tvName = (TextView) findViewById(R.id.tv_groupchat_title);
        tvName.setText(chatName);

        // 获得聊天背景布局
        rootLayout = (RelativeLayout) findViewById(R.id.im_root);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GroupChatLayoutListener(this));

        clearAction = (TextView) findViewById(R.id.tv_chat_action_clear);

        clearAction.setText(mainPage);
        clearAction.setOnClickListener(new ClearChatClickListener(this));

        // pendingReportIds is created only here. ChatAdapter reads it only when reportMode is
        // true, so it exists whenever it is read.
        if (reportMode) {
            chatFooter.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);

            pendingReportIds = new ArrayList<String>();
        }

        // 更新来源提示
        updateNoticeTips();
    }

    /**
     * Only sets up the list and the footer. It does not touch groupInfo, which is still unset when
     * onCreate calls it.
     */
    private void initChatList() {
        // listener 对象
        View rootView = findViewById(R.id.im_root);
        // KeyboardVisibilityListener gets the root view, so it can compare the root's layout on
        // every global layout pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(GroupChatActivity.this, rootView));
        // 来源提示
        noticeTips = (TextView) findViewById(R.id.notice_tips);
        // ListView 消息列表显示
        messageList = (ObservableListView) findViewById(R.id.im_chat_list);
        messageList.setScrollViewCallbacks(this);
        // 列表始终滚动到底部显示新消息
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageList.setOnTouchListener(new ChatListTouchListener(GroupChatActivity.this));

        chatFooter = (CCPChatFooter) findViewById(R.id.nav_footer);
        chatFooter.setOnChattingLinstener(this);

        chatFooter.setFileListener(this);
        backButton = (Button) findViewById(R.id.btn_groupchat_back);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Upward scrolls start a 500 ms fade from fully opaque to fully transparent that does not
     * repeat, and FadeOutListener gets this activity for when it ends. Downward scrolls make the
     * bar visible at once with no animation.
     */
    private void updateCommodityBar() {
        switch (scrollDirection) {
        case ScrollDirectionUp:
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setAnimationListener(new FadeOutListener(this));
            alphaAnimation.setRepeatCount(0);
            commodityBar.startAnimation(alphaAnimation);
            break;
        case ScrollDirectionDown:
            commodityBar.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * 更新底部tip的显示
     */
    private void updateNoticeTips() {
        // These lookups re-find the views if the fields are still null, so the method does not
        // depend on initChatList for them.
        if (noticeTips == null) {
            noticeTips = (TextView) findViewById(R.id.notice_tips);
        }
        if (messageList == null) {
            messageList = (ObservableListView) findViewById(R.id.im_chat_list);
        }
        // The relation string is the conversation's system title, or, when that is blank,
        // UserInfo's relation type for the peer id. Each branch below matches one string and
        // appends the matching resource text to the prefix. For example, "2" appends
        // ccp_msg_2dfriend and uses the chatgroup_hint_2dfriend color. A value that matches no
        // branch leaves only the prefix and the friend color.
        String username = groupInfo.getSysTitle();
        if (StringUtils.isBlank(username)) {
            username = UserInfo.getRelationType(groupInfo.getUserId(), getApplicationContext());
        }
        int mFontColor = this.getResources().getColor(R.color.chatgroup_hint_friend);
        int mBgColor = this.getResources().getColor(R.color.bg_color_F0F5F8);
        String hintText;
        String hintPre = getResources().getString(R.string.ccp_msg_from);
        StringBuilder sb = new StringBuilder(hintPre);
        if ("0".equals(username)) {
            mFontColor = this.getResources().getColor(R.color.chatgroup_hint_friend);
            mBgColor = this.getResources().getColor(R.color.bg_color_F0F5F8);
            hintText = getResources().getString(R.string.ccp_msg_friend);
            sb.append(hintText);
        } else if ("2".equals(username)) {
            mFontColor = this.getResources().getColor(R.color.chatgroup_hint_2dfriend);
            mBgColor = this.getResources().getColor(R.color.bg_color_F0F5F8);
            hintText = getResources().getString(R.string.ccp_msg_2dfriend);
            sb.append(hintText);
        } else if ("3".equals(username)) {
            mFontColor = this.getResources().getColor(R.color.bg_color_FF7355);
            mBgColor = this.getResources().getColor(R.color.bg_color_F0F5F8);
            hintText = getResources().getString(R.string.ccp_msg_official);
            sb.append(hintText);

            // A "system_message" conversation has nothing to reply to. The input footer and report
            // bar are removed, and the clear action is offered instead.
            if ("system_message".equals(groupInfo.getCategory())) {
                chatFooter.setVisibility(View.GONE);
                clearAction.setVisibility(View.VISIBLE);
                actionBar.setVisibility(View.GONE);
            }

        } else if ("-1".equals(username) || "-1".equals(username)) {
            mFontColor = this.getResources().getColor(R.color.chatgroup_hint_nearby);
            mBgColor = this.getResources().getColor(R.color.bg_color_F0F5F8);
            hintText = getResources().getString(R.string.ccp_msg_nearby);
            sb.append(hintText);
        }
        // rootLayout must already be set, which holds because initViews calls this method after it
        // finds the root layout.
        noticeTips.setBackgroundColor(mFontColor);
        noticeTips.setText(sb.toString());
        rootLayout.setBackgroundColor(mBgColor);

    }

    /**
     * 读取Intent中的会话信息
     */
    private void loadIntentData(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // 获得调用者列表数据
        reportMode = intent.getBooleanExtra("KEY_IS_REPORT", false);
        // The conversation arrives as a MessageExtra under the "groupId" extra. The next lines
        // dereference it, so callers must always supply it.
        groupInfo = (MessageExtra) intent.getSerializableExtra("groupId");
        commodityData = ImMessageUtil.buildUserData(commodity == null ? null : commodity);
        // Two ids come from the same object: the category keys the local database, and the user id
        // addresses sends and the media folder.
        conversationId = groupInfo.getCategory();
        groupId = groupInfo.getUserId();

        // ImManager is told which group is open. onDestroy resets this to an empty string.
        imageDir = MediaFileManager.getInstance().getMediaDir(this, groupId);
        ImManager.getInstance().setCurrentGroupId(groupId);

        // members holds the peer id and then the local user id.
        List<String> members = new ArrayList<String>();
        members.add(groupId);
        members.add(UserInfoStore.getInstance(this).getUserId());
        // The commodity is read from the intent on every creation; the conversation check only
        // runs on first launch. On recreation the pending image names come back from the saved state.
        commodity = (Commodity) intent.getSerializableExtra("commodityInfo");
        if (savedInstanceState == null) {
            // 首次启动：确认会话
            // members holds the peer id and the local user id, in that order.
            ImManager.getInstance().ensureConversation(members, 0, new EmptyLoadCallback(this));
        } else {
            // 恢复保存的图片信息
            currentMessageId = savedInstanceState.getString("CurrentMessageId");
            currentPicName = savedInstanceState.getString("CurrentPicName");
            currentPicThumbName = savedInstanceState.getString("CurrentPicThumbName");
        }

        // Falls back to the raw group id when the nickname is null or empty.
        groupName = groupInfo.getNickName();
        if (StringUtils.isEmpty(groupName)) {
            groupName = groupId;
        }

        // The account is stored unless the caller sets KEY_NOT_SAVE_USERINFO. handleIntent later
        // reads it back with ImMessageUtil.getAccount.
        if (!intent.getBooleanExtra("KEY_NOT_SAVE_USERINFO", false)) {
            ImMessageUtil.saveAccount(groupInfo);
        }

        // A single parameter makes the task mark the conversation read and load all of its rows,
        // replacing the adapter.
        new LoadMessagesTask().execute(conversationId);
    }

    /**
     * 本地广播接收处理消息
     */
    @Override
    protected void handleEvent(ChatCommand msg) {
        // Only command 4 is handled. It deletes the conversation rows, removes the local files of
        // every non-text row, drops the adapter and broadcasts a refresh. System-message
        // conversations are stored under the fixed key "system_message" rather than the group id.
        super.handleEvent(msg);
        // 接收广播通知
        int resultCode = msg.getCommand();
        try {
            switch (resultCode) {
            case 4:
                if ("system_message".equals(groupInfo.getCategory())) {
                    ChatDatabase.getInstance().deleteConversation("system_message");
                } else {
                    ChatDatabase.getInstance().deleteConversation(groupId);
                }
                if (chatAdapter != null) {
                    // The rows are walked before onMessagesCleared nulls the adapter, because
                    // afterwards their urls can no longer be reached. Rows of type 1 have no local
                    // file and are skipped.
                    for (int st = 0; st < chatAdapter.getCount(); st++) {
                        GroupChatMessage item = chatAdapter.getItem(st);
                        if (item != null
                                && (item.getType() != 1)) {
                            Accounts.deleteLocalFile(item.getUrl());
                        }
                    }
                }
                onMessagesCleared();
                sendMessageBroadcast();
                break;
            default:
                break;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空后列表不再显示消息
     */
    private void onMessagesCleared() {
        // Dropping the adapter makes later row clicks and appends see a null chatAdapter. The next
        // non-empty load builds a new one.
        chatAdapter = null;
        messageList.setAdapter(null);
    }

    /**
     * 选择图片发送
     */
    @Override
    public void onPictureClick() {
        showPicturePicker();
    }

    /**
     * 输入框内容发送消息
     */
    @Override
    public void onSendText(String content) {
        // Null and empty content both show a toast and send nothing. Whitespace-only text is not
        // rejected here.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this.getApplicationContext(),
                    R.string.common_empty_message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Each text send gets a fresh id from ImManager. Text passes -1 and no commodity, where
        // sendPicMessage passes -2 and sendCommodityInfo passes the commodity.
        ImManager.getInstance().sendMessage(ImManager.getInstance().generateId(), content, groupId, -1, null,
                new EmptyLoadCallback(this));
    }

    /**
     * 将交易信息发送给对方，用于确认
     */
    final void sendCommodityInfo() {
        // The flag is set before the send, so any later call sends nothing even if the first send
        // did not go through. Nothing in this class sets it back to false.
        if (!commoditySent) {
            commoditySent = true;
            // The visible text is a fixed label. The commodity object goes along with it and is
            // handled by GroupLoadCallback.
            ImManager.getInstance().sendMessage(ImManager.getInstance().generateId(), "[宝贝信息]", groupId, -1,
                    commodity, new GroupLoadCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the error icon is handled. Its tag is the row position that getView stores when the
        // row shows the error state.
        int id = v.getId();
        switch (id) {
        case R.id.error_Icon:

            try {
                // 错误重发提醒，弹出对话框
                Integer curPosition = (Integer) v.getTag();
                if (chatAdapter != null && chatAdapter.getItem(curPosition) != null) {
                    // The position is kept until the user answers. OK deletes and resends that
                    // row, and cancel resets the position to -1.
                    pendingDeletePosition = curPosition;
                    showConfirmDialog(DIALOG_RESEND, getString(R.string.str_chatting_resend_title),
                            getString(R.string.str_chatting_resend_content), getString(R.string.dialog_btn),
                            getString(R.string.dialog_cancle_btn));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 弹出对话框的确认事件处理
     *
     * @param dialogId
     */
    @Override
    protected void handleDialogOkEvent(int dialogId) {
        // Acts only when a position is pending, so an OK with no error icon tapped does nothing.
        if (dialogId == DIALOG_RESEND) {
            if (pendingDeletePosition != -1) {
                deleteMessage(pendingDeletePosition);
            }
        } else {
            super.handleDialogOkEvent(dialogId);
        }
    }

    /**
     * 弹出对话框的取消事件处理
     *
     * @param dialogId
     */
    @Override
    protected void handleDialogCancelEvent(int dialogId) {
        if (dialogId == DIALOG_RESEND) {
            pendingDeletePosition = -1;
        } else {
            super.handleDialogCancelEvent(dialogId);
        }
    }

    /**
     * 消息重发 步骤 1，先删除UI和数据库记录 步骤 2，重发消息
     *
     * @param position
     */
    public void deleteMessage(int position) {
        // Returns when the list was cleared or the position holds no row.
        if (chatAdapter == null || chatAdapter.getItem(position) == null) {
            return;
        }

        GroupChatMessage message = chatAdapter.getItem(position);
        try {
            // The row leaves the adapter before the database delete. If the delete throws, the row
            // is gone from the screen but not from storage, and nothing is resent.
            chatAdapter.remove(message);
            ChatDatabase.getInstance().deleteMessage(message.getFileName());
            // For an image row the url is the thumbnail path. Replacing "<id>_thumb" with "<id>"
            // gives the full image path. For example, id abc and url .../abc_thumb.jpg give
            // .../abc.jpg.
            if (message.getType() == 4) {
                // The image goes again under the row's own id. The row's url is its thumbnail.
                sendPicMessage(message.getFileName(),
                        message.getUrl().replace(message.getFileName() + "_thumb", message.getFileName()));
            } else {
                // Text rows are resent from their stored text through onSendText, which assigns a
                // new id. An empty text shows the empty-message toast instead.
                onSendText(message.getExtra());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloaded from preferences on every resume, falling back to the key's own default value.
     */
    private boolean soundEnabled = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen marks the whole conversation read again, including rows that
        // arrived while it was paused.
        markMessagesRead();
        soundEnabled = PreferenceHelper.getPreferences().getBoolean(PreferenceKey.SETTING_HANDSET.getKey(),
                (Boolean) PreferenceKey.SETTING_HANDSET.getDefaultValue());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the footer is in any mode other than 2, the first back press only switches it to
        // mode 2 and is consumed. The activity handles back only once the footer is already in
        // mode 2. Auto-repeated presses are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (chatFooter.getMode() != 2) {
                chatFooter.setMode(2, false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets read state 1 on every row of conversationId. LoadMessagesTask also calls this on its
     * background thread, and database errors are only printed.
     */
    private void markMessagesRead() {
        try {
            ChatDatabase.getInstance().updateReadState(conversationId, 1);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The footer is released before the field is nulled. Clearing the current group id undoes
        // the value set in loadIntentData.
        super.onDestroy();

        if (chatFooter != null) {
            chatFooter.release();
            chatFooter = null;
        }
        chatAdapter = null;
        if (uiHandler != null) {
            uiHandler = null;
        }
        if (groupId != null) {
            groupId = null;
        }
        ImManager.getInstance().setCurrentGroupId("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseCleanup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the detail screen reloads the full list without marking it read
        // again.
        if (requestCode == REQUEST_MESSAGE_DETAIL && resultCode == 1) {
            Logger.debug("Msg requestCode MessageActivity");
            new LoadHistoryTask().execute(conversationId);
        } else {
            // Image results are processed only on RESULT_OK, so a cancelled camera or picker sends
            // nothing and keeps the prepared names for the next attempt.
            if (resultCode == RESULT_OK) {
                handleImageResult(requestCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 发送广播刷新消息列表
     */
    final void sendMessageBroadcast() {
        // Carries this conversation's group id, so receivers can tell which list to refresh.
        Intent intent = new Intent("com.voice.demo.INTENT_IM_RECIVE");
        intent.putExtra("groupId", groupId);
        sendBroadcast(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // In report mode every broadcast is ignored, including removal from the group, so the list
        // stays fixed while the user picks messages.
        if (intent == null || reportMode) {
            return;
        }
        if ("com.voice.demo.INTENT_IM_RECIVE".equals(intent.getAction())
                || "com.voice.demo.INTENT_DELETE_GROUP_MESSAGE".equals(intent.getAction())) {
            // 收到新消息或删除消息时重新加载
            if (intent.hasExtra("groupId")) {
                // This local groupId shadows the field and holds the broadcast's id, which is
                // compared with conversationId below.
                String groupId = intent.getStringExtra("groupId");
                // The stored account for this conversation is reloaded before the list is
                // refreshed, so the header data in groupInfo follows any change that came with the
                // broadcast.
                groupInfo = ImMessageUtil.getAccount(conversationId);

                String messageId = null;
                if (intent.hasExtra("messageId")) {
                    messageId = intent.getStringExtra("messageId");
                }
                // A matching broadcast with a message id appends the unread rows. A matching
                // broadcast without one reloads everything.
                if (!TextUtils.isEmpty(groupId) && groupId.equals(conversationId)) {
                    if (TextUtils.isEmpty(messageId)) {
                        new LoadMessagesTask().execute(conversationId);
                    } else {
                        new LoadMessagesTask().execute(conversationId, messageId);
                    }
                }
            }
        } else if ("com.voice.demo.INTENT_REMOVE_FROM_GROUP".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Must stay the same layout that onCreate inflates.
        return R.layout.layout_group_chat_activity;
    }

    int getDefaultPosition() {
        return -1;
    }

    /**
     * The list's scroll callbacks are accepted but do nothing. The commodity bar is driven through
     * updateCommodityBar.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onUpOrCancelMotionEvent() {
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
    }

    /**
     * IM 消息数据适配器
     */
    class ChatAdapter extends ArrayAdapter<GroupChatMessage> {

        /**
         * 布局管理
         */
        private LayoutInflater inflater;

        /**
         * The enclosing activity, kept under its own name for the listener objects built in
         * getView.
         */
        final GroupChatActivity activity = GroupChatActivity.this;

        /**
         * 消息容器
         *
         * @param items
         */
        public ChatAdapter(List<GroupChatMessage> items) {
            // The layout resource is 0 because getView inflates its own row layout. insert and
            // remove below change the list passed in here.
            super(GroupChatActivity.this, 0, items);
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            /**
             * 构造Item的模板
             */
            ViewHolder holder;
            // A recycled row is reused only when it carries a holder. Otherwise a new row is
            // inflated and every view is looked up once.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.list_item_voice_mseeage, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                // 用户头像UI
                holder.leftAvatar = (ImageView) convertView
                        .findViewById(R.id.voice_chat_avatar_l);
                holder.rightAvatar = (ImageView) convertView
                        .findViewById(R.id.voice_chat_avatar_r);
                holder.leftItem = (LinearLayout) convertView
                        .findViewById(R.id.voice_item_left);
                holder.rightItem = (LinearLayout) convertView
                        .findViewById(R.id.voice_item_right);

                holder.receiverBubble = (LinearLayout) convertView
                        .findViewById(R.id.ll_bubble_receiver);
                holder.senderBubble = (LinearLayout) convertView
                        .findViewById(R.id.ll_bubble_sender);
                holder.checkBoxContainer = (RelativeLayout) convertView
                        .findViewById(R.id.rl_cb_chat_item);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.cb_chat_item);

                holder.timeText = (TextView) convertView.findViewById(R.id.voice_chat_time);
                holder.timeBackground = (RelativeLayout) convertView.findViewById(R.id.voice_chat_time_bg);
                holder.leftName = (TextView) convertView
                        .findViewById(R.id.name_l);
                holder.rightName = (TextView) convertView
                        .findViewById(R.id.name_r);
                holder.leftVoiceLayout = (LinearLayout) convertView.findViewById(R.id.voice_chat_ly_l);
                holder.leftChatLayout = (LinearLayout) convertView.findViewById(R.id.im_chat_ly);
                holder.leftImageFrame = (View) convertView.findViewById(R.id.fl_imageview);
                holder.leftImage = (ImageView) convertView.findViewById(R.id.imageview);
                holder.leftPlayButton = (Button) convertView.findViewById(R.id.btn_play);
                holder.rightVoiceLayout = (LinearLayout) convertView.findViewById(R.id.voice_chat_ly_r);
                holder.rightChatLayout = (LinearLayout) convertView.findViewById(R.id.im_chat_ly_r);
                holder.rightImageFrame = (View) convertView.findViewById(R.id.fl_imageview_right);
                holder.rightImage = (ImageView) convertView.findViewById(R.id.imageview_right);
                holder.rightPlayButton = (Button) convertView.findViewById(R.id.btn_play_right);
                holder.leftFileIcon = (TinkersImageView) convertView.findViewById(R.id.im_chatting_file_icon_l);
                holder.rightFileIcon = (TinkersImageView) convertView.findViewById(R.id.im_chatting_file_icon);
                holder.leftText = (CCPTextView) convertView.findViewById(R.id.file_name_left);
                holder.rightText = (CCPTextView) convertView.findViewById(R.id.file_name_right);
                holder.leftTime = (TextView) convertView.findViewById(R.id.im_chat_time_left);
                holder.rightTime = (TextView) convertView.findViewById(R.id.im_chat_time_right);
                holder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.voice_sending_r);
                holder.leftVoiceLength = (TextView) convertView.findViewById(R.id.voice_content_len_l);
                holder.rightVoiceLength = (TextView) convertView.findViewById(R.id.voice_content_len_r);
                holder.leftVoiceIcon = (ImageView) convertView.findViewById(R.id.voice_chat_recd_tv_l);
                holder.rightVoiceIcon = (ImageView) convertView.findViewById(R.id.voice_chat_recd_tv_r);
                holder.errorIcon = (ImageView) convertView.findViewById(R.id.error_Icon);
                // Every row's error icon reports to the activity's onClick, which reads the row
                // position from the icon's tag.
                holder.errorIcon.setOnClickListener(GroupChatActivity.this);

                holder.rightCommodityBg = (RelativeLayout) convertView.findViewById(R.id.rl_commodity_info_bg_r);
                // The commodity card backgrounds are styled once, when the row is created, not on
                // each bind.
                ViewUtils.applyBackground(holder.rightCommodityBg);
                holder.rightCommodityThumb = (ImageView) convertView.findViewById(R.id.iv_commodity_thumb_r);
                holder.rightCommodityDescription = (TextView) convertView.findViewById(R.id.tv_commodity_description_r);
                holder.rightCommodityPrice = (TextView) convertView.findViewById(R.id.tv_commodity_price_r);

                holder.leftCommodityBg = (RelativeLayout) convertView.findViewById(R.id.rl_commodity_info_bg_l);
                ViewUtils.applyBackground(holder.leftCommodityBg);
                holder.leftCommodityThumb = (ImageView) convertView.findViewById(R.id.iv_commodity_thumb_l);
                holder.leftCommodityDescription = (TextView) convertView.findViewById(R.id.tv_commodity_description_l);
                holder.leftCommodityPrice = (TextView) convertView.findViewById(R.id.tv_commodity_price_l);
            }

            // A new listener is attached on every bind, so a recycled row acts on its current
            // holder.
            convertView.setOnClickListener(new ItemCheckClickListener(this, holder));

            // 如果在举报状态下，就禁用所有真正的链接，只保留跳过的能力
            holder.leftAvatar.setEnabled(!reportMode);
            holder.rightAvatar.setEnabled(!reportMode);
            holder.leftFileIcon.setEnabled(!reportMode);
            holder.rightFileIcon.setEnabled(!reportMode);
            holder.leftText.setEnabled(!reportMode);
            holder.rightText.setEnabled(!reportMode);
            holder.receiverBubble.setEnabled(!reportMode);
            holder.senderBubble.setEnabled(!reportMode);
            holder.leftCommodityBg.setEnabled(!reportMode);
            holder.rightCommodityBg.setEnabled(!reportMode);

            // System-message and system-subject conversations show a fixed avatar with no click
            // handler. All others load the peer's avatar and open it on click.
            if (!groupInfo.isSystemMessage() && !groupInfo.isSystemSubject()) {
                Logger.debug("IM avatar GroupChatActivity url:" + groupInfo.getAvatar());
                ImageLoader.displayImage(groupInfo.getAvatar(), holder.leftAvatar,
                        ImageLoader.getAvatarOptions());
                holder.leftAvatar.setOnClickListener(new AvatarClickListener(this));
            } else {
                holder.leftAvatar.setImageResource(R.drawable.avatar_sys);
            }

            ImageLoader.displayImage(selfAvatarUrl, holder.rightAvatar,
                    ImageLoader.getAvatarOptions());

            GroupChatMessage message = getItem(position);
            // In report mode the checkbox is restored from pendingReportIds by the message's file
            // name, so a recycled row shows this message's choice rather than that of the row it
            // last showed.
            if (!reportMode) {
                holder.checkBoxContainer.setVisibility(View.GONE);
            } else {
                holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, message));
                holder.checkBox.setChecked(pendingReportIds.contains(message.getFileName()));
            }

            if (message != null) {
                // Progress 3 marks a row received from the peer. It is drawn on the left, and
                // every other progress value is drawn on the right as the user's own message.
                if (message.getProgress() == 3) {
                    // 左侧显示接收方发送的消息
                    holder.leftItem.setVisibility(View.VISIBLE);
                    holder.rightItem.setVisibility(View.GONE);
                    // The row's duration field carries the user-data string that MessageExtra
                    // parses. A non-blank commodity id in it turns the bubble into a commodity
                    // card.
                    String userData = message.getDuration();
                    MessageExtra messageExtra = new MessageExtra(userData, groupInfo.getUserId());
                    if (!StringUtils.isBlank(messageExtra.getCommodityId())) {
                        holder.leftText.setVisibility(View.GONE);
                        holder.leftCommodityBg.setVisibility(View.VISIBLE);
                        holder.leftFileIcon.setVisibility(View.GONE);

                        holder.leftCommodityDescription.setText(messageExtra.getCommodityDescription());
                        ImageLoader.displayImage(messageExtra.getCommodityImage(), holder.leftCommodityThumb,
                                ImageLoader.getDefaultOptions());
                        holder.leftCommodityPrice.setText(TextFormatter.formatPrice(messageExtra.getCommodityPrice()));

                        holder.receiverBubble.setOnClickListener(new CommodityLeftClickListener(this, messageExtra));
                    } else {
                        holder.rightText.setVisibility(View.VISIBLE);
                        holder.leftCommodityBg.setVisibility(View.GONE);
                        holder.leftFileIcon.setVisibility(View.VISIBLE);
                    }

                    // Only the last four characters of the sender id are shown. For example,
                    // "user12345678" shows "5678", while an id of four characters or fewer, or an
                    // empty or null one, is shown unchanged.
                    String from = message.getMsgId();

                    String sender;
                    // 只显示发送者的后四位
                    if (TextUtils.isEmpty(from) || from.length() <= 4) {
                        sender = from;
                    } else {
                        sender = from.substring(from.length() - 4, from.length());
                    }
                    holder.leftName.setText(sender);

                    holder.leftVoiceLayout.setVisibility(View.GONE);
                    holder.leftChatLayout.setVisibility(View.VISIBLE);
                    // 默认不显示时间
                    holder.timeBackground.setVisibility(View.GONE);
                    // 根据消息类型显示文本或图片
                    if (message.getType() == 1) {
                        holder.leftText.setVisibility(View.VISIBLE);
                        holder.leftFileIcon.setVisibility(View.GONE);

                        if (groupInfo.isSystemMessage()) {
                            // 如果是好友请求
                            String data = message.getExtra();
                            Logger.debug("GroupChat userData:" + data);
                            FriendRequest request = new FriendRequest(data);

                            // Friend request type "0" shows plain formatted text. A request
                            // already dealt with shows its content. Any other request shows an
                            // HTML link that opens a card on click.
                            if ("0".equals(request.getFriendMsgType())) {
                                String name = TextFormatter.formatFriendRequestText(request.getNickName());
                                holder.leftText.setText(name);
                            } else if (request.isDeal()) {
                                holder.leftText.setEmojiText(request.getContent());
                            } else {
                                String name = TextFormatter.formatFriendRequestHtml(request.getNickName());
                                holder.leftText.setText(Html.fromHtml(name));
                                holder.leftText.setOnClickListener(new FriendCardClickListener(this, request, message));
                            }
                            holder.leftFileIcon.setVisibility(View.GONE);
                        } else if (groupInfo.isSystemSubject()) {

                            String data = message.getExtra();
                            // Subject rows show the subject title, open the subject on click and
                            // keep the file icon visible.
                            OfficialSubject subject = new OfficialSubject(data);
                            holder.leftText.setEmojiText(subject.getTitle());
                            holder.leftText.setOnClickListener(new SubjectClickListener(this, subject));
                            holder.leftFileIcon.setVisibility(View.VISIBLE);
                        } else if (StringUtils.isBlank(messageExtra.getCommodityId())) {
                            holder.leftText.setEmojiText(message.getExtra());
                            holder.leftFileIcon.setVisibility(View.GONE);
                        } else {
                            holder.leftText.setVisibility(View.GONE);
                            holder.leftFileIcon.setVisibility(View.GONE);
                        }
                    } else if (message.getType() == 4) {
                        // 图片处理
                        holder.leftText.setVisibility(View.GONE);
                        holder.leftFileIcon.setVisibility(View.VISIBLE);
                        holder.leftFileIcon.setOnClickListener(new ImageLeftClickListener(this, message));
                        // 以文件路径作为标记
                        String filePath = message.getUrl();
                        holder.leftFileIcon.setTag(filePath);
                        holder.leftFileIcon.setOnMeasureListener(new ImageLeftMeasureListener(this));
                        Bitmap b = cn.lorvarex.holidaymarket.activities.publish.ImageLoader.getInstance().loadBitmap(
                                message.getUrl(), thumbnailSize, new ImageLeftLoadListener(this));
                        if (b != null) {
                            holder.leftFileIcon.setImageBitmap(b);
                        } else {
                            holder.leftFileIcon.setImageResource(R.drawable.ic_empty);
                        }
                    }

                    // getLocalPath holds the message time string. It is shown raw here and parsed
                    // by TimeUtils for the header below.
                    holder.leftTime.setText(message.getLocalPath());
                } else {// 右侧显示发送方信息
                    holder.leftItem.setVisibility(View.GONE);
                    holder.rightItem.setVisibility(View.VISIBLE);

                    String userData = message.getDuration();
                    // Own rows parse the same user data, but against the local user id instead of
                    // the peer's.
                    MessageExtra messageExtra = new MessageExtra(userData, UserInfoStore.getInstance(
                            GroupChatActivity.this).getUserId());
                    if (!StringUtils.isBlank(messageExtra.getCommodityId())) {
                        holder.rightText.setVisibility(View.GONE);
                        holder.rightCommodityBg.setVisibility(View.VISIBLE);
                        holder.rightFileIcon.setVisibility(View.GONE);

                        holder.rightCommodityDescription.setText(messageExtra.getCommodityDescription());
                        ImageLoader.displayImage(messageExtra.getCommodityImage(), holder.rightCommodityThumb,
                                ImageLoader.getDefaultOptions());
                        holder.rightCommodityPrice.setText(TextFormatter.formatPrice(messageExtra.getCommodityPrice()));

                        // The right-hand card uses the same click listener class as the left one
                        // and opens the commodity in the same way.
                        holder.senderBubble.setOnClickListener(new CommodityLeftClickListener(this, messageExtra));
                    } else {
                        holder.rightText.setVisibility(View.VISIBLE);
                        holder.rightCommodityBg.setVisibility(View.GONE);
                        holder.rightFileIcon.setVisibility(View.VISIBLE);
                    }

                    holder.rightVoiceLayout.setVisibility(View.GONE);
                    holder.rightChatLayout.setVisibility(View.VISIBLE);
                    // 默认不显示时间
                    holder.timeBackground.setVisibility(View.GONE);
                    if (message.getType() == 1) {
                        holder.rightText.setEmojiText(message.getExtra());
                        holder.rightFileIcon.setVisibility(View.GONE);
                        if (!StringUtils.isBlank(messageExtra.getCommodityId())) {
                            holder.rightText.setVisibility(View.GONE);
                        } else {
                            holder.rightText.setVisibility(View.VISIBLE);
                        }
                        // The spinner is hidden for text here, but the status block below runs
                        // afterwards and shows it again when progress is 0.
                        holder.sendingProgress.setVisibility(View.GONE);
                    } else if (message.getType() == 4) {
                        holder.rightText.setVisibility(View.GONE);
                        holder.rightFileIcon.setVisibility(View.VISIBLE);
                        // Own images open through the same click listener as received ones.
                        holder.rightFileIcon.setOnClickListener(new ImageLeftClickListener(this, message));
                        // 以文件路径作为标记
                        String filePath = message.getUrl();
                        holder.rightFileIcon.setTag(filePath);
                        holder.rightFileIcon.setOnMeasureListener(new ImageLeftMeasureListener(this));
                        Bitmap b = cn.lorvarex.holidaymarket.activities.publish.ImageLoader.getInstance().loadBitmap(
                                message.getUrl(), thumbnailSize, new ImageLeftLoadListener(this));
                        if (b != null) {
                            holder.rightFileIcon.setImageBitmap(b);
                        } else {
                            holder.rightFileIcon.setImageResource(R.drawable.ic_empty);
                        }
                    }
                    holder.rightTime.setText(message.getLocalPath());
                }

                // 显示消息发送状态
                if (message.getProgress() == 0) {
                    holder.sendingProgress.setVisibility(View.VISIBLE);
                    holder.errorIcon.setVisibility(View.GONE);
                } else if (message.getProgress() == 1) {
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.errorIcon.setVisibility(View.GONE);
                } else if (message.getProgress() == 2) {
                    holder.errorIcon.setVisibility(View.VISIBLE);
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.errorIcon.setTag(position);
                }

                // 时间显示
                holder.timeText.setText(TimeUtils.formatChatTime(message.getLocalPath())); // 经过处理的时间 显示

                // 日期显示逻辑为：
                // 1. 第一条消息要显示
                // 2. 后面的消息和前面一条消息比较（是按消息的时间逐条比较）
                if (position == 0) {
                    holder.timeBackground.setVisibility(View.VISIBLE);
                } else {

                    // The previous row's raw time string is parsed here, so rows must stay in time
                    // order for the comparison to make sense.
                    long before = TimeUtils.parseTime(getItem(
                            position - 1).getLocalPath());// 原始的时间格式
                    long after = TimeUtils.parseTime(message.getLocalPath());
                    if (after != -1L) {
                        boolean beyond = (TimeUtils.shouldShowTime(before,
                                after));
                        if (beyond) {
                            holder.timeBackground.setVisibility(View.VISIBLE);
                        } else {
                            holder.timeBackground.setVisibility(View.GONE);
                        }
                    } else {
                        holder.timeBackground.setVisibility(View.GONE);
                    }
                }

            }

            return convertView;
        }

        /**
         * 容器集合管理器
         */
        class ViewHolder {
            /**
             * 对方（接收消息）的气泡
             */
            LinearLayout receiverBubble;
            /**
             * 本人（自己发送消息）的气泡
             */
            LinearLayout senderBubble;
            /**
             * 左侧（对方）用户头像
             */
            ImageView leftAvatar;
            /**
             * 右侧（自己的）用户头像
             */
            ImageView rightAvatar;
            /**
             * （左侧）对方
             */
            LinearLayout leftItem;
            /**
             * （右侧）自己
             */
            LinearLayout rightItem;
            /**
             * 日期时间显示的背景
             */
            RelativeLayout timeBackground;
            /**
             * 日期时间显示
             */
            TextView timeText;
            /**
             * 名称（对方）
             */
            TextView leftName;
            /**
             * 名称（自己）
             */
            TextView rightName;
            /**
             * checkbox对应的Group
             */
            RelativeLayout checkBoxContainer;
            /**
             * check标识
             */
            CheckBox checkBox;

            LinearLayout leftVoiceLayout;/* 接收方 */

            LinearLayout leftChatLayout;

            View leftImageFrame;
            ImageView leftImage;
            Button leftPlayButton;/* 接收方图片 */

            LinearLayout rightVoiceLayout;/* 发送方 */

            LinearLayout rightChatLayout;

            View rightImageFrame;

            ImageView rightImage;
            Button rightPlayButton;/* 发送方图片 */

            /**
             * The image views are TinkersImageView so getView can attach a measure listener. Their
             * tag holds the image path.
             */
            TinkersImageView leftFileIcon;/* 接收方图片 */

            TinkersImageView rightFileIcon;/* 发送方图片 */

            /**
             * The text views are CCPTextView so getView can call setEmojiText for message text.
             */
            CCPTextView leftText;/* 接收方 */

            CCPTextView rightText;

            TextView leftTime;/* 接收方 */

            TextView rightTime;

            /** 发送中的进度条 */
            ProgressBar sendingProgress;
            /** 接收方（左侧）语音长度 */
            TextView leftVoiceLength;
            /**
             * 发送方（右侧）语音长度
             */
            TextView rightVoiceLength;
            /**
             * 接收方（左侧）语音图标
             */
            ImageView leftVoiceIcon;
            /**
             * 发送方（右侧）语音图标
             */
            ImageView rightVoiceIcon;
            /**
             * 消息的重发
             */
            ImageView errorIcon;

            /**
             * These card views are filled only when the row's user data carries a commodity id.
             * Otherwise they are hidden.
             */
            RelativeLayout rightCommodityBg;/* 发送方 */
            ImageView rightCommodityThumb;
            TextView rightCommodityPrice;
            TextView rightCommodityDescription;

            RelativeLayout leftCommodityBg;/* 接收方 */
            ImageView leftCommodityThumb;
            TextView leftCommodityPrice;
            TextView leftCommodityDescription;
        }
    }

    /**
     * 加载历史纪录
     */
    class LoadHistoryTask extends AsyncTask<String, Integer, Object> {

        /**
         * Loads the full history after the detail screen returns. Unlike LoadMessagesTask, it
         * never marks rows read.
         */
        @Override
        protected Object doInBackground(String... request) {
            return queryMessages(request);
        }

        @Override
        protected void onPostExecute(Object result) {
            @SuppressWarnings("unchecked")
            ArrayList<GroupChatMessage> msgs = (ArrayList<GroupChatMessage>) result;
            showMessages(msgs);
        };

        /**
         * 查询当前聊天对象的聊天记录
         *
         * @param params
         * @return
         */
        protected ArrayList<GroupChatMessage> queryMessages(String... params) {
            // No parameters gives null. A query error is printed and also gives null, and
            // showMessages then clears the list.
            ArrayList<GroupChatMessage> list = null;
            if (params == null || params.length <= 0) {
                return null;
            }
            try {
                list = ChatDatabase.getInstance().getMessages(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return list;
        }

        /**
         * Non-empty results replace the adapter and scroll to the last row. Null clears the list.
         * An empty list leaves the current rows on screen.
         */
        protected void showMessages(ArrayList<GroupChatMessage> msgs) {
            super.onPostExecute(msgs);
            if (msgs != null && !msgs.isEmpty()) {
                chatAdapter = new ChatAdapter(msgs);
                messageList.setAdapter(chatAdapter);
                chatAdapter.notifyDataSetChanged();
                // Selecting count - 1 scrolls to the newest row. For example, 12 rows select
                // position 11.
                messageList.setSelection(chatAdapter.getCount() - 1);
            } else if (msgs == null) {
                // 如果msgs==null就是没东西，直接清空
                messageList.setAdapter(null);
            }
            // 如果是空队列，不做处理
        }
    }

    /**
     * 加载会话消息；带消息ID时把新消息追加到列表
     */
    class LoadMessagesTask extends AsyncTask<String, Integer, Object> {
        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask makes the background write
         * visible to the UI thread, and each task instance runs only once.
         */
        boolean appendMode = false;

        @Override
        protected Object doInBackground(String... request) {
            return loadMessages(request);
        }

        @Override
        protected void onPostExecute(Object result) {
            @SuppressWarnings("unchecked")
            ArrayList<GroupChatMessage> msgs = (ArrayList<GroupChatMessage>) result;
            showLoadedMessages(msgs);
        }

        /**
         * 查询当前聊天对象的聊天记录
         *
         * @param params
         * @return
         */
        protected ArrayList<GroupChatMessage> loadMessages(String... params) {
            ArrayList<GroupChatMessage> list = null;
            if (params == null || params.length <= 0) {
                return null;
            }
            try {
                // With one parameter, the conversation is marked read and every row is returned.
                // With a second parameter the query still takes only the conversation id: it
                // returns that conversation's unread rows and then sets them read.
                if (params.length <= 1) {
                    markMessagesRead();
                    list = ChatDatabase.getInstance().getMessages(params[0]);
                } else {
                    // 多于一个参数： conversationId  messageId
                    list = ChatDatabase.getInstance().getUnreadMessages(params[0]);
                    ChatDatabase.getInstance().updateMessagesReadState(list, 1);
                    appendMode = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure returns null, which clears the list in showLoadedMessages.
                list = null;
            }


            return list;
        }

        protected void showLoadedMessages(ArrayList<GroupChatMessage> msgs) {
            super.onPostExecute(msgs);
            if (msgs != null && !msgs.isEmpty()) {
                // In append mode each unread row goes to the end of the list. If the adapter was
                // dropped by a clear, the else branch builds a new adapter holding only these
                // rows.
                if (appendMode && chatAdapter != null) {
                    for (GroupChatMessage msg : msgs) {
                        chatAdapter.insert(msg, chatAdapter.getCount());
                    }
                } else {
                    chatAdapter = new ChatAdapter(msgs);
                    messageList.setAdapter(chatAdapter);
                    // A full load jumps to the newest row. Appends rely on the list's
                    // always-scroll transcript mode instead.
                    messageList.setSelection(chatAdapter.getCount() - 1);
                }
            } else if (msgs == null) {
                messageList.setAdapter(null);
            }
            // 如果是空队列，不做处理
        }
    }

    /**
     * The image is sent with the given id: currentMessageId, the id fixed when the picker or camera
     * was opened, or a resent row's own id. The same id also named the files through setBaseName,
     * so message id and file names stay linked. -2 is passed where text sends pass -1.
     */
    private void sendPicMessage(String messageId, String path) {
        ImManager.getInstance().sendMessage(messageId, path, groupId, -2,
                null, new EmptyLoadCallback(this));
    }

    /**
     * The new id becomes the media base name, so the image and thumbnail names derived from it
     * share it with the message id that handleImageResult later sends. setBaseName must run before
     * the names are read.
     */
    final void takePhoto() {
        currentMessageId = ImManager.getInstance().generateId();
        MediaFileManager.getInstance().setBaseName(currentMessageId);
        currentPicName = MediaFileManager.getInstance().getImageFileName();
        currentPicThumbName = MediaFileManager.getInstance().getThumbFileName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight to the image file in the conversation folder. At this point
        // MediaFileManager's image name equals currentPicName.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageDir, MediaFileManager
                .getInstance().getImageFileName())));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Prepares the id and file names the same way takePhoto does. The chosen image is copied into
     * them later instead of being written by another app.
     */
    final void pickImage() {
        currentMessageId = ImManager.getInstance().generateId();
        MediaFileManager.getInstance().setBaseName(currentMessageId);
        currentPicName = MediaFileManager.getInstance().getImageFileName();
        currentPicThumbName = MediaFileManager.getInstance().getThumbFileName();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Both branches scale the source by 0.5 on each side, so a 4000x3000 photo becomes 2000x1500.
     * They save that one bitmap twice, at quality 100 under the image name and at quality 20 under
     * the thumbnail name, free both bitmaps and send the full-size path.
     */
    @SuppressLint("NewApi")
    private void handleImageResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            File file = new File(imageDir, MediaFileManager.getInstance().getImageFileName());
            // A missing camera file, for example after a capture that saved nothing, shows an
            // error toast and sends nothing.
            if (!file.exists()) {
                Toast.makeText(getApplicationContext(), R.string.common_choose_image_error, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            Bitmap bitmap2 = BitmapUtils.decodeFile(file.getAbsolutePath());
            int width = bitmap2.getWidth();
            int height = bitmap2.getHeight();
            Matrix m = new Matrix();
            m.postScale(0.5F, 0.5F);
            Bitmap bitmap = Bitmap.createBitmap(bitmap2, 0, 0, width, height, m, true);
            // 保存图片
            BitmapUtils.saveBitmap(imageDir.getAbsolutePath(), currentPicName, bitmap, 100);
            BitmapUtils.saveBitmap(imageDir.getAbsolutePath(), currentPicThumbName, bitmap, 20);
            bitmap2.recycle();
            bitmap.recycle();
            sendPicMessage(currentMessageId, imageDir.getAbsolutePath() + "/" + currentPicName);
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            Uri uri = data.getData();
            String iconPath = null;
            // From KITKAT on, only document URIs whose id has a ':' are resolved to a file path. Any
            // other URI leaves iconPath null, so the blank check below skips sending without a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (DocumentsContract.isDocumentUri(this, uri)
                        && DocumentsContract.getDocumentId(uri).contains(":")) {
                    // 如果是document类型的uri，则通过document id处理
                    String doc_id = DocumentsContract.getDocumentId(uri);
                    // The document id is split on ':' and the second part is used as the
                    // MediaStore _id.
                    String id = doc_id.split(":")[1];
                    // MediaStore is asked for the file path column of the row whose _id matches.
                    // If no row matches, iconPath stays null.
                    String[] column = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, "_id=?", new String[]{id}, null);
                    int index = cursor.getColumnIndex(column[0]);
                    if (cursor.moveToFirst()) {
                        iconPath = cursor.getString(index);
                    }
                    cursor.close();
                }
            } else {
                // Before KITKAT the returned URI is queried directly for its file path column.
                String[] medias = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, medias, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                iconPath = cursor.getString(column_index);
            }
            if (!StringUtils.isBlank(iconPath)) {
                Bitmap bitmap2 = BitmapUtils.decodeFile(iconPath);
                int width = bitmap2.getWidth();
                int height = bitmap2.getHeight();
                Matrix m = new Matrix();
                m.postScale(0.5F, 0.5F);
                Bitmap bitmap = Bitmap.createBitmap(bitmap2, 0, 0, width, height, m, true);
                // 保存图片
                BitmapUtils.saveBitmap(imageDir.getAbsolutePath(), currentPicName, bitmap, 100);
                BitmapUtils.saveBitmap(imageDir.getAbsolutePath(), currentPicThumbName, bitmap, 20);
                bitmap2.recycle();
                bitmap.recycle();
                sendPicMessage(currentMessageId, imageDir.getAbsolutePath() + "/" + currentPicName);
            }
        }
    }

    private void showPicturePicker() {

        // The dialog's background and cancel button close it. The camera and album entries start
        // their action and then dismiss it.
        final Dialog dlg = new Dialog(this, R.style.VideoPlayActivity);
        dlg.setContentView(R.layout.dialog_picture_picker);
        RelativeLayout bgView = (RelativeLayout) dlg.findViewById(R.id.rl_dialog_picture_picker_bg);
        ViewUtils.applyBackground(bgView);

        dlg.setCancelable(true);

        bgView.setOnClickListener(new DismissDialogListener(this, dlg));

        View cancelBtn = dlg.findViewById(R.id.rl_cancel_bg);
        cancelBtn.setOnClickListener(new CloseDialogListener(this, dlg));

        View camera = dlg.findViewById(R.id.ll_camera_bg);
        camera.setOnClickListener(new TakePhotoAndDismissListener(this, dlg));

        View album = dlg.findViewById(R.id.ll_album_bg);
        album.setOnClickListener(new PickImageAndDismissListener(this, dlg));

        dlg.show();

        // The width is set after show() so the window exists. It becomes the full display width.
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = d.getWidth();
        dlg.getWindow().setAttributes(params);

    }

    /**
     * Collects the media id of every image row in list order, and finds the index of the image
     * whose file name equals msgid among those images. For example, rows text, image A, text,
     * image B with msgid B give paths [A, B] and position 1. With no match the position stays 0.
     * Needs a non-null adapter.
     */
    void openBigImage(String msgid) {
        int imgpos = 0;
        int current = 0;
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < chatAdapter.getCount(); i++) {
            GroupChatMessage msg = chatAdapter.getItem(i);
            if (msg.getType() == 4) {
                paths.add(msg.getMediaId());
                if (msg.getFileName().equals(msgid)) {
                    imgpos = current;
                }
                current++;
            }
        }
        Intent intent = new Intent(GroupChatActivity.this, BigImageZoomActivity.class);
        intent.putExtra("position", imgpos);
        intent.putExtra("INTENT_KEY_BIG_PIC_NO_DETAIL_BUTTON", true);
        intent.putExtra("INTENT_KEY_IMAGE_IS_IM_IMAGE", true);

        // The viewer takes its images from a commodity, so the image paths are wrapped in an empty
        // Commodity inside a UserCommodityInfo.
        UserCommodityInfo b = new UserCommodityInfo();
        Commodity c = new Commodity();
        c.setImageList(paths);
        b.setCommodity(c);
        intent.putExtra("INTENT_KEY_BROWSEINFO", b);
        GroupChatActivity.this.startActivity(intent);

    }
}
