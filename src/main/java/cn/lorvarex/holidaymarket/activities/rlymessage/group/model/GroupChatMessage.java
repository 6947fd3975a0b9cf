/*
 * Group chat message model that extends the SDK's InstanceMsg with file, type, status, progress,
 * path, media and time fields. Two static factories build the common cases. createUpload fills a
 * message for an outgoing file. createDownload fills one for an incoming file, or returns null
 * when there is no file name. The thirteen-argument constructor sets every field except time,
 * which stays 0 until setTime is called. getThumbUrl derives its result from both url and
 * fileName, so both must be set before it is called.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.model;

import android.text.TextUtils;

import cn.lorvarex.holidaymarket.activities.rlymessage.core.Accounts;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.ImConstants;

import com.hisun.phone.core.voice.model.im.InstanceMsg;

public class GroupChatMessage extends InstanceMsg {

    /** 文本类型 */
    public static final int TYPE_TEXT = 1;

    /** 图片类型 */
    public static final int TYPE_IMAGE = 2;

    /** 语音类型 */
    public static final int TYPE_VOICE = 3;

    /** 视频类型 */
    public static final int TYPE_VIDEO = 4;

    /** 正在发送 */
    public static final int STATE_SENDING = 0;

    /** 发送完成 */
    public static final int STATE_SENT = 1;

    /** 无状态 */
    public static final int STATE_NONE = 0;

    /** 成功 */
    public static final int STATE_SUCCESS = 1;

    /** 失败 */
    public static final int STATE_ERROR = 2;

    /** 已投递 */
    public static final int STATE_DELIVERED = 3;

    /**
     * Serialization version id. Java serialization rejects stored instances whose id differs, so
     * changing it breaks reading older serialized messages.
     */
    private static final long serialVersionUID = -6780590549815508314L;

    /** 文件名称 */
    private String fileName;

    /** 文件路径 */
    private String filePath;

    /** 消息类型 */
    private int type;

    /** 消息ID */
    private String msgId;

    /** 状态 */
    private int status;

    /** 进度值 */
    private int progress;

    /** 远程存储路径信息 */
    private String remotePath;

    /** 本地存储路径信息 */
    private String localPath;

    /** 时长 */
    private String duration;

    /** 扩展信息 */
    private String extra;

    /** 媒体ID */
    private String mediaId;

    /** 远程文件地址 */
    private String url;

    /** 预览信息 */
    private String preview;

    /** 时间戳 */
    private long time;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 将地址中的文件名替换为缩略图文件名 */
    public String getThumbUrl() {
        // String.replace swaps every occurrence of the name. For example, url "files/abc" with
        // fileName "abc" gives "files/abc_thumb", and "abc/abc" gives "abc_thumb/abc_thumb". If
        // url or fileName is null, it throws NullPointerException.
        return url.replace(getFileName(), getFileName() + "_thumb");
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPreview() {
        return preview;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    /**
     * Stores any int without checking. STATE_SENDING and STATE_NONE are both 0, and STATE_SENT and
     * STATE_SUCCESS are both 1, so a stored status cannot tell those pairs apart.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * All fields start at their defaults: null strings and 0 for type, status, progress and time.
     * Both factories start from this form.
     */
    public GroupChatMessage() {
        super();
    }

    /**
     * Parameters are assigned one-to-one in declaration order. Several String parameters sit next
     * to each other, such as remotePath and localPath, and mediaId, url and preview. A swapped
     * argument compiles without error, so the argument order has to match.
     */
    public GroupChatMessage(String fileName, String filePath, int type, String msgId, int status,
                            int progress, String remotePath, String localPath, String duration, String extra, String mediaId, String url, String preview) {
        super();
        this.fileName = fileName;
        this.filePath = filePath;
        this.type = type;
        this.msgId = msgId;
        this.status = status;
        this.progress = progress;
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.duration = duration;
        this.extra = extra;
        this.mediaId = mediaId;
        this.url = url;
        this.preview = preview;
    }

    /**
     * 创建上传消息
     *
     * @param type 消息类型
     * @param progress 进度
     * @param filePath 文件路径
     * @return 消息对象
     */
    public static GroupChatMessage createUpload(int type, int progress, String filePath) {
        // Only localPath, filePath, status, progress and type are set. fileName, msgId and url
        // stay null, so calling getThumbUrl on the result throws.
        GroupChatMessage msg = new GroupChatMessage();
        // localPath comes from Accounts.getLocalPath() at creation time, not from the filePath
        // argument.
        msg.setLocalPath(Accounts.getLocalPath());
        msg.setFilePath(filePath);
        msg.setStatus(STATE_SUCCESS);
        msg.setStatus(ImConstants.STATE_DELIVERED);
        msg.setProgress(progress);
        msg.setType(type);
        return msg;
    }

    /**
     * 创建文件下载消息，文件名称为空时返回null
     *
     * @param fileName 文件名称
     * @param type 文件类型
     * @param filePath 文件路径
     * @param msgId 消息ID
     * @return 消息对象
     */
    public static GroupChatMessage createDownload(String fileName, int type, String filePath, String msgId) {
        GroupChatMessage msg = new GroupChatMessage();
        // TextUtils.isEmpty treats both null and "" as empty, so either value makes the method
        // return null. Callers must check the result before using it.
        if (TextUtils.isEmpty(fileName)) {
            msg = null;
        } else {
            msg.setFileName(fileName);
            // As in createUpload, localPath comes from Accounts rather than from the arguments.
            msg.setLocalPath(Accounts.getLocalPath());
            msg.setFilePath(filePath);
            msg.setStatus(STATE_NONE);
            msg.setMsgId(msgId);
            msg.setProgress(GroupChatMessage.STATE_DELIVERED);
            msg.setType(type);
        }
        return msg;
    }
}
