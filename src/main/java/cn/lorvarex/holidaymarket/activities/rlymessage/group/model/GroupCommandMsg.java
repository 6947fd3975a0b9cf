/*
 * Group operation message model that extends the SDK's InstanceMsg with group id, member count,
 * name, owner role, avatar, notice, state and a content string. It adds kind, state and error-code
 * constants. Beyond that it has only getters, setters and two constructors, with no validation or
 * logic.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.model;

import com.hisun.phone.core.voice.model.im.InstanceMsg;

public class GroupCommandMsg extends InstanceMsg {

    /**
     * KIND_1 to KIND_4 are plain ints numbered 1 to 4. No field or method in this class refers to
     * them.
     */
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;

    /**
     * STATE_NONE and STATE_OK are the values the state field can be compared against. setState
     * does not enforce them.
     */
    public static final int STATE_NONE = 0;

    public static final int STATE_OK = 1;

    /**
     * ERROR_GROUP_401 to ERROR_GROUP_408 each hold the number in their own name, from 401 to 408.
     */
    public static final int ERROR_GROUP_401 = 401;

    public static final int ERROR_GROUP_402 = 402;

    public static final int ERROR_GROUP_403 = 403;

    public static final int ERROR_GROUP_404 = 404;

    public static final int ERROR_GROUP_405 = 405;

    public static final int ERROR_GROUP_406 = 406;

    public static final int ERROR_GROUP_407 = 407;

    public static final int ERROR_GROUP_408 = 408;

    /**
     * Serialization version id. Changing it stops previously serialized instances from being read
     * back.
     */
    private static final long serialVersionUID = -4092674621364796466L;

    /** 群ID */
    private String groupId;

    /** 群组人数 */
    private int memberCount;

    /** 群组名称 */
    private String name;

    /** 群主角色 */
    private int ownerRole;

    /** 头像 */
    private String avatarUrl;

    /** 公告 */
    private String notice;

    /** 群状态 */
    private int state;

    /** 操作指令 */
    private String content;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerRole() {
        return ownerRole;
    }

    public void setOwnerRole(int ownerRole) {
        this.ownerRole = ownerRole;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getState() {
        return state;
    }

    /**
     * Stores any int as given. Values other than STATE_NONE (0) and STATE_OK (1) are accepted.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Assigns all eight fields in declaration order. avatarUrl and notice are adjacent String
     * parameters, so swapping them compiles without error.
     */
    public GroupCommandMsg(String groupId, int memberCount, String name, int ownerRole,
                           String avatarUrl, String notice, int state, String content) {
        super();
        this.groupId = groupId;
        this.memberCount = memberCount;
        this.name = name;
        this.ownerRole = ownerRole;
        this.avatarUrl = avatarUrl;
        this.notice = notice;
        this.state = state;
        this.content = content;
    }

    /**
     * Leaves strings null and ints 0, so state starts equal to STATE_NONE and memberCount at 0.
     */
    public GroupCommandMsg() {
        super();
    }
}
