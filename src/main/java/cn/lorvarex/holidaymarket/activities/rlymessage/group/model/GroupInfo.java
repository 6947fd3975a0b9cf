/*
 * Plain holder for one group member's display data: name, avatar, phone, remark, nickname and
 * role. It has getters, setters and two constructors, and no validation.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.model;

public class GroupInfo {

    /**
     * role is a plain int. setRole and the six-argument constructor store any value, including
     * ones other than TYPE_OWNER (1) and TYPE_MEMBER (2).
     */
    public static final int TYPE_OWNER = 1;

    public static final int TYPE_MEMBER = 2;

    /** 名称 */
    private String name;

    /** 头像地址 */
    private String avatar;

    /** 号码 */
    private String phone;

    /** 备注信息 */
    private String remark;

    /** 用户昵称 */
    private String nickname;

    /** 成员在群组里面的角色 */
    private int role;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * name, avatar, phone, remark and nickname are adjacent String parameters. A call must keep
     * this order, because a swap compiles without error.
     */
    public GroupInfo(String name, String avatar, String phone, String remark, String nickname, int role) {
        super();
        this.name = name;
        this.avatar = avatar;
        this.phone = phone;
        this.remark = remark;
        this.nickname = nickname;
        this.role = role;
    }

    /**
     * Fields start null and role starts at 0. That matches neither TYPE_OWNER nor TYPE_MEMBER
     * until setRole is called.
     */
    public GroupInfo() {
        super();
    }
}
