/*
 * Supplies the grouping rule for the contact list in FriendCache2. The key depends on nothing but
 * the contact's name.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import cn.lorvarex.holidaymarket.model.PhoneContact;
import cn.lorvarex.holidaymarket.util.TextFormatter;

class FriendKeyMapper implements KeyExtractor<String, PhoneContact> {

    final FriendCache2 owner;

    FriendKeyMapper(FriendCache2 owner) {
        this.owner = owner;
    }

    // 以联系人姓名生成分组键
    @Override
    public String extractKey(PhoneContact from) {
        return TextFormatter.toGroupKey(from.getName());
    }

}
