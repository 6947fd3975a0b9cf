/*
 * Both click handlers follow the same order. They build and send a request through a new
 * transport, update the user's like or worth set in UserInfoStore, and then compute the count text
 * with nextCount. A failure while building or sending is printed and ignored. The local store and
 * the returned count still change when the request did not go out.
 */
package cn.lorvarex.holidaymarket.util;

import android.app.Activity;

import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.CommodityCollectRequest;
import cn.lorvarex.holidaymarket.response.WorthRequest;

/**
 * The like and worth toggles of a commodity: each tells the server, keeps the user's own list of
 * marked ids and gives the count to show next.
 */
public class LikeWorthActions {

    public static String handleLikeClick(Activity activity, boolean checked, String commodityId, String storedCount,
            String relationship, String shownCount) {
        try {
            CommodityCollectRequest request = new CommodityCollectRequest(activity.getApplicationContext());
            request.setCommodityId(commodityId);
            request.setCollected(checked);
            request.setRelationship(relationship);
            RequestManager.getInstance().createTransport(activity.getApplicationContext()).onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoStore store = UserInfoStore.getInstance(activity.getApplicationContext());
        // checked is the toggle's new state: true adds the id to the local set and false removes
        // it.
        if (checked) {
            store.addLike(commodityId);
        } else {
            store.removeLike(commodityId);
        }
        return nextCount(checked, storedCount, shownCount);
    }

    public static String handleWorthClick(Activity activity, boolean checked, String commodityId, String storedCount,
            String shownCount) {
        try {
            WorthRequest request = new WorthRequest(activity.getApplicationContext());
            request.setCommodityId(commodityId);
            request.setWorthOrNot(checked);
            RequestManager.getInstance().createTransport(activity.getApplicationContext()).onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoStore store = UserInfoStore.getInstance(activity.getApplicationContext());
        if (checked) {
            store.addWorth(commodityId);
        } else {
            store.removeWorth(commodityId);
        }
        return nextCount(checked, storedCount, shownCount);
    }

    /**
     * One more or one less than the count shown (the stored count when the shown text is no
     * number), never below 0.
     */
    private static String nextCount(boolean checked, String storedCount, String shownCount) {
        // StringUtils.isNumeric is true for an empty string, hence the length test. It also
        // rejects signs and decimal points. For example, shown "abc" with stored "7" and checked
        // false gives base "7", count 7 and the result "6".
        String base = TextFormatter.isNumeric(shownCount) && shownCount.length() > 0 ? shownCount : storedCount;
        // A non-numeric stored count becomes 0. A digit string too long for an int makes parseInt
        // throw NumberFormatException.
        int count = TextFormatter.isNumeric(base) && base.length() > 0 ? Integer.parseInt(base) : 0;
        // Unchecking at 0 stays at 0, so checked false with count 0 gives "0".
        return TextFormatter.formatLikeCount(checked ? count + 1 : Math.max(count - 1, 0));
    }
}
