// Stand-in for the app's backend: the in-memory store of the replacement server.
package marketserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users (by id and phone), access tokens (one per user), the SMS outbox, subjects, the announced
 * app version, and the category tree read from /categories.json. Every method is synchronized on
 * the store; the server also holds the lock for a whole call.
 */
final class Store {
    /** Numeric ids up to 20000 are "official" accounts in the app: ordinary users start above. */
    static final int FIRST_USER_ID = 20001;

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
    private int nextUserId = FIRST_USER_ID;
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
        nextUserId = FIRST_USER_ID;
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

    synchronized User user(String userId) {
        return userId == null ? null : usersById.get(userId);
    }

    synchronized String userIdForPhone(String phone) {
        return userIdByPhone.get(phone);
    }

    synchronized String clientIdFor(String userId) {
        User user = user(userId);
        return user == null || user.clientId.isEmpty() ? null : user.clientId;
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
