/*
 * SDK Response subclass that carries a list of GroupMember entries. The list starts empty rather
 * than null.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.model;

import com.hisun.phone.core.voice.model.Response;

import java.util.ArrayList;

/**
 * 群成员回应对象
 */
public class GroupMemberResponse extends Response {

    private static final long serialVersionUID = -1154987697316036493L;

    /**
     * Public and mutable, so callers add to it or replace it directly.
     */
    public ArrayList<GroupMember> members = new ArrayList<GroupMember>();
}
