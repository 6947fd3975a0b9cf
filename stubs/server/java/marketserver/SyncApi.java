// Stand-in for the app's backend: the endpoints DataSyncManager calls at startup (messages,
// collected and worth ids, categories, recommendation update, subjects) of the replacement server.
package marketserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SyncApi {
    private SyncApi() {
    }

    static void register(MarketServer server) {
        server.auth("/system/message_get", SyncApi::messages);
        server.auth("/commodity/collection_id_get", SyncApi::collectionIds);
        server.auth("/commodity/worth_get_all", SyncApi::worthIds);
        server.open("/commodity/category_get_all", SyncApi::categories);
        server.auth("/commodity/is_recommended_updated", SyncApi::recommendedUpdate);
        server.open("/commodity/subject_get", SyncApi::subjects);
    }

    /** message_list: the SysMessages queued for the user, handed out once. */
    static JSONObject messages(Call call) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("message_list", new JSONArray(call.store.takeMessages(call.user)));
        return out;
    }

    static JSONObject collectionIds(Call call) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("collection_id_list", new JSONArray(call.user.collectedIds));
        return out;
    }

    static JSONObject worthIds(Call call) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("worth_id_list", new JSONArray(call.user.worthIds));
        return out;
    }

    /** category_list: MainCategory objects, each with its sub_category_list. */
    static JSONObject categories(Call call) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("category_list", call.store.categories());
        return out;
    }

    /**
     * recommended_count (unused): matched_id_list holds the user's want-to-buy posts that have
     * matching goods (MarketApi.matches) not announced before; each match is announced once.
     * wallpaper is the user's.
     */
    static JSONObject recommendedUpdate(Call call) throws JSONException {
        JSONArray matched = new JSONArray();
        for (Commodity c : CommodityApi.select(call.store, c -> c.ownerId.equals(call.user.id) && !c.isGoods())) {
            int count = MarketApi.matches(call.store, c).size();
            if (count > c.matchesAnnounced) {
                matched.put(c.id);
            }
            c.matchesAnnounced = count;
        }
        JSONObject out = new JSONObject();
        out.put("matched_id_list", matched);
        out.put("wallpaper", call.user.wallpaper);
        return out;
    }

    static JSONObject subjects(Call call) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("subject_list", call.store.subjects());
        return out;
    }
}
