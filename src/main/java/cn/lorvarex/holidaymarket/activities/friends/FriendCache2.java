/*
 * Holds a GroupedList of phone contacts keyed by the group key that FriendKeyMapper derives from
 * each contact's name.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import cn.lorvarex.holidaymarket.model.PhoneContact;

public class FriendCache2 {

    private GroupedList<String, PhoneContact> cache;

    public FriendCache2() {
       // The key mapper is given a reference back to this holder.
       cache = new GroupedList<>(new FriendKeyMapper(this));
    }

    public GroupedList<String, PhoneContact> getCache() {
        return cache;
    }

}
