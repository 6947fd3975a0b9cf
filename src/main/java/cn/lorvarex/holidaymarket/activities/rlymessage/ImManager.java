/*
 * Shared instance, created on the first getInstance call, that runs the app's instant messaging.
 * init sets up storage, the file manager and the IM SDK, whose default handler routes incoming
 * messages to onMessageReceived. Messages from other users become GroupChatMessage rows in
 * ChatDatabase and are announced by a broadcast that carries the sender as group id, with an
 * optional notification and sound. Outgoing messages are saved locally first and then sent on the
 * current conversation. Without one, ensureConversation opens the client, queries for a matching
 * conversation and creates it if missing, and the callback classes write client, conversation and
 * connected back here.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.Accounts;
import cn.lorvarex.holidaymarket.activities.rlymessage.tools.FileManager;
import cn.lorvarex.holidaymarket.activities.rlymessage.prefs.PreferenceHelper;
import cn.lorvarex.holidaymarket.activities.rlymessage.prefs.PreferenceKey;
import cn.lorvarex.holidaymarket.activities.rlymessage.ui.base.ChatListener;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.storage.ContactsDatabase;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.response.MessageGetRequest;
import cn.lorvarex.holidaymarket.util.BitmapUtils;
import cn.lorvarex.holidaymarket.util.ForegroundChecker;
import cn.lorvarex.holidaymarket.util.Logger;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.hisun.phone.core.voice.Build;
import com.hisun.phone.core.voice.model.im.InstanceMsg;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImManager extends AVIMClientEventHandler {
    public static final int CODE_8192 = 8192;
    public static final int CODE_8193 = 8193;
    public static final int CODE_8202 = 8202;
    public static final int CODE_8219 = 8219;
    public static final int CODE_8220 = 8220;
    public static final int CODE_8221 = 8221;
    public static final int CODE_8194 = 8194;

    public static final int CODE_8195 = 8195;
    public static final int CODE_8196 = 8196;
    public static final int CODE_8197 = 8197;
    public static final int CODE_8198 = 8198;
    public static final int CODE_8199 = 8199;
    public static final int CODE_8200 = 8200;
    public static final int CODE_8201 = 8201;
    public static final int CODE_8234 = 8234;
    public static final int CODE_8235 = 8235;
    public static final int CODE_8236 = 8236;
    public static final int CODE_8250 = 8250;
    public static final int CODE_8251 = 8251;
    public static final int CODE_8252 = 8252;
    public static final int CODE_8253 = 8253;
    public static final int CODE_8254 = 8254;
    public static final int CODE_8266 = 8266;
    public static final int CODE_8268 = 8268;
    public static final int CODE_8269 = 8269;
    public static final int CODE_8270 = 8270;

    public static final int CODE_8271 = 8271;
    public static final int CODE_8282 = 8282;
    public static final int CODE_8283 = 8283;
    public static final int CODE_8284 = 8284;
    public static final int CODE_8285 = 8285;
    public static final int CODE_8286 = 8286;
    public static final int CODE_8298 = 8298;
    public static final int CODE_8299 = 8299;
    public static final int CODE_8300 = 8300;
    public static final int CODE_8301 = 8301;
    public static final int CODE_8302 = 8302;
    public static final int CODE_8314 = 8314;
    public static final int CODE_8315 = 8315;
    public static final int CODE_8316 = 8316;
    public static final int CODE_8330 = 8330;
    public static final int CODE_8331 = 8331;
    public static final int CODE_8332 = 8332;
    public static final int CODE_8333 = 8333;
    public static final int CODE_8242 = 8242;
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final String TYPE_KEY = "type";
    /**
     * queryConversation filters on this key, while a newly created conversation gets the same
     * value under "type" in its attribute map.
     */
    public static final String ATTR_TYPE_KEY = "attr.type";
    public static final String NAME_KEY = "name";
    public static final String UPDATED_AT_KEY = "updatedAt";
    public static final String GROUP_ID_KEY="groupId";
    /**
     * pendingGroups and pendingMembers are static and are created in init only while still null,
     * so calling init again keeps their contents.
     */
    public static ArrayList<String> pendingGroups;
    public static ArrayList<String> pendingMembers;
    /**
     * This map is static and shared by every caller; putInstanceMsg ignores null keys and values,
     * so a lookup returns null both for a missing key and for a null key.
     */
    public static HashMap<String, InstanceMsg> instanceMsgs = new HashMap<>();
    private static ImManager instance;
    private static boolean initialized = false;
    /**
     * client, conversation and connected are package-private so the open, close, query and create
     * callback classes can update them from SDK callbacks.
     */
    AVIMClient client;
    AVIMConversation conversation;
    /**
     * ClientOpenCallback and the onConnectionPaused and onConnectionResume events set this;
     * ensureConversation reads it to decide whether the client must be opened first.
     */
    boolean connected = false;
    boolean silenced = false;
    private Context context;
    private File storageDir;
    private Handler handler;
    private ChatListener listener;
    private String conversationId;
    /**
     * It starts as an empty string rather than null, so the equals call in onMessageReceived
     * cannot throw; a message whose sender equals this id plays no alert.
     */
    private String currentGroupId = "";
    // 数据库
    private ContactsDatabase contactsDatabase;
    private HashMap<String, Object> attributes = new HashMap<>();

    public ImManager() {
    }

    /**
     * Posts a notification that reopens HomeActivity in single-top mode; R.string.app_name is
     * always the notification id, so each new message replaces the previous notification instead
     * of stacking.
     */
    private void showNotification() {
        Intent nfIntent = new Intent(AVOSCloud.applicationContext, HomeActivity.class);
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent nfPendingIntent = PendingIntent.getActivity(AVOSCloud.applicationContext, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(AVOSCloud.applicationContext)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
                .setContentText("您有一条新的消息")
                .setTicker("您有一条新的消息");
        builder.setContentIntent(nfPendingIntent);
        //设置设置Notification事件是否点击后自动删除
        builder.setAutoCancel(true);
        //设置声音
        builder.setSound(Uri.parse("file:///android_asset/incoming.ogg"));

        NotificationManager manager = (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(R.string.app_name, builder.build());
    }

    /**
     * Fallback alert when the ringtone fails: wait 100 ms, vibrate 400 ms, pause 100 ms, vibrate
     * 400 ms; the repeat index -1 plays the pattern once.
     */
    private void vibrate2() {
        Vibrator vib = (Vibrator) getSystemService2("vibrator");
        vib.vibrate(new long[]{100, 400, 100, 400}, -1);
    }

    /**
     * Plays the default notification sound once on the notification stream, and only when that
     * stream's volume is non-zero. The player is returned either way, unprepared when muted.
     * setDataSource uses the stored context, so init must have run.
     */
    private MediaPlayer playRingtone() throws Exception, IOException {
        Uri ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        MediaPlayer player = new MediaPlayer();
        player.setDataSource(context, ringToneUri);
        AudioManager audioManager = (AudioManager) getSystemService2("audio");
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            player.setLooping(false);
            player.prepare();
            player.start();
        }
        return player;
    }

    public void onMessageReceived(final AVIMMessage message1) {
        // Messages from the "system_message" sender are not stored; they only trigger a server
        // refresh and, while the app is in the background with push enabled, a notification.
        if (message1.getFrom().equals("system_message")) {
            refreshSystemData();
            if (ForegroundChecker.isInBackground(getContext()) &&
                    PushAgent.getInstance(getContext()).isEnabled()) {
                showNotification();
            }
        } else {
            // Every other message is cast as typed. Type -1 is then read as text and -2 as an
            // image, and any other type returns without storing anything.
            final AVIMTypedMessage message = (AVIMTypedMessage) message1;
            // A message sent by the signed-in user is not stored; the else branch closes the
            // client connection instead.
            if (!UserInfoStore.getInstance(context).getUserId().equals(message.getFrom())) {
                if (ForegroundChecker.isInBackground(getContext()) &&
                        PushAgent.getInstance(getContext()).isEnabled()) {
                    showNotification();
                }
                // The third argument is the sender's id, the same value later broadcast as
                // groupId, just as sendMessage uses the peer's id for outgoing rows.
                GroupChatMessage item = GroupChatMessage.createUpload(
                        1,
                        3,
                        message.getFrom());
                Map<String, Object> attrs = null;
                if (message.getMessageType() == -1) {
                    AVIMTextMessage textMessage = ((AVIMTextMessage) message1);
                    item.setExtra(textMessage.getText());
                    item.setFileName(textMessage.getMessageId());
                    attrs = textMessage.getAttrs();
                    // Messages without attributes are dropped before anything is saved, because
                    // the sender profile and commodity fields below come only from attrs.
                    if (attrs == null) {
                        return;
                    }
                } else if (message.getMessageType() == -2) {
                    // The image row gets type 4 and the remote file url as media id, and a
                    // thumbnail is downloaded and saved before the row is inserted.
                    AVIMImageMessage imageMessage = ((AVIMImageMessage) message1);
                    item.setType(4);
                    item.setFileName(imageMessage.getMessageId());
                    item.setExtra(imageMessage.getText());
                    item.setMediaId(imageMessage.getFileUrl());
                    attrs = imageMessage.getAttrs();
                    if (attrs == null) {
                        return;
                    }
                    // Permitting everything in this thread's StrictMode policy lets the
                    // synchronous image download below run on the current thread without a policy
                    // violation.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    MediaFileManager.getInstance().setBaseName(message.getMessageId());
                    String thumbnailName = MediaFileManager.getInstance().getThumbFileName();
                    // loadImageSync blocks until the image is downloaded and decoded, and returns
                    // null on failure.
                    Bitmap thumb = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(imageMessage.getFileUrl());
                    // If the download fails, no thumbnail is written and the row has no local url,
                    // but it is still saved with the remote url as media id.
                    if (thumb != null) {
                        File f = MediaFileManager.getInstance().getMediaDir(context, message.getFrom());
                        // The thumbnail is saved at quality 100 into the sender's media folder,
                        // and the bitmap is recycled right after, so it must not be used again.
                        BitmapUtils.saveBitmap(f.getAbsolutePath(), thumbnailName, thumb, 100);
                        thumb.recycle();
                        item.setUrl(f.getAbsolutePath()
                                        + "/" + thumbnailName
                        );
                    }
                } else {
                    // 其他类型的消息没有附加属性
                    return;
                }
                // Sender profile and commodity details travel in the message attributes; they are
                // packed into JSON, stored in the duration field, and the same JSON is saved as
                // the sender's account entry.
                MessageExtra extra = new MessageExtra();
                extra.setAvatar((String) (attrs.get("avatar")));
                extra.setUserId((String) (attrs.get("user_id")));
                extra.setNickName((String) (attrs.get("nick_name")));
                extra.setCommodityId((String) (attrs.get("commodity_id")));
                extra.setCommodityDescription((String) (attrs.get("commodity_description")));
                extra.setCommodityImage((String) (attrs.get("commodity_image")));
                extra.setCommodityPrice((String) (attrs.get("commodity_price")));
                item.setDuration(extra.toJsonString());
                item.setStatus(0);
                // Only SQLException is caught: if saving fails the broadcast is skipped, but the
                // alert below still plays.
                try {
                    ImMessageUtil.saveAccount(new MessageExtra(extra.toJsonString(), message.getFrom()));
                    ChatDatabase.getInstance().insertMessage(item);
                    Intent intent = new Intent("com.voice.demo.INTENT_IM_RECIVE");
                    // The sender id serves as the group id, so receivers refresh the matching
                    // chat.
                    intent.putExtra(GROUP_ID_KEY, message1.getFrom());
                    context.sendBroadcast(intent);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // No sound while the user is viewing this sender's chat; for example,
                // currentGroupId "u42" and sender "u42" stay quiet.
                if (!currentGroupId.equals(message1.getFrom())) {
                    playAlert();
                }
            } else {
                //自己向自己发送的消息，断开连接吧。
                closeConnection();

            }
        }
    }

    /**
     * Tries the ringtone and falls back to vibration on any exception; the two catch branches
     * behave the same.
     */
    public void playAlert() {
        try {
            playRingtone();
        } catch (IOException e) {
            vibrate2();
            e.printStackTrace();
        } catch (Exception e) {
            vibrate2();
            e.printStackTrace();
        }
    }

    public boolean isSilenced() {
        return silenced;
    }

    public void setSilenced(boolean silenced) {
        this.silenced = silenced;
    }

    /**
     * Creates the instance on first use; peekInstance reads the same field without creating it, so
     * it returns null before the first getInstance call.
     */
    public static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The context is stored first because storage, file manager and SDK setup all read it. On
     * first use the storage directory's files are deleted and the first-use flag is set to false,
     * so the wipe happens once; an exception while saving the flag is ignored.
     */
    public void init(Context context) {
        this.context = context;
        prepareStorageDir();
        initFileManager();
        initAvos();
        // 第一次使用清空缓存
        PreferenceHelper.saveDefaults();
        if (PreferenceHelper.getPreferences().getBoolean(
                PreferenceKey.SETTINGS_FIRST_USE.getKey(),
                (Boolean) PreferenceKey.SETTINGS_FIRST_USE.getDefaultValue())) {
            // getStorageDir retries creating the folder but can still return null when storage is
            // unavailable, hence the check.
            if (getStorageDir() != null) {
                Accounts.deleteFiles(getStorageDir().getAbsolutePath());
            }
            try {
                PreferenceHelper.putValue(
                        PreferenceKey.SETTINGS_FIRST_USE,
                        Boolean.FALSE, true);
            } catch (Exception e) {
            }
        }
        if (pendingGroups == null) {
            pendingGroups = new ArrayList<>();
        }
        if (pendingMembers == null) {
            pendingMembers = new ArrayList<>();
        }
    }

    /**
     * Registering MessageDispatcher as the default message handler is what routes incoming
     * messages to onMessageReceived.
     */
    private void initAvos() {
        AVOSCloud.initialize(context, "YOUR_APP_ID", "YOUR_APP_KEY");
        AVOSCloud.setDebugLogEnabled(true);
        AVIMMessageManager.registerDefaultMessageHandler(new MessageDispatcher());
    }

    /**
     * Sets HomeActivity as the activity opened from push notifications and saves the current
     * installation in the background.
     */
    private void initPush() {
        PushService.setDefaultPushCallback(context, HomeActivity.class);
        AVInstallation.getCurrentInstallation().saveInBackground();
    }

    /**
     * Does nothing when no client exists; on success ClientCloseCallback writes the closed client
     * back, and connected is not changed here.
     */
    public void closeConnection() {
        if (client != null) {
            client.close(new ClientCloseCallback(this));
        }
    }

    private void initFileManager() {
        FileManager.getInstance().init(getContext());
    }

    /**
     * ChatDatabase.getInstance() is called only for its side effect; the returned value is
     * discarded.
     */
    public void initStorage() {
        ChatDatabase.getInstance();
        Logger.logWithTag("IM_TAG", "CCPApplication.initSQLiteManager");
    }

    /**
     * 初始化存储目录
     */
    private void prepareStorageDir() {
        // storageDir keeps its previous value, null at first, when external storage is not mounted
        // or the ccpStore folder cannot be created, and the user sees a toast in both cases.
        if (!Accounts.isExternalStorageMounted()) {
            Toast.makeText(getContext(), R.string.media_ejected, Toast.LENGTH_LONG).show();
        } else {
            File ccpStoreDir = new File(Environment.getExternalStorageDirectory(), "ccpStore");
            if (!ccpStoreDir.exists() && !ccpStoreDir.mkdirs()) {
                Toast.makeText(getContext(), "无法创建程序用文件夹", Toast.LENGTH_SHORT).show();
            } else {
                storageDir = ccpStoreDir;
            }
        }
    }

    /**
     * 获取存储目录，目录不存在时重新创建
     */
    public File getStorageDir() {
        // Rebuilds the directory if it was never set or has been deleted; callers must still
        // handle null when external storage is unavailable.
        if (storageDir == null || !storageDir.exists()) {
            prepareStorageDir();
        }
        return storageDir;
    }


    public void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    public static ImManager peekInstance() {
        return instance;
    }

    /**
     * Builds a semicolon-separated string: "Android;", the release version, fixed 3.6.4, the
     * library's full version, brand-model, device id and the current time in milliseconds, such as
     * "Android;<release>;3.6.4;<lib>;<brand>-<model>;<id>;<millis>;". The timestamp makes each
     * call's result different.
     */
    public String buildUserAgent() {
        String BUILD = getReleaseVersion() + ";";
        BUILD = BUILD + "3.6.4" + ";";

        BUILD = BUILD + Build.LIBVERSION.FULL_VERSION + ";";

        String tail = getBrand() + "-" + getModel() + ";";

        tail = tail + getDeviceIdentifier() + ";";

        tail = tail + System.currentTimeMillis() + ";";

        tail = "Android;" + BUILD + tail;
        Logger.logWithTag("IM_TAG", "User_Agent : " + tail);
        return tail;
    }

    /**
     * Prefers the IMEI, then the Wi-Fi MAC address, and otherwise uses a single space, so the user
     * agent field is never empty.
     */
    private String getDeviceIdentifier() {
        String deviceIdentifier = "";

        if (!TextUtils.isEmpty(getImei())) {
            deviceIdentifier = getImei();
        } else if (!TextUtils.isEmpty(getMacAddress())) {
            deviceIdentifier = getMacAddress();
        } else {
            deviceIdentifier = " ";
        }

        return deviceIdentifier;
    }

    /**
     * Returns null when the telephony service is unavailable.
     */
    private String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            return telephonyManager.getDeviceId();
        }
        return null;
    }

    private Object getSystemService2(String name) {
        return context.getSystemService(name);
    }

    /**
     * Returns null when the Wi-Fi service or its connection info is unavailable, so
     * getDeviceIdentifier falls through to its placeholder.
     */
    private String getMacAddress() {
        WifiManager wifi = (WifiManager) getSystemService2(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        }
        return null;
    }

    private String getModel() {
        return android.os.Build.MODEL;
    }

    private String getBrand() {
        return android.os.Build.BRAND;
    }

    private int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    private String getReleaseVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    private PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    private String getPackageName() {
        return context.getPackageName();
    }

    /**
     * Falls back to "0.0.0" when the package lookup fails.
     */
    private String getVersionName() {
        String versionName = "0.0.0";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Falls back to 1 when the package lookup fails.
     */
    public int getVersionCode() {
        int versionCode = 1;

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Returns without changing anything when the audio service is unavailable.
     */
    private void setAudioMode(int audioMode) {
        AudioManager audioManager = (AudioManager) getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        audioManager.setMode(audioMode);
    }

    private void startIntent(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * ACTION_CALL dials at once rather than opening the dialer. NEW_TASK is needed because the
     * stored context may not be an activity, and any exception, including a missing permission,
     * ends in a toast.
     */
    private void dialPhone(String phoneNumber) {
        try {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel://" + phoneNumber));

            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startIntent(phoneIntent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.toast_call_phone_error);
        }
    }

    private void exitApp() {
        System.exit(0);
    }

    public InstanceMsg getInstanceMsg(String strKey) {
        return (strKey != null) ? instanceMsgs.get(strKey) : null;
    }

    public void putInstanceMsg(String strKey, InstanceMsg obj) {
        if (strKey != null && obj != null) {
            instanceMsgs.put(strKey, obj);
        }
    }

    public void removeInstanceMsg(String key) {
        if (key != null) {
            instanceMsgs.remove(key);
        }
    }

    public HashMap<String, InstanceMsg> getInstanceMap() {
        return instanceMsgs;
    }

    /**
     * attributes belongs to this instance, unlike the static instanceMsgs map, and null keys and
     * values are ignored in the same way.
     */
    public void putAttribute(String strKey, Object obj) {
        if (strKey != null && obj != null) {
            attributes.put(strKey, obj);
        }
    }

    public void removeAttribute(String key) {
        if (key != null) {
            attributes.remove(key);
        }
    }

    public Object getAttribute(String key) {
        return (key != null) ? attributes.get(key) : null;
    }

    public SharedPreferences getPreferences(String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * The editor and the reader both use the same private preferences file, so edits made here are
     * what getPreferenceString reads.
     */
    public SharedPreferences.Editor getPreferencesEditor() {
        return getPreferences("com.voice.demo.preference",
                Context.MODE_PRIVATE).edit();
    }

    public SharedPreferences getDefaultPreferences() {
        return getPreferences("com.voice.demo.preference",
                Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string.
     */
    public String getPreferenceString(String key) {
        return getDefaultPreferences().getString(key, "");
    }

    public void putPreferenceString(String key, String value) {
        // commit writes synchronously and blocks until the value is stored.
        getDefaultPreferences().edit().putString(key, value).commit();
    }

    public void clearPreferences() {
        getDefaultPreferences().edit().clear().commit();
    }

    /**
     * Uses a separate preferences file in which each account is a key.
     */
    public void removeDynamicTime(String account) {
        getPreferences("Dynamic_Time_Preferences",
                Context.MODE_PRIVATE).edit().remove(account).commit();
    }

    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    public ChatListener getListener() {
        return listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Replaces client with the SDK instance for userId before opening it; connected changes only
     * when ClientOpenCallback runs.
     */
    public void openConversation(String userId, @Nullable final ResultCallback callback) {
        client = AVIMClient.getInstance(userId);
        client.open(new ClientOpenCallback(this, callback));
    }

    /**
     * When not connected, the signed-in user's client is opened first and MembersQueryCallback
     * runs queryConversation on success. On every path the caller's callback fires once, after
     * conversation is set or an error occurs.
     */
    public void ensureConversation(final List<String> members, final int type, final ResultCallback
            callback) {
        if (!connected) {
            openConversation(UserInfoStore.getInstance(context).getUserId(),
                    new MembersQueryCallback(this, callback, members, type));
        } else {
            queryConversation(members, type, callback);
        }
    }

    /**
     * Requires client to be non-null. The query matches conversations with these members whose
     * attr.type equals type, newest update first; when nothing matches, attrType {"type": type} is
     * used to create one. For example, members [me, peer] with type 0 find or create the
     * one-to-one chat used by sendMessage.
     */
    final void queryConversation(final List<String> members, final int type, final ResultCallback
            callback) {
        final Map<String, Integer> attrType = new HashMap<String, Integer>();
        attrType.put("type", type);
        final AVIMConversationQuery query = client.getQuery();
        query.withMembers(members);
        query.whereEqualTo(ATTR_TYPE_KEY, type);
        query.orderByDescending(UPDATED_AT_KEY);
        query.findInBackground(new ConversationQueryCallback(this, callback, members, attrType));
    }

    /**
     * Stores the outgoing row and broadcasts before any network step, so the chat shows the
     * message even if sending fails later. msgType -1 sends content as text, -2 treats content as
     * an image file path, and any other type is stored but not sent.
     */
    public void sendMessage(final String fileName, final String content, final String groupId, final int
            msgType, @Nullable final Commodity commodity, final ResultCallback callback) {
        GroupChatMessage groupChatMessage = GroupChatMessage.createUpload(4, 0, groupId);
        groupChatMessage.setFileName(fileName);
        groupChatMessage.setDuration(ImMessageUtil.buildUserData(commodity == null ? null : commodity));
        if (msgType == -1) {
            groupChatMessage.setType(1);
            groupChatMessage.setExtra(content);
        } else if (msgType == -2) {
            groupChatMessage.setType(4);
            // For example, content "/sd/img/a1.jpg" with fileName "a1" gives
            // "/sd/img/a1_thumb.jpg"; replace changes every occurrence of fileName, not only the
            // last.
            groupChatMessage.setUrl(content.replace(fileName, fileName + "_thumb"));
            groupChatMessage.setMediaId("");
        }
        try {
            ChatDatabase.getInstance().insertMessage(groupChatMessage);
            broadcastIm(groupId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (msgType == -1) {
            AVIMTextMessage message = new AVIMTextMessage();
            Map<String, Object> attr = ImMessageUtil.buildUserDataMap(commodity);
            message.setAttrs(attr);
            message.setText(content);
            // Without a conversation, the peer id is paired with the signed-in user and
            // ensureConversation finds or creates a type 0 conversation, handing all the original
            // arguments to SendTextCallback.
            if (conversation == null || message == null) {
                final List<String> members = new ArrayList<>();
                members.add(UserInfoStore.getInstance(context).getUserId());
                members.add(groupId);
                ensureConversation(members, 0,
                        new SendTextCallback(this, callback, fileName, content, groupId, msgType, commodity));
            } else {
                conversation.sendMessage(message, new GroupMessageSendCallback(this, groupChatMessage, groupId, callback));
            }
        } else if (msgType == -2) {
            try {
                // AVIMImageMessage reads the file at the content path, which is why file errors
                // are caught here; on such an error nothing is sent and the caller's callback is
                // not called, though the row stays stored.
                AVIMImageMessage imageMessage = new AVIMImageMessage(content);
                imageMessage.setText("[图片]");
                Map<String, Object> attr = ImMessageUtil.buildUserDataMap(commodity);
                imageMessage.setAttrs(attr);

                if (conversation == null || imageMessage == null) {
                    final List<String> members = new ArrayList<>();
                    members.add(UserInfoStore.getInstance(context).getUserId());
                    members.add(groupId);
                    ensureConversation(members, 0,
                            new SendTextRetryCallback(this, callback, fileName, content, groupId, msgType, commodity));
                } else {
                    conversation.sendMessage(imageMessage, new ImageMessageSendCallback(this, groupChatMessage, imageMessage, groupId, callback));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same action and extra as received messages, so receivers refresh the chat for
     * groupId whichever side wrote the row.
     */
    final void broadcastIm(final String groupId) {
        Intent intent = new Intent("com.voice.demo.INTENT_IM_RECIVE");
        intent.putExtra(GROUP_ID_KEY, groupId);
        context.sendBroadcast(intent);
    }

    /**
     * Uses the current time in milliseconds, so two calls within the same millisecond return the
     * same id.
     */
    public String generateId() {
        conversationId = Long.valueOf(System.currentTimeMillis()).toString();
        return conversationId;
    }

    /**
     * These connection events keep connected up to date, so after a pause ensureConversation opens
     * the client again.
     */
    @Override
    public void onConnectionPaused(AVIMClient avimClient) {
        connected = false;
    }

    @Override
    public void onConnectionResume(AVIMClient avimClient) {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public String getCurrentGroupId() {
        return currentGroupId;
    }

    /**
     * Requires conversation to be set; otherwise this throws NullPointerException.
     */
    public String getConversationId() {
        return conversation.getConversationId();
    }

    /**
     * 刷新系统消息
     */
    private void refreshSystemData() {
        try {
            RequestManager.getInstance().createTransport(context).onResponse(new MessageGetRequest(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null exception means success; each step of the open, query and create chain reports its
     * outcome through this one method.
     */
    public interface ResultCallback {
        public void onResult(AVException exception);
    }

    /**
     * As an inner class it can call the enclosing instance's onMessageReceived; the conversation
     * and client arguments are ignored.
     */
    class MessageDispatcher extends AVIMMessageHandler {
        @Override
        public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient avimClient) {
            onMessageReceived(message);
        }
    }
}
