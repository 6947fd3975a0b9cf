// Stand-in for the app's backend: the endpoints of one commodity (publish, edit, tags, delete or
// sold, detail, comments, collect and worth) and of one user's goods (own lists, collected goods,
// another user's homepage and want-to-buy posts) of the replacement server.
package marketserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommodityApi {
    private CommodityApi() {
    }

    static void register(MarketServer server) {
        server.auth("/commodity/release", CommodityApi::release);
        server.auth("/commodity/edit", CommodityApi::edit);
        server.auth("/commodity/tag_edit", CommodityApi::tagEdit);
        server.auth("/commodity/delete", CommodityApi::delete);
        server.open("/commodity/detail", CommodityApi::detail);
        server.open("/commodity/comment_load", CommodityApi::commentLoad);
        server.auth("/commodity/comment_add", CommodityApi::commentAdd);
        server.auth("/commodity/comment_delete", CommodityApi::commentDelete);
        server.auth("/commodity/collection", CommodityApi::collect);
        server.auth("/commodity/worth", CommodityApi::worth);
        server.auth("/commodity/collection_refresh", CommodityApi::collectedRefresh);
        server.auth("/commodity/collection_load", CommodityApi::collectedLoad);
        server.auth("/commodity/my_commodities_refresh", CommodityApi::mine);
        server.auth("/commodity/my_commodities_load", CommodityApi::mine);
        server.open("/commodity/others_homepage_refresh", CommodityApi::othersHomepage);
        server.open("/commodity/others_homepage_load", CommodityApi::othersHomepage);
        server.open("/commodity/others_want_refresh", CommodityApi::othersWant);
        server.open("/commodity/others_want_load", CommodityApi::othersWant);
    }

    /**
     * The release params (type "1" goods, else want-to-buy; recommended and discount are the
     * server's own and not taken): stores it; commodity_id.
     */
    static JSONObject release(Call call) throws ApiError, JSONException {
        if (call.param("description").isBlank()) {
            throw ApiError.business("请填写描述");
        }
        JSONObject published = new JSONObject(call.params.toString());
        published.remove("recommended");
        published.remove("discount");
        Commodity c = call.store.publish(call.user, published);
        JSONObject out = new JSONObject();
        out.put("commodity_id", c.id);
        return out;
    }

    /** commodity_id and the release params but type: the owner's changes. */
    static JSONObject edit(Call call) throws ApiError, JSONException {
        Commodity c = own(call);
        JSONObject changes = new JSONObject(call.params.toString());
        changes.remove("type");
        changes.remove("recommended");
        changes.remove("discount");
        c.fill(changes);
        return null;
    }

    /** commodity_id, tag_list: replaces the tags. */
    static JSONObject tagEdit(Call call) throws ApiError, JSONException {
        Commodity c = own(call);
        JSONObject tags = new JSONObject();
        JSONArray list = call.params.optJSONArray("tag_list");
        tags.put("tag_list", list == null ? new JSONArray() : list);
        c.fill(tags);
        return null;
    }

    /** commodity_id, delete_or_sold: "0" deletes it, "1" marks it sold. */
    static JSONObject delete(Call call) throws ApiError {
        Commodity c = own(call);
        if ("0".equals(call.param("delete_or_sold"))) {
            call.store.delete(c);
        } else {
            c.status = Commodity.SOLD;
        }
        return null;
    }

    /** commodity_id: target_user_info, commodity_info and the first page of comments, newest first. */
    static JSONObject detail(Call call) throws ApiError, JSONException {
        Commodity c = existing(call);
        JSONObject out = comments(call, c, "");
        out.put("target_user_info", Views.friendRelation(call.store, call.user, call.store.user(c.ownerId)));
        out.put("commodity_info", Views.commodity(call.store, call.user, c));
        return out;
    }

    /** commodity_id, next_comment_index: comment_list, next_comment_index. */
    static JSONObject commentLoad(Call call) throws ApiError, JSONException {
        return comments(call, existing(call), call.param("next_comment_index"));
    }

    /**
     * commodity_id, reply_user_id ("" for none), comment_content: comment_result. The owner and
     * the user replied to get a system_comment notice.
     */
    static JSONObject commentAdd(Call call) throws ApiError, JSONException {
        Commodity c = existing(call);
        String content = call.param("comment_content");
        if (content.isBlank()) {
            throw ApiError.business("评论不能为空");
        }
        Commodity.Comment comment = new Commodity.Comment(call.store.nextCommentId(), call.user.id,
                call.param("reply_user_id"), content, Store.time(System.currentTimeMillis()));
        c.comments.add(comment);
        notice(call, c, comment, c.ownerId);
        if (!comment.replyUserId().equals(c.ownerId)) {
            notice(call, c, comment, comment.replyUserId());
        }
        JSONObject out = new JSONObject();
        out.put("comment_result", Views.comment(call.store, comment));
        return out;
    }

    /** commodity_id, comment_id: the commenter or the commodity's owner removes it. */
    static JSONObject commentDelete(Call call) throws ApiError {
        Commodity c = existing(call);
        for (Commodity.Comment comment : c.comments) {
            if (comment.id().equals(call.param("comment_id"))) {
                if (!comment.userId().equals(call.user.id) && !c.ownerId.equals(call.user.id)) {
                    throw ApiError.business("不能删除别人的评论");
                }
                c.comments.remove(comment);
                return null;
            }
        }
        throw ApiError.business("评论不存在");
    }

    /** commodity_id, collect_or_not "1"/"0": the user's like, counted in collected_count. */
    static JSONObject collect(Call call) throws ApiError {
        Commodity c = existing(call);
        if ("1".equals(call.param("collect_or_not"))) {
            c.collectedBy.add(call.user.id);
            call.user.collectedIds.add(c.id);
        } else {
            c.collectedBy.remove(call.user.id);
            call.user.collectedIds.remove(c.id);
        }
        return null;
    }

    /** commodity_id, worth_or_not "1"/"0": the user's worth mark, counted in worth_count. */
    static JSONObject worth(Call call) throws ApiError {
        Commodity c = existing(call);
        if ("1".equals(call.param("worth_or_not"))) {
            c.worthBy.add(call.user.id);
            call.user.worthIds.add(c.id);
        } else {
            c.worthBy.remove(call.user.id);
            call.user.worthIds.remove(c.id);
        }
        return null;
    }

    /** The user's collected goods, last collected first: slide_data_list (none), browse_data_list. */
    static JSONObject collectedRefresh(Call call) throws JSONException {
        JSONObject out = collected(call, "");
        out.put("slide_data_list", new JSONArray());
        return out;
    }

    /** next_commodity_index: holiday_slide_data {holiday_user_id, image_list of the page}, browse_data_list. */
    static JSONObject collectedLoad(Call call) throws JSONException {
        JSONObject out = collected(call, call.param("next_commodity_index"));
        JSONArray images = new JSONArray();
        JSONArray items = out.getJSONArray("browse_data_list");
        for (int i = 0; i < items.length(); i++) {
            JSONArray list = items.getJSONObject(i).getJSONObject("commodity_info").getJSONArray("image_list");
            if (list.length() > 0) {
                images.put(list.getString(0));
            }
        }
        JSONObject slide = new JSONObject();
        slide.put("holiday_user_id", call.user.id);
        slide.put("image_list", images);
        out.put("holiday_slide_data", slide);
        return out;
    }

    /**
     * status "0" own goods on offer, "1" own goods sold, "2" own want-to-buy posts, newest first;
     * next_commodity_index: commodity_info_list, next_commodity_index.
     */
    static JSONObject mine(Call call) throws JSONException {
        String status = call.param("status");
        String owner = call.user.id;
        Predicate<Commodity> kind;
        if ("2".equals(status)) {
            kind = c -> !c.isGoods();
        } else if ("1".equals(status)) {
            kind = c -> c.isGoods() && !c.isOnOffer();
        } else {
            kind = c -> c.isGoods() && c.isOnOffer();
        }
        List<Commodity> list = select(call.store, c -> c.ownerId.equals(owner) && kind.test(c));
        Views.Page<Commodity> page = Views.page(list, call.param("next_commodity_index"));
        JSONObject out = new JSONObject();
        out.put("commodity_info_list", Views.commodities(call.store, call.user, page.items()));
        out.put("next_commodity_index", page.next());
        return out;
    }

    /**
     * target_user_id and next_on_offer_commodity_index / next_sold_out_commodity_index (blank on
     * refresh): browse_data {target_user_info (refresh only), commodity_info_list} with the goods
     * on offer first, the sold ones after them; both next indexes.
     */
    static JSONObject othersHomepage(Call call) throws ApiError, JSONException {
        User target = target(call);
        List<Commodity> onOffer = select(call.store, c -> c.ownerId.equals(target.id) && c.isGoods() && c.isOnOffer());
        List<Commodity> sold = select(call.store, c -> c.ownerId.equals(target.id) && c.isGoods() && !c.isOnOffer());
        Views.Page<Commodity> first = Views.page(onOffer, call.param("next_on_offer_commodity_index"));
        int room = "-1".equals(first.next()) ? Views.PAGE_SIZE - first.items().size() : 0;
        Views.Page<Commodity> second = Views.page(sold, call.param("next_sold_out_commodity_index"), room);
        List<Commodity> items = new ArrayList<>(first.items());
        items.addAll(second.items());
        JSONObject out = new JSONObject();
        out.put("browse_data", browseData(call, target, items));
        out.put("next_on_offer_commodity_index", first.next());
        out.put("next_sold_out_commodity_index", second.next());
        return out;
    }

    /**
     * target_user_id, next_want_commodity_index: browse_data {target_user_info (refresh only),
     * commodity_info_list} of the user's want-to-buy posts, newest first; next_want_commodity_index.
     */
    static JSONObject othersWant(Call call) throws ApiError, JSONException {
        User target = target(call);
        List<Commodity> wants = select(call.store, c -> c.ownerId.equals(target.id) && !c.isGoods());
        Views.Page<Commodity> page = Views.page(wants, call.param("next_want_commodity_index"));
        JSONObject out = new JSONObject();
        out.put("browse_data", browseData(call, target, page.items()));
        out.put("next_want_commodity_index", page.next());
        return out;
    }

    // ---- helpers ----

    /** Every stored commodity that passes, newest first. */
    static List<Commodity> select(Store store, Predicate<Commodity> test) {
        List<Commodity> out = new ArrayList<>();
        for (Commodity c : store.commodities()) {
            if (test.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    private static Commodity existing(Call call) throws ApiError {
        Commodity c = call.store.commodity(call.param("commodity_id"));
        if (c == null) {
            throw ApiError.business("宝贝不存在或已删除");
        }
        return c;
    }

    private static Commodity own(Call call) throws ApiError {
        Commodity c = existing(call);
        if (!c.ownerId.equals(call.user.id)) {
            throw ApiError.business("只能修改自己发布的宝贝");
        }
        return c;
    }

    private static User target(Call call) throws ApiError {
        User target = call.store.user(call.param("target_user_id"));
        if (target == null) {
            throw ApiError.business("用户不存在");
        }
        return target;
    }

    private static JSONObject browseData(Call call, User target, List<Commodity> items) throws JSONException {
        JSONObject data = new JSONObject();
        if (!call.path.endsWith("_load")) {
            data.put("target_user_info", Views.friendRelation(call.store, call.user, target));
        }
        data.put("commodity_info_list", Views.commodities(call.store, call.user, items));
        return data;
    }

    /** A page of the user's collected goods, last collected first: browse_data_list, next_commodity_index. */
    private static JSONObject collected(Call call, String index) throws JSONException {
        List<Commodity> list = new ArrayList<>();
        for (String id : call.user.collectedIds) {
            Commodity c = call.store.commodity(id);
            if (c != null) {
                list.add(0, c);
            }
        }
        Views.Page<Commodity> page = Views.page(list, index);
        JSONObject out = new JSONObject();
        out.put("browse_data_list", Views.userCommodities(call.store, call.user, page.items()));
        out.put("next_commodity_index", page.next());
        return out;
    }

    private static JSONObject comments(Call call, Commodity c, String index) throws JSONException {
        List<Commodity.Comment> newestFirst = new ArrayList<>(c.comments);
        Collections.reverse(newestFirst);
        Views.Page<Commodity.Comment> page = Views.page(newestFirst, index);
        JSONArray list = new JSONArray();
        for (Commodity.Comment comment : page.items()) {
            list.put(Views.comment(call.store, comment));
        }
        JSONObject out = new JSONObject();
        out.put("comment_list", list);
        out.put("next_comment_index", page.next());
        return out;
    }

    /** Queues a system_comment SysMessage about the comment for the user (not for the commenter). */
    private static void notice(Call call, Commodity c, Commodity.Comment comment, String userId) throws JSONException {
        User to = call.store.user(userId);
        if (to == null || to.id.equals(call.user.id)) {
            return;
        }
        JSONObject body = new JSONObject();
        body.put("commodity_id", c.id);
        body.put("commodity_title", c.field("title").isBlank() ? c.field("description") : c.field("title"));
        body.put("commodity_pic", c.cover());
        body.put("comment_user_nickname", call.user.nickName);
        body.put("comment_user_avatar", call.user.avatar);
        body.put("comment_content", comment.content());
        body.put("relationship", call.store.relation(to, c.ownerId));
        body.put("type", c.field("type"));
        JSONObject message = new JSONObject();
        message.put("type", "system_comment");
        message.put("comment", body);
        message.put("sys_msg_user_id", call.user.id);
        message.put("sys_msg_nick_name", call.user.nickName);
        message.put("sys_msg_avatar", call.user.avatar);
        call.store.queueMessage(to.id, message);
    }
}
