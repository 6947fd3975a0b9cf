/*
 * Serializable type with no fields; the explicit serialVersionUID stops the JVM from deriving one
 * from the class shape.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.model;

import java.io.Serializable;

/**
 * One member of a group (GroupMemberResponse).
 */
public class GroupMember implements Serializable {
    private static final long serialVersionUID = 1L;
}
