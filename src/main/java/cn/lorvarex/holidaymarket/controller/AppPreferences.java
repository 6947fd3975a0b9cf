/*
 * Singleton over two SharedPreferences files: the first-run flag in "first_pref" and every other
 * flag in "app_preferences". Each getter reads the file again and each setter commits at once, so
 * the next read anywhere in the app sees the new value. The cover and step flags only go from
 * false to true, while the new-subject and new-commodity flags are set on one path and cleared on
 * another.
 */
package cn.lorvarex.holidaymarket.controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own flags. The first-run flag shares the guide's "first_pref"/"isFirstIn" entry, so
 * the guide's button and the splash check read the same value.
 */
public class AppPreferences {

    /**
     * Shared with the guide screen, so changing this name or the key would make isFirstRun read a
     * different entry.
     */
    private static final String FIRST_PREF = "first_pref";
    private static final String KEY_FIRST_IN = "isFirstIn";
    private static final String APP_PREF = "app_preferences";
    private static final String KEY_CLIENT_ID = "push_client_id";
    private static final String KEY_LAST_SUBJECT_ID = "last_system_subject_id";
    private static final String KEY_NEW_SUBJECT = "new_system_subject";
    private static final String KEY_NEW_FRIEND_COMMODITY = "new_friend_commodity";
    private static final String KEY_OFFERED_VERSION = "offered_version";
    private static final String KEY_MINE_COVER_PLAYED = "mine_cover_played";
    private static final String KEY_HOME_COVER_PLAYED = "home_cover_played";
    private static final String KEY_FRIEND_COVER_PLAYED = "friend_cover_played";
    private static final String KEY_PUBLISH_STEP1_PLAYED = "publish_step1_played";
    private static final String KEY_PUBLISH_STEP2_PLAYED = "publish_step2_played";

    private static AppPreferences instance;

    /**
     * Holds the application context, so the singleton keeps no Activity alive.
     */
    private final Context context;

    private AppPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Created on the first call; later calls ignore their context argument.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Fetched on every call; the platform keeps one instance per file name.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
    }

    public boolean isFirstRun() {
        // Defaults to true, so an install with nothing stored counts as a first run.
        return context.getSharedPreferences(FIRST_PREF, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_IN, true);
    }

    public void markFirstRunDone() {
        // commit writes synchronously, so the flag is saved before the caller goes on.
        context.getSharedPreferences(FIRST_PREF, Context.MODE_PRIVATE).edit().putBoolean(KEY_FIRST_IN, false).commit();
    }

    /**
     * The push service's device token, "" until registration has answered.
     */
    public String getClientId() {
        return prefs().getString(KEY_CLIENT_ID, "");
    }

    public void markPushClientRegistered(String clientId) {
        prefs().edit().putString(KEY_CLIENT_ID, clientId).commit();
    }

    /**
     * Keeps the newest official subject id; a different id from the one kept before marks a new
     * subject.
     */
    public void saveLastSystemSubjectId(String subjectId) {
        // Read before it is overwritten. For example, with "a1" stored, saving "a2" sets the
        // new-subject flag, while saving "a1" again leaves the flag as it was.
        String last = prefs().getString(KEY_LAST_SUBJECT_ID, "");
        // The new id and the flag are written through one editor and saved in one commit.
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_LAST_SUBJECT_ID, subjectId);
        // Only ever set here; clearNewSystemSubject turns it off.
        if (!last.equals(subjectId)) {
            editor.putBoolean(KEY_NEW_SUBJECT, true);
        }
        editor.commit();
    }

    public void markNewFriendCommodity() {
        prefs().edit().putBoolean(KEY_NEW_FRIEND_COMMODITY, true).commit();
    }

    public void clearNewFriendCommodity() {
        prefs().edit().putBoolean(KEY_NEW_FRIEND_COMMODITY, false).commit();
    }

    public boolean isNewFriendCommodity() {
        // Defaults to false, so nothing counts as new until markNewFriendCommodity is called.
        return prefs().getBoolean(KEY_NEW_FRIEND_COMMODITY, false);
    }

    /**
     * Whether the mine screen's one-time cover has been shown and closed.
     */
    public boolean isMineCoverPlayed() {
        // Defaults to false, so a fresh install shows each cover once.
        return prefs().getBoolean(KEY_MINE_COVER_PLAYED, false);
    }

    public void markMineCoverPlayed() {
        prefs().edit().putBoolean(KEY_MINE_COVER_PLAYED, true).commit();
    }

    /**
     * The other one-time covers: home, friends, and the publish screen's first and second step.
     */
    public boolean isHomeCoverPlayed() {
        return prefs().getBoolean(KEY_HOME_COVER_PLAYED, false);
    }

    public void markHomeCoverPlayed() {
        prefs().edit().putBoolean(KEY_HOME_COVER_PLAYED, true).commit();
    }

    public boolean isFriendCoverPlayed() {
        return prefs().getBoolean(KEY_FRIEND_COVER_PLAYED, false);
    }

    public void markFriendCoverPlayed() {
        prefs().edit().putBoolean(KEY_FRIEND_COVER_PLAYED, true).commit();
    }

    public boolean isPublishStep1Played() {
        return prefs().getBoolean(KEY_PUBLISH_STEP1_PLAYED, false);
    }

    public void markPublishStep1Played() {
        prefs().edit().putBoolean(KEY_PUBLISH_STEP1_PLAYED, true).commit();
    }

    public void markPublishStep2Played() {
        prefs().edit().putBoolean(KEY_PUBLISH_STEP2_PLAYED, true).commit();
    }

    public boolean hasNewSystemSubject() {
        // Stays true from a subject-id change until clearNewSystemSubject.
        return prefs().getBoolean(KEY_NEW_SUBJECT, false);
    }

    public void clearNewSystemSubject() {
        prefs().edit().putBoolean(KEY_NEW_SUBJECT, false).commit();
    }

    /**
     * True, and the version kept, when this version was not offered before; so each optional
     * update is offered once.
     */
    public boolean saveVersionIfNewer(String version) {
        // Plain string equality, with no ordering. If "2.1" was offered before, "2.1" returns
        // false, while "2.2", or any other different string, returns true.
        if (version.equals(prefs().getString(KEY_OFFERED_VERSION, ""))) {
            return false;
        }
        // Stored before returning true, so a second call with the same version returns false.
        prefs().edit().putString(KEY_OFFERED_VERSION, version).commit();
        return true;
    }
}
