package cn.lorvarex.holidaymarket.activities.friends;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.FriendRequestValidateRequest;
import cn.lorvarex.holidaymarket.response.HttpRequestSpec;
import cn.lorvarex.holidaymarket.response.GenericResponseA;

import marketserver.MarketServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;

/**
 * Users, friendships and the phone's contacts of the friends tests, made through the app's login
 * and requests and the host's contacts store.
 */
final class FriendsFixtures {

    private FriendsFixtures() {
    }

    /** Logs the phone's user in through the login screen; the user's id and access token. */
    static String[] logIn(String phone) {
        AppTestSupport.login(phone);
        return new String[] {MarketServer.userIdForPhone(phone),
                UserInfoStore.getInstance(RuntimeEnvironment.getApplication()).getAccessToken()};
    }

    /** Sends a request as the logged-in user through the app's transport. */
    static void send(HttpRequestSpec request) throws Exception {
        RequestManager.getInstance().createTransport(RuntimeEnvironment.getApplication()).onResponse(request);
    }

    /** Takes the replies to friend requests. */
    public static class Replies {
        volatile int asked;

        public void onEvent(GenericResponseA reply) {
            asked++;
        }
    }

    /** The logged-in user asks the user for friendship through the app's request. */
    static void ask(String userId) throws Exception {
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        FriendRequestValidateRequest ask = new FriendRequestValidateRequest(RuntimeEnvironment.getApplication());
        ask.setTargetUserId(userId);
        ask.setPostscript("");
        send(ask);
        waitFor(() -> replies.asked == 1);
        EventBus.getDefault().unregister(replies);
    }

    /**
     * The asked user (id and token, logged in earlier) accepts the asker on their own phone: the
     * request the message screen sends.
     */
    static void accept(String[] user, String askerId) throws Exception {
        post(user[1], "/friend/add_request_dispose", new JSONObject().put("target_user_id", askerId).put("result", "1"));
    }

    /** A request of the user with that token from another device. */
    static void post(String token, String path, JSONObject params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.market.example" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(new JSONObject().put("access_token", token).put("request_param", params)
                .toString().getBytes(StandardCharsets.UTF_8));
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!"00000".equals(new JSONObject(reply).getString("error_code"))) {
            throw new AssertionError(reply);
        }
    }

    /**
     * The phone's user and the friend's become friends (the friend logged in first, then the
     * phone's user, who stays logged in). The friend's id and token.
     */
    static String[] befriend(String phone, String friendPhone) throws Exception {
        String[] friend = logIn(friendPhone);
        String[] self = logIn(phone);
        ask(friend[0]);
        accept(friend, self[0]);
        return friend;
    }

    /** Publishes as the user: type "1" goods, "2" want-to-buy, with one picture. */
    static String publish(String userId, String type, String description) throws Exception {
        return MarketServer.publish(userId, new JSONObject().put("type", type).put("description", description)
                .put("price", "100").put("category_main", "1").put("category_sub", "11")
                .put("image_list", new org.json.JSONArray().put("a.jpg")));
    }

    /** The phone's contacts store (the host's ContactsContract): name and number rows. */
    public static class Contacts extends ContentProvider {
        static final List<String[]> PEOPLE = new ArrayList<>();

        /** Puts the contacts (name, number, name, number, ...) in the phone. */
        static void put(String... nameAndNumber) {
            PEOPLE.clear();
            for (int i = 0; i < nameAndNumber.length; i += 2) {
                PEOPLE.add(new String[] {String.valueOf(i / 2 + 1), nameAndNumber[i], nameAndNumber[i + 1]});
            }
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME});
                for (String[] p : PEOPLE) {
                    people.addRow(new Object[] {p[0], p[1]});
                }
                return people;
            }
            MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DATA1});
            for (String[] p : PEOPLE) {
                if (p[0].equals(args[0])) {
                    phones.addRow(new Object[] {p[2]});
                }
            }
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
