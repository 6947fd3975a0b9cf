// Stand-in for the app's backend: the in-memory store of the replacement server.
package marketserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users (by id and phone), access tokens (one per user), the SMS outbox, subjects, the announced
 * app version, the category tree read from /categories.json, commodities, the friend graph,
 * uploaded files, reports and the searches that later pages continue. Every method is synchronized on the store; the server also holds
 * the lock for a whole call.
 */
final class Store {
    /** Numeric ids up to 20000 are "official" accounts in the app: ordinary users start above. */
    static final int FIRST_USER_ID = 20001;
    static final int FIRST_OFFICIAL_ID = 10001;
    static final int LAST_OFFICIAL_ID = 20000;

    private static final String DEFAULT_VERSION = "2.3";

    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, String> userIdByPhone = new HashMap<>();
    private final Map<String, String> userIdByToken = new HashMap<>();
    private final Map<String, String> tokenByUserId = new HashMap<>();
    /** The code each phone may log in with (the last one sent, until used). */
    private final Map<String, String> pendingCodes = new HashMap<>();
    /** Every SMS "sent": {phone, code}, oldest first. */
    private final List<String[]> smsOutbox = new ArrayList<>();
    private final List<JSONObject> subjects = new ArrayList<>();
    /** Feedback the users sent: user id, type, content, contact info. */
    private final List<String[]> feedback = new ArrayList<>();
    /** Commodities by id, oldest first. */
    private final Map<String, Commodity> commodities = new LinkedHashMap<>();
    /** Uploaded files by their server-side name. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    /** The first page's request of each search, by search number. */
    private final List<JSONObject> searches = new ArrayList<>();
    private int nextUserId = FIRST_USER_ID;
    private int nextOfficialId = FIRST_OFFICIAL_ID;
    private int nextCommodityId = 1;
    private int nextCommentId = 1;
    private int nextFileId = 1;
    private int nextSubjectId = 1;
    private String[] appVersion = {DEFAULT_VERSION, "0", ""};
    private String categoriesJson;

    synchronized void reset() {
        usersById.clear();
        userIdByPhone.clear();
        userIdByToken.clear();
        tokenByUserId.clear();
        pendingCodes.clear();
        smsOutbox.clear();
        subjects.clear();
        feedback.clear();
        commodities.clear();
        files.clear();
        reports.clear();
        searches.clear();
        nextUserId = FIRST_USER_ID;
        nextOfficialId = FIRST_OFFICIAL_ID;
        nextCommodityId = 1;
        nextCommentId = 1;
        nextFileId = 1;
        nextSubjectId = 1;
        appVersion = new String[] {DEFAULT_VERSION, "0", ""};
    }

    // ---- identification codes ----

    /** Makes a 6-digit code for the phone, puts it in the outbox and returns it. */
    synchronized String sendCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsOutbox.add(new String[] {phone, code});
        pendingCodes.put(phone, code);
        return code;
    }

    /** True (and the code is used up) when it is the last one sent to the phone. */
    synchronized boolean useCode(String phone, String code) {
        String pending = pendingCodes.get(phone);
        if (pending == null || !pending.equals(code)) {
            return false;
        }
        pendingCodes.remove(phone);
        return true;
    }

    synchronized String lastCode(String phone) {
        for (int i = smsOutbox.size() - 1; i >= 0; i--) {
            if (smsOutbox.get(i)[0].equals(phone)) {
                return smsOutbox.get(i)[1];
            }
        }
        return null;
    }

    // ---- users and tokens ----

    /** The phone's user, created on its first login. */
    synchronized User userForPhone(String phone) {
        String id = userIdByPhone.get(phone);
        if (id != null) {
            return usersById.get(id);
        }
        User user = new User(String.valueOf(nextUserId++), phone, hex(16), hex(16), hex(8));
        usersById.put(user.id, user);
        userIdByPhone.put(phone, user.id);
        return user;
    }

    /** A new official account (id up to 20000, no phone, so no login). */
    synchronized User officialUser(String nickName) {
        if (nextOfficialId > LAST_OFFICIAL_ID) {
            throw new IllegalStateException("no official ids left");
        }
        User user = new User(String.valueOf(nextOfficialId++), "", hex(16), hex(16), hex(8));
        user.nickName = nz(nickName);
        usersById.put(user.id, user);
        return user;
    }

    /** The user with this phone number or market id (user id), or null. */
    synchronized User userForNumber(String number) {
        String n = nz(number).trim();
        User byId = user(n);
        return byId != null ? byId : user(userIdByPhone.get(n));
    }

    /** The user_info object with the counts of the user's goods on offer, sold and wanted. */
    synchronized JSONObject profile(User user) throws JSONException {
        int sell = 0;
        int sold = 0;
        int want = 0;
        for (Commodity c : commodities.values()) {
            if (c.ownerId.equals(user.id)) {
                if (!c.isGoods()) {
                    want++;
                } else if (c.isOnOffer()) {
                    sell++;
                } else {
                    sold++;
                }
            }
        }
        JSONObject o = user.profile();
        o.put("sell_count", String.valueOf(sell));
        o.put("sold_count", String.valueOf(sold));
        o.put("want_count", String.valueOf(want));
        return o;
    }

    synchronized User user(String userId) {
        return userId == null ? null : usersById.get(userId);
    }

    synchronized String userIdForPhone(String phone) {
        return userIdByPhone.get(phone);
    }

    /** A new token for the user; the previous one stops working ("logged in elsewhere"). */
    synchronized String issueToken(User user) {
        revokeToken(user);
        String token = hex(16);
        userIdByToken.put(token, user.id);
        tokenByUserId.put(user.id, token);
        return token;
    }

    synchronized void revokeToken(User user) {
        String old = tokenByUserId.remove(user.id);
        if (old != null) {
            userIdByToken.remove(old);
        }
    }

    /** The token's user, or null for a blank, unknown or revoked token. */
    synchronized User userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return user(userIdByToken.get(token));
    }

    // ---- messages ----

    synchronized void queueMessage(String userId, JSONObject sysMessage) {
        User user = user(userId);
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        try {
            user.messages.add(new JSONObject(sysMessage.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The user's queued messages, oldest first; the queue is emptied. */
    synchronized void addFeedback(User user, String type, String content, String contact) {
        feedback.add(new String[] {user.id, type, content, contact});
    }

    synchronized List<JSONObject> takeMessages(User user) {
        List<JSONObject> out = new ArrayList<>(user.messages);
        user.messages.clear();
        return out;
    }

    // ---- friend graph ----

    static boolean isOfficial(String userId) {
        return userId != null && userId.matches("\\d{1,9}") && Integer.parseInt(userId) <= LAST_OFFICIAL_ID;
    }

    /**
     * The viewer's relationship to a user as the app's UserInfo.RELATION_* codes, checked in the
     * app's order: "-1" no user, "3" official, "4" self, "0" friend, "2" friend of a friend,
     * "1" anyone else (also every non-official user when nobody is logged in).
     */
    synchronized String relation(User viewer, String targetId) {
        if (targetId == null || targetId.isBlank()) {
            return "-1";
        }
        if (isOfficial(targetId)) {
            return "3";
        }
        if (viewer == null) {
            return "1";
        }
        if (viewer.id.equals(targetId)) {
            return "4";
        }
        if (viewer.friendIds.contains(targetId)) {
            return "0";
        }
        for (String friendId : viewer.friendIds) {
            User friend = user(friendId);
            if (friend != null && friend.friendIds.contains(targetId)) {
                return "2";
            }
        }
        return "1";
    }

    synchronized void befriend(User a, User b) {
        a.friendIds.add(b.id);
        b.friendIds.add(a.id);
        a.friendRequestsFrom.remove(b.id);
        b.friendRequestsFrom.remove(a.id);
    }

    synchronized void unfriend(User a, User b) {
        a.friendIds.remove(b.id);
        b.friendIds.remove(a.id);
        a.commentNames.remove(b.id);
        b.commentNames.remove(a.id);
    }

    /** The friends the two users share (for the viewer's "friend circle" of a profile). */
    synchronized List<User> mutualFriends(User viewer, User other) {
        List<User> out = new ArrayList<>();
        if (viewer != null && !viewer.id.equals(other.id)) {
            for (String id : viewer.friendIds) {
                if (other.friendIds.contains(id) && user(id) != null) {
                    out.add(user(id));
                }
            }
        }
        return out;
    }

    // ---- commodities ----

    /** Stores what the owner published and marks new goods for the owner's friends. */
    synchronized Commodity publish(User owner, JSONObject params) throws JSONException {
        Commodity c = new Commodity(String.valueOf(nextCommodityId++), owner.id, System.currentTimeMillis());
        c.fill(params);
        commodities.put(c.id, c);
        for (String friendId : owner.friendIds) {
            JSONObject notice = new JSONObject();
            notice.put("type", "friend_commodity");
            notice.put("sys_msg_user_id", owner.id);
            notice.put("sys_msg_nick_name", owner.nickName);
            notice.put("sys_msg_avatar", owner.avatar);
            queueMessage(friendId, notice);
        }
        return c;
    }

    /** The commodity, or null when there is none (or it was deleted). */
    synchronized Commodity commodity(String id) {
        return id == null ? null : commodities.get(id);
    }

    /** Every commodity, newest first. */
    synchronized List<Commodity> commodities() {
        List<Commodity> out = new ArrayList<>(commodities.values());
        Collections.reverse(out);
        return out;
    }

    synchronized void delete(Commodity c) {
        commodities.remove(c.id);
        for (User u : usersById.values()) {
            u.collectedIds.remove(c.id);
            u.worthIds.remove(c.id);
        }
    }

    synchronized String nextCommentId() {
        return String.valueOf(nextCommentId++);
    }

    // ---- uploaded files ----

    /** Keeps the bytes and returns the server-side name: a new number and the original name. */
    synchronized String storeFile(String originalName, byte[] data) {
        String safe = nz(originalName).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (nextFileId++) + "_" + (safe.isEmpty() ? "file" : safe);
        files.put(name, data.clone());
        return name;
    }

    /** The stored file's bytes, or null. */
    synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- reports ----

    synchronized void addReport(User user, JSONObject params) throws JSONException {
        JSONObject r = new JSONObject(params.toString());
        r.put("reporter_user_id", user.id);
        reports.add(r);
    }

    synchronized List<JSONObject> reports() throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : reports) {
            out.add(new JSONObject(r.toString()));
        }
        return out;
    }

    // ---- searches ----

    /** Keeps a search's request and returns its number. */
    synchronized int addSearch(JSONObject params) throws JSONException {
        searches.add(new JSONObject(params.toString()));
        return searches.size() - 1;
    }

    /** The request of the search with that number, or null. */
    synchronized JSONObject search(int number) {
        return number >= 0 && number < searches.size() ? searches.get(number) : null;
    }

    // ---- subjects ----

    synchronized String addSubject(String title, String subjectPicUrl, String contentUrl, String summary) {
        String id = String.valueOf(nextSubjectId++);
        try {
            JSONObject s = new JSONObject();
            s.put("id", id);
            s.put("title", nz(title));
            s.put("subject_pic_url", nz(subjectPicUrl));
            s.put("content_url", nz(contentUrl));
            s.put("summary", nz(summary));
            s.put("picture_square_url", nz(subjectPicUrl));
            s.put("sharable_flg", "1");
            subjects.add(s);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    synchronized JSONArray subjects() throws JSONException {
        return new JSONArray(new JSONArray(subjects).toString());
    }

    // ---- categories (plain data, /categories.json on the classpath) ----

    /** A fresh copy of the category tree. */
    synchronized JSONArray categories() throws JSONException {
        if (categoriesJson == null) {
            try (InputStream in = Store.class.getResourceAsStream("/categories.json")) {
                if (in == null) {
                    throw new IllegalStateException("/categories.json is not on the classpath");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                categoriesJson = out.toString(StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new JSONArray(categoriesJson);
    }

    // ---- app version in common_header ----

    synchronized void setAppVersion(String currentVersion, String updateFlag, String link) {
        appVersion = new String[] {nz(currentVersion), nz(updateFlag), nz(link)};
    }

    /** {current_version, update_flg, link_android}. */
    synchronized String[] appVersion() {
        return appVersion.clone();
    }

    // ---- helpers ----

    /** The app's time format, as in publish_time and server_datetime. */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
