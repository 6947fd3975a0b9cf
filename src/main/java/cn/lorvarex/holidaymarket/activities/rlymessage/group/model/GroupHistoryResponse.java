/*
 * SDK Response subclass that carries a list of GroupHistoryItem entries. The list starts empty
 * rather than null.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.model;

import com.hisun.phone.core.voice.model.Response;

import java.util.ArrayList;

/**
 * 获取聊天操作历史回应对象
 */
public class GroupHistoryResponse extends Response {

    private static final long serialVersionUID = -4170604618701147049L;

    /**
     * Public and mutable, so callers add to it or replace it directly. After construction it is
     * non-null until reassigned.
     */
    public ArrayList<GroupHistoryItem> messages = new ArrayList<GroupHistoryItem>();
}
