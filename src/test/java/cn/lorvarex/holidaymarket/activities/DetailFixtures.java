/*
 * Helpers shared by the detail tests. Users are logged in through the app's own login, and their
 * ids are read back from MarketServer. Goods are published and inspected through the server's
 * control calls. App requests go through the app's transport, and each helper blocks until that
 * transport's AsyncTask has finished. Detail screens open with the extras the lists pass and are
 * returned only once their loading row is gone. logIn has to come before send or open, because
 * both of those act as whoever is logged in at that moment.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.ChatReportActivity;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.HttpRequestSpec;

import marketserver.MarketServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static cn.lorvarex.holidaymarket.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Users, goods and the detail screens of the detail tests, made through the app's login and
 * requests and the stand-in server's control calls.
 */
final class DetailFixtures {

    /**
     * The two fixed phones of the test users; each one maps to a single server user id through
     * userIdForPhone.
     */
    static final String SELLER = "13800000071";
    static final String BUYER = "13800000072";

    private DetailFixtures() {
    }

    /** Logs the phone's user in through the login screen; the user's id. */
    static String logIn(String phone) {
        AppTestSupport.login(phone);
        return MarketServer.userIdForPhone(phone);
    }

    /**
     * Publishes as the user: type "1" goods, "2" want-to-buy, priced 100 (was 200) in category 11,
     * with two pictures unless the pairs (key, value, ...) say otherwise.
     */
    static String publish(String userId, String type, String description, Object... pairs) throws JSONException {
        // The defaults go in first so that the pairs can overwrite them, because JSONObject.put
        // replaces an existing key.
        JSONObject goods = new JSONObject().put("type", type).put("description", description).put("price", "100")
                .put("original_price", "200").put("category_main", "1").put("category_sub", "11")
                .put("image_list", new JSONArray().put("a.jpg").put("b.jpg"));
        // Pairs are read two at a time as key and value. For example, ("price", "80") sets the
        // price to 80 and leaves original_price at 200. An odd count ends with an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            goods.put((String) pairs[i], pairs[i + 1]);
        }
        return MarketServer.publish(userId, goods);
    }

    /** A number field of the commodity as the server holds it. */
    static int count(String commodityId, String key) {
        // optInt returns 0 when the commodity lacks the key or holds something that is not a
        // number.
        return MarketServer.commodity(commodityId).optInt(key);
    }

    /** Sends a request as the logged-in user through the app's transport, and waits for its answer. */
    static void send(HttpRequestSpec request) throws Exception {
        // A new transport is made for every request. The wait below casts it to AsyncTask, so this
        // works only while the transport is an AsyncTask.
        ResponseListener transport = RequestManager.getInstance().createTransport(RuntimeEnvironment.getApplication());
        transport.onResponse(request);
        // Blocks until the task reports FINISHED, so the server has already acted by the time the
        // caller asserts.
        waitFor(() -> ((AsyncTask<?, ?, ?>) transport).getStatus() == AsyncTask.Status.FINISHED);
    }

    /** Opens the detail screen as the lists do, and waits until the detail and similar goods are in. */
    static <T extends BaseActivity> T open(Class<T> screen, String commodityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("INTENT_KEY_COMMODITY_ID", commodityId).putExtra("INTENT_KEY_RELATIONSHIP", "1");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The loading row turns GONE once the detail and the similar goods have arrived. Callers
        // can therefore read every field straight after open returns.
        waitFor(() -> activity.findViewById(R.id.rl_market_latest_loading).getVisibility() == View.GONE);
        return activity;
    }

    /** Presses the button of the latest alert dialog; its listener runs from the main looper. */
    static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Running the main looper with no extra delay lets the listener's queued work take effect
        // before press returns.
        AppTestSupport.idleFor(0);
    }

    /** The report screen the detail opened sends the report with its first reason. */
    static void submitReport(BaseActivity detail) {
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatReportActivity.class.getName(), next.getComponent().getClassName());
        // The count is taken before the click, so the wait checks for exactly one new report
        // whatever was already stored.
        int before = MarketServer.reports().size();
        Robolectric.buildActivity(ChatReportActivity.class, next).setup().get()
                .findViewById(R.id.btn_chat_report).performClick();
        waitFor(() -> MarketServer.reports().size() == before + 1);
    }

    static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(BaseActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Taps (or long-presses) the comment at the index: the comment list's rows come after the
     * pull-to-refresh loading row and the commodity header, as the screens count them.
     */
    static void tapComment(ListView list, int index, boolean longPress) {
        // The rows before the comments are the loading row at 0 and the header at 1. Comment index
        // 0 is therefore list position 2.
        int position = 2 + index;
        if (longPress) {
            // The long-press listener is called directly with a null view, and the position
            // doubles as the id, the same way performItemClick is fed below.
            list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        } else {
            list.performItemClick(null, position, position);
        }
    }
}
