/*
 * Serializable type with no fields; the fixed serialVersionUID keeps its serialized form stable
 * between builds.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.model;

import java.io.Serializable;

/**
 * One entry of a group's operation history (GroupHistoryResponse).
 */
public class GroupHistoryItem implements Serializable {
    private static final long serialVersionUID = 1L;
}
