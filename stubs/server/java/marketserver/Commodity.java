// Stand-in for the app's backend: one commodity (goods for sale or a want-to-buy post) kept by the
// replacement server's Store.
package marketserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the owner published (the request_param keys of /commodity/release and /commodity/edit),
 * plus the state others change: comments, collections (likes) and worth marks. type "1" is goods
 * for sale, any other type a want-to-buy post. status "1" is on offer, "2" sold.
 */
final class Commodity {
    static final String GOODS = "1";
    static final String ON_OFFER = "1";
    static final String SOLD = "2";

    /** The published fields kept as strings, with their value before anything is set. */
    private static final String[][] TEXT_FIELDS = {
        {"title", ""}, {"description", ""}, {"price", ""}, {"original_price", ""},
        {"video_url", ""}, {"audio_url", ""}, {"audio_duration", "0"}, {"new_level", "1"},
        {"category_main", ""}, {"category_sub", ""}, {"location", ""}, {"visibility", "1"},
        {"type", GOODS}, {"discount", "-1"}, {"recommended", "0"},
    };

    final String id;
    final String ownerId;
    final long publishedAt;
    final JSONObject fields = new JSONObject();
    final List<String> images = new ArrayList<>();
    final List<String> tags = new ArrayList<>();
    /** Where it was published, or null when the app sent no coordinates. */
    Double latitude;
    Double longitude;
    String status = ON_OFFER;

    /** Comments, oldest first. */
    final List<Comment> comments = new ArrayList<>();
    final Set<String> collectedBy = new LinkedHashSet<>();
    final Set<String> worthBy = new LinkedHashSet<>();
    /** For a want-to-buy post: how many matching goods were already announced to the owner. */
    int matchesAnnounced;

    /** One comment: replyUserId is "" for a plain comment. */
    record Comment(String id, String userId, String replyUserId, String content, String time) {
    }

    Commodity(String id, String ownerId, long publishedAt) throws JSONException {
        this.id = id;
        this.ownerId = ownerId;
        this.publishedAt = publishedAt;
        for (String[] field : TEXT_FIELDS) {
            fields.put(field[0], field[1]);
        }
    }

    /**
     * Takes over every published key the params hold (a key that is absent keeps its value);
     * image_list and tag_list replace the lists, latitude and longitude the place.
     */
    void fill(JSONObject params) throws JSONException {
        for (String[] field : TEXT_FIELDS) {
            if (params.has(field[0])) {
                fields.put(field[0], params.optString(field[0]));
            }
        }
        if (!field("audio_duration").matches("\\d+")) {
            fields.put("audio_duration", "0");
        }
        if (params.has("image_list")) {
            replace(images, params.optJSONArray("image_list"));
        }
        if (params.has("tag_list")) {
            replace(tags, params.optJSONArray("tag_list"));
        }
        if (params.has("latitude") || params.has("longitude")) {
            latitude = number(params.optString("latitude"));
            longitude = number(params.optString("longitude"));
            if (latitude == null || longitude == null) {
                latitude = null;
                longitude = null;
            }
        }
    }

    String field(String key) {
        return fields.optString(key);
    }

    boolean isGoods() {
        return GOODS.equals(field("type"));
    }

    boolean isOnOffer() {
        return ON_OFFER.equals(status);
    }

    /** The first picture, or "". */
    String cover() {
        return images.isEmpty() ? "" : images.get(0);
    }

    /**
     * The Commodity JSON object as the viewer sees it: relationship is the viewer's to the owner,
     * distance (km, one decimal) is from the given point, "" when either place is unknown.
     */
    JSONObject toJson(String relationship, Double fromLatitude, Double fromLongitude, String publishTime)
            throws JSONException {
        JSONObject o = new JSONObject(fields.toString());
        o.put("commodity_id", id);
        o.put("target_user_id", ownerId);
        o.put("publish_time", publishTime);
        o.put("image_list", new JSONArray(images));
        o.put("image_square_list", new JSONArray(images));
        o.put("tag_list", new JSONArray(tags));
        o.put("status", status);
        o.put("collected_count", collectedBy.size());
        o.put("worth_count", worthBy.size());
        o.put("comment_count", comments.size());
        o.put("message_count", 0);
        JSONObject place = new JSONObject();
        place.put("latitude", latitude == null ? "" : String.valueOf(latitude));
        place.put("longitude", longitude == null ? "" : String.valueOf(longitude));
        o.put("publish_location", place);
        Double km = distanceKm(fromLatitude, fromLongitude);
        o.put("distance", km == null ? "" : String.format(Locale.ROOT, "%.1f", km));
        o.put("relationship", relationship);
        return o;
    }

    /** Great-circle distance in km from the point, or null when either place is unknown. */
    Double distanceKm(Double fromLatitude, Double fromLongitude) {
        if (latitude == null || fromLatitude == null || fromLongitude == null) {
            return null;
        }
        double p1 = Math.toRadians(fromLatitude);
        double p2 = Math.toRadians(latitude);
        double dp = p2 - p1;
        double dl = Math.toRadians(longitude - fromLongitude);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Double number(String s) {
        try {
            return s == null || s.isBlank() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void replace(List<String> list, JSONArray values) {
        list.clear();
        if (values != null) {
            for (int i = 0; i < values.length(); i++) {
                String v = values.optString(i);
                if (!v.isBlank()) {
                    list.add(v);
                }
            }
        }
    }
}
