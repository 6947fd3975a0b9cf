// Stand-in for the app's backend: the market's lists of commodities (friends', same city, nearby,
// official, brand-new, recommended, search results, matches) and one category, of the
// replacement server.
package marketserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every list is newest first and paged by Views.page (next_commodity_index = position of the next
 * page, "-1" after the last), except the nearby list, which is nearest first (see lbs).
 */
final class MarketApi {
    private MarketApi() {
    }

    static void register(MarketServer server) {
        server.auth("/commodity/homepage_refresh", MarketApi::friendsGoods);
        server.auth("/commodity/homepage_load", MarketApi::friendsGoods);
        server.open("/commodity/homepage_local_refresh", MarketApi::localGoods);
        server.open("/commodity/homepage_local_load", MarketApi::localGoods);
        server.open("/commodity/homepage_LBS_search", MarketApi::lbsSummary);
        server.open("/commodity/LBS_search", MarketApi::lbs);
        server.open("/commodity/LBS_load", MarketApi::lbs);
        server.open("/commodity/official_release_refresh", MarketApi::officialGoods);
        server.open("/commodity/official_release_load", MarketApi::officialGoods);
        server.open("/commodity/new_commodity_refresh", MarketApi::newGoods);
        server.open("/commodity/new_commodity_load", MarketApi::newGoods);
        server.open("/commodity/recommended_commodity_refresh", MarketApi::recommendedGoods);
        server.open("/commodity/recommended_commodity_load", MarketApi::recommendedGoods);
        server.open("/commodity/recommended_commodities", MarketApi::matchesOf);
        server.open("/commodity/search_refresh", MarketApi::search);
        server.open("/commodity/search_load", MarketApi::search);
        server.open("/commodity/category_get", MarketApi::category);
        server.open("/test/near", MarketApi::nearbyPeople);
    }

    /** Goods and want-to-buy posts of the user's friends: slide_data_list (refresh), browse_data_list. */
    static JSONObject friendsGoods(Call call) throws JSONException {
        User viewer = call.user;
        JSONObject out = browse(call, CommodityApi.select(call.store, c -> viewer.friendIds.contains(c.ownerId)));
        if (!call.path.endsWith("_load")) {
            out.put("slide_data_list", Views.slides(call.store));
        }
        return out;
    }

    /** city (blank = every city): commodities whose location names it; slide (refresh), browse_data_list. */
    static JSONObject localGoods(Call call) throws JSONException {
        String city = call.param("city").trim().replaceAll("市$", "");
        JSONObject out = browse(call, CommodityApi.select(call.store, c -> c.field("location").contains(city)));
        if (!call.path.endsWith("_load")) {
            out.put("slide", Views.slides(call.store));
        }
        return out;
    }

    /** Goods of the official accounts (numeric user id up to 20000). */
    static JSONObject officialGoods(Call call) throws JSONException {
        return browse(call, CommodityApi.select(call.store, c -> Store.isOfficial(c.ownerId)));
    }

    /** Brand-new goods on offer (new_level "0"). */
    static JSONObject newGoods(Call call) throws JSONException {
        return browse(call, CommodityApi.select(call.store,
                c -> c.isGoods() && c.isOnOffer() && "0".equals(c.field("new_level"))));
    }

    /** Commodities marked recommended ("1"; set only through MarketServer.publish). */
    static JSONObject recommendedGoods(Call call) throws JSONException {
        return browse(call, CommodityApi.select(call.store, c -> "1".equals(c.field("recommended"))));
    }

    /**
     * commodity_id, is_simple: the goods that match it (see matches); commodity_list, the first 3
     * (the detail screens' similar-goods slots) when simple, else a page with next_commodity_index.
     */
    static JSONObject matchesOf(Call call) throws ApiError, JSONException {
        Commodity c = call.store.commodity(call.param("commodity_id"));
        if (c == null) {
            throw ApiError.business("宝贝不存在或已删除");
        }
        List<Commodity> all = matches(call.store, c);
        JSONObject out = new JSONObject();
        if ("1".equals(call.param("is_simple"))) {
            out.put("commodity_list", Views.commodities(call.store, call.user, all.subList(0, Math.min(3, all.size()))));
        } else {
            Views.Page<Commodity> page = Views.page(all, call.param("next_commodity_index"));
            out.put("commodity_list", Views.commodities(call.store, call.user, page.items()));
            out.put("next_commodity_index", page.next());
        }
        return out;
    }

    /**
     * search_refresh: keyword (in the title or description), category_main, category_sub (each
     * only when not blank), range ("1": only the user's friends' commodities): browse_data_list.
     * The search is kept, and next_commodity_index is "search:position"; search_load continues the
     * search it names (whatever else the load sends) from that position.
     */
    static JSONObject search(Call call) throws JSONException {
        JSONObject query = call.params;
        String index = "";
        int number;
        if (call.path.endsWith("_load")) {
            String[] at = call.param("next_commodity_index").split(":", 2);
            number = (int) parseLong(at[0], -1);
            JSONObject kept = call.store.search(number);
            query = kept == null ? new JSONObject() : kept;
            index = kept == null || at.length < 2 ? "-1" : at[1];
        } else {
            number = call.store.addSearch(query);
        }
        String keyword = query.optString("keyword").trim().toLowerCase();
        String main = query.optString("category_main");
        String sub = query.optString("category_sub");
        boolean friendsOnly = "1".equals(query.optString("range"));
        User viewer = call.user;
        JSONObject out = browse(call, CommodityApi.select(call.store, c ->
                (c.field("title") + "\n" + c.field("description")).toLowerCase().contains(keyword)
                && (main.isBlank() || main.equals(c.field("category_main")))
                && (sub.isBlank() || sub.equals(c.field("category_sub")))
                && (!friendsOnly || viewer != null && viewer.friendIds.contains(c.ownerId))), index);
        String next = out.getString("next_commodity_index");
        return out.put("next_commodity_index", "-1".equals(next) ? "-1" : number + ":" + next);
    }

    /**
     * latitude, longitude: user_avatar_list [{user_avatar}] of the (up to 5) nearest sellers,
     * commodity_count of all commodities with a place.
     */
    static JSONObject lbsSummary(Call call) throws ApiError, JSONException {
        Double lat = coordinate(call, "latitude");
        Double lng = coordinate(call, "longitude");
        List<Commodity> near = nearestFirst(call.store, lat, lng, Long.MAX_VALUE);
        Set<String> owners = new LinkedHashSet<>();
        for (Commodity c : near) {
            owners.add(c.ownerId);
        }
        JSONArray avatars = new JSONArray();
        for (String id : owners) {
            if (avatars.length() < 5) {
                avatars.put(new JSONObject().put("user_avatar", call.store.user(id).avatar));
            }
        }
        JSONObject out = new JSONObject();
        out.put("user_avatar_list", avatars);
        out.put("commodity_count", String.valueOf(near.size()));
        return out;
    }

    /**
     * latitude, longitude: commodities with a place, nearest first (distance in km). The first
     * call fixes refresh_timestamp (ms; later ones are left out until a new search); a page ends
     * at farthest_distance (km, exact) and recent_farthest_distance (the last commodity's id,
     * which orders equal distances); the load call sends the three back. last_flg and
     * recent_last_flg: "-1" on the last page, else "0".
     */
    static JSONObject lbs(Call call) throws ApiError, JSONException {
        Double lat = coordinate(call, "latitude");
        Double lng = coordinate(call, "longitude");
        boolean load = call.path.endsWith("_load");
        long stamp = load ? parseLong(call.param("refresh_timestamp"), System.currentTimeMillis())
                : System.currentTimeMillis();
        double after = load ? parseDouble(call.param("farthest_distance")) : -1;
        long afterId = load ? parseLong(call.param("recent_farthest_distance"), 0) : 0;
        List<Commodity> rest = new ArrayList<>();
        for (Commodity c : nearestFirst(call.store, lat, lng, stamp)) {
            double d = c.distanceKm(lat, lng);
            if (d > after || d == after && Long.parseLong(c.id) > afterId) {
                rest.add(c);
            }
        }
        List<Commodity> page = rest.subList(0, Math.min(Views.PAGE_SIZE, rest.size()));
        JSONArray list = new JSONArray();
        for (Commodity c : page) {
            list.put(Views.userCommodity(call.store, call.user, c, lat, lng));
        }
        Commodity last = page.isEmpty() ? null : page.get(page.size() - 1);
        String lastFlag = rest.size() > page.size() ? "0" : "-1";
        JSONObject out = new JSONObject();
        out.put("browse_info_list", list);
        out.put("farthest_distance", last == null ? String.valueOf(after) : String.valueOf(last.distanceKm(lat, lng)));
        out.put("recent_farthest_distance", last == null ? String.valueOf(afterId) : last.id);
        out.put("last_flg", lastFlag);
        out.put("recent_last_flg", lastFlag);
        out.put("refresh_timestamp", String.valueOf(stamp));
        return out;
    }

    /** category_id (a main or a sub category): category_list with that main category (only that sub). */
    static JSONObject category(Call call) throws ApiError, JSONException {
        String id = call.param("category_id");
        JSONArray all = call.store.categories();
        for (int i = 0; i < all.length(); i++) {
            JSONObject main = all.getJSONObject(i);
            JSONArray subs = main.optJSONArray("sub_category_list");
            JSONArray matched = new JSONArray();
            for (int j = 0; subs != null && j < subs.length(); j++) {
                if (id.equals(subs.getJSONObject(j).optString("sub_category_id"))) {
                    matched.put(subs.getJSONObject(j));
                }
            }
            if (matched.length() > 0) {
                main.put("sub_category_list", matched);
            }
            if (matched.length() > 0 || id.equals(main.optString("main_category_id"))) {
                return new JSONObject().put("category_list", new JSONArray().put(main));
            }
        }
        throw ApiError.business("分类不存在");
    }

    /** user_id, latitude, longitude: user_list of the sellers nearby, nearest first. */
    static JSONObject nearbyPeople(Call call) throws ApiError, JSONException {
        Double lat = coordinate(call, "latitude");
        Double lng = coordinate(call, "longitude");
        Set<String> owners = new LinkedHashSet<>();
        for (Commodity c : nearestFirst(call.store, lat, lng, Long.MAX_VALUE)) {
            if (!c.ownerId.equals(call.param("user_id"))) {
                owners.add(c.ownerId);
            }
        }
        List<User> users = new ArrayList<>();
        for (String id : owners) {
            users.add(call.store.user(id));
        }
        return new JSONObject().put("user_list", Views.userInfos(call.store, call.user, users));
    }

    /**
     * The goods on offer that match a commodity, newest first: for a want-to-buy post others'
     * goods in its sub category (its main category when it has no sub), for goods the other goods
     * in the same sub category.
     */
    static List<Commodity> matches(Store store, Commodity wanted) {
        String sub = wanted.field("category_sub");
        String main = wanted.field("category_main");
        return CommodityApi.select(store, c -> c.isGoods() && c.isOnOffer() && !c.id.equals(wanted.id)
                && (wanted.isGoods() || !c.ownerId.equals(wanted.ownerId))
                && (!sub.isBlank() ? sub.equals(c.field("category_sub"))
                        : !main.isBlank() && main.equals(c.field("category_main"))));
    }

    // ---- helpers ----

    /** browse_data_list (UserCommodityInfo) and next_commodity_index of the page next_commodity_index names. */
    private static JSONObject browse(Call call, List<Commodity> list) throws JSONException {
        return browse(call, list, call.param("next_commodity_index"));
    }

    /** The same for the page that index names. */
    private static JSONObject browse(Call call, List<Commodity> list, String index) throws JSONException {
        Views.Page<Commodity> page = Views.page(list, index);
        JSONObject out = new JSONObject();
        out.put("browse_data_list", Views.userCommodities(call.store, call.user, page.items()));
        out.put("next_commodity_index", page.next());
        return out;
    }

    /** Commodities with a place published up to the time (ms), nearest first, equal distances by id. */
    private static List<Commodity> nearestFirst(Store store, double lat, double lng, long until) {
        List<Commodity> list = CommodityApi.select(store, c -> c.latitude != null && c.publishedAt <= until);
        list.sort(Comparator.comparingDouble((Commodity c) -> c.distanceKm(lat, lng))
                .thenComparingLong(c -> Long.parseLong(c.id)));
        return list;
    }

    private static Double coordinate(Call call, String key) throws ApiError {
        Double value = Commodity.number(call.param(key));
        if (value == null) {
            throw ApiError.business("无法获取您的位置");
        }
        return value;
    }

    private static long parseLong(String s, long otherwise) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double parseDouble(String s) {
        Double d = Commodity.number(s);
        return d == null ? -1 : d;
    }
}
