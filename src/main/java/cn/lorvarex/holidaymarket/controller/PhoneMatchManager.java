/*
 * Singleton that matches the phone's contacts against app users. Creating it registers it on
 * EventBus and starts LoadContactsTask, which reads every contact number off the main thread and
 * then sends the numbers in a PhoneMatchRequest from the main thread. Each MatchingResultResponse
 * replaces the match list by joining the results to the loaded contacts on phone number,
 * recomputes hasMatches against FriendManager's selected friends, and messages the latest handler.
 * Contacts must have loaded before any reply can match.
 */
package cn.lorvarex.holidaymarket.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import cn.lorvarex.holidaymarket.model.PhoneContact;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.MatchingResultResponse;
import cn.lorvarex.holidaymarket.response.PhoneMatchRequest;
import cn.lorvarex.holidaymarket.util.Logger;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The new-friend recommendations: the phone's contacts that the server matched to users. The first
 * getInstance reads the contacts off the main thread and uploads their numbers for matching; every
 * match reply (this one's or the contact screen's) is kept. hasMatches tells whether a matched
 * user is not a friend yet, and the handler last given gets a message when that is worked out.
 */
public class PhoneMatchManager {

    private static PhoneMatchManager instance;

    /** A matched user is not a friend yet (the red dot of "新朋友"). */
    public boolean hasMatches;

    private final Context context;
    /**
     * Only the last non-null handler passed to getInstance is kept and messaged.
     */
    private Handler handler;
    /** The phone's contacts, one per number. */
    private List<PhoneContact> contacts = new ArrayList<PhoneContact>();
    /** The matched contacts: user id, contact name, number and avatar. */
    private List<PhoneContact> matches = new ArrayList<PhoneContact>();

    private PhoneMatchManager(Context context) {
        this.context = context;
        // Registration makes onEvent receive every MatchingResultResponse posted, including
        // replies to other screens' requests.
        EventBus.getDefault().register(this);
        // Started from the constructor, so the first getInstance call also starts the contact read
        // and upload.
        new LoadContactsTask(this).execute();
    }

    /**
     * The recommendations, made (and the contacts matched) on the first call. A non-null handler
     * is told of later results.
     */
    public static PhoneMatchManager getInstance(Context context, Handler handler) {
        if (instance == null) {
            // Uses the application context because the singleton outlives any screen.
            instance = new PhoneMatchManager(context.getApplicationContext());
        }
        // A null handler keeps whichever handler was set before.
        if (handler != null) {
            instance.handler = handler;
        }
        return instance;
    }

    /**
     * The matched contacts that are none of the given friends, as users to add.
     */
    public List<PhoneContact> getFriendsExcludingMatched(List<UserInfo> selected) {
        // Compares every match with every friend by id. For example, matches u1 and u2 with friend
        // u2 return only u1.
        List<PhoneContact> out = new ArrayList<PhoneContact>();
        for (PhoneContact match : matches) {
            boolean friend = false;
            for (UserInfo user : selected) {
                if (match.getContactId().equals(user.getUserId())) {
                    friend = true;
                    break;
                }
            }
            if (!friend) {
                out.add(match);
            }
        }
        return out;
    }

    public void onEvent(MatchingResultResponse response) {
        List<PhoneContact> found = new ArrayList<PhoneContact>();
        // For each result the first contact with the same number wins because of the break; a
        // number stored under two contacts takes the first contact's name.
        for (PhoneContact result : response.getMatchingResults()) {
            for (PhoneContact contact : contacts) {
                if (result.getPhoneNum().equals(contact.getPhoneNum())) {
                    // Built from both sides: the id and avatar come from the server result, the
                    // name and number from the phone.
                    PhoneContact match = new PhoneContact(result.getContactId(), contact.getName(),
                            contact.getPhoneNum(), result.getAvatar());
                    match.setStatus(PhoneContact.FriendStatus.FegisterFriend);
                    found.add(match);
                    break;
                }
            }
        }
        // Replaced whole, not merged, so each reply is taken as the full match set.
        matches = found;
        // True when at least one match is not among FriendManager's selected friends.
        hasMatches = !getFriendsExcludingMatched(FriendManager.getInstance(context).getSelectedFriends()).isEmpty();
        if (handler != null) {
            // An empty message with what 0: the handler only learns that results changed and must
            // read hasMatches or the lists itself.
            handler.sendEmptyMessage(0);
        }
    }

    /** Uploads the numbers of the contacts read. */
    private void onContactsLoaded(List<PhoneContact> loaded) {
        // Runs on the main thread from onPostExecute. The list is kept even when empty, so later
        // replies are matched against it.
        contacts = loaded;
        // With no contacts, no request is sent.
        if (contacts.isEmpty()) {
            return;
        }
        List<String> numbers = new ArrayList<String>();
        for (PhoneContact contact : contacts) {
            numbers.add(contact.getPhoneNum());
        }
        try {
            // Any failure while building or sending the request is printed and dropped; the
            // contacts stay loaded, but no reply comes for this attempt.
            ResponseListener transport = RequestManager.getInstance().createTransport(context);
            PhoneMatchRequest request = new PhoneMatchRequest(context);
            request.setPhoneNumbers(numbers);
            transport.onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Every number of every contact in ContactsContract; none when there is no contacts store. */
    private static List<PhoneContact> readContacts(Context context) {
        List<PhoneContact> out = new ArrayList<PhoneContact>();
        ContentResolver resolver = context.getContentResolver();
        // A null projection fetches every column.
        Cursor people = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // A null cursor gives an empty list, so no upload follows.
        if (people == null) {
            return out;
        }
        while (people.moveToNext()) {
            String id = people.getString(people.getColumnIndex(ContactsContract.Contacts._ID));
            String name = people.getString(people.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // One query per contact, selecting its numbers by CONTACT_ID.
            Cursor phones = resolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=?", new String[] {id}, null);
            while (phones != null && phones.moveToNext()) {
                // One PhoneContact per number, with empty id and avatar until a match fills them;
                // a contact with two numbers yields two entries. Phone.DATA1 is the number column.
                out.add(new PhoneContact("", name, phones.getString(phones.getColumnIndex(Phone.DATA1)), ""));
            }
            if (phones != null) {
                // Each contact's phone cursor is closed inside the loop, so at most one is open at
                // a time.
                phones.close();
            }
        }
        people.close();
        Logger.log("PhoneMatchManager contacts:" + out.size());
        return out;
    }

    private static class LoadContactsTask extends AsyncTask<Void, Void, List<PhoneContact>> {
        private final PhoneMatchManager manager;

        LoadContactsTask(PhoneMatchManager manager) {
            this.manager = manager;
        }

        @Override
        protected List<PhoneContact> doInBackground(Void... params) {
            // Runs on a background thread, keeping the contact queries off the main thread.
            return readContacts(manager.context);
        }

        @Override
        protected void onPostExecute(List<PhoneContact> loaded) {
            // onPostExecute runs on the main thread, so contacts is always written there.
            manager.onContactsLoaded(loaded);
        }
    }
}
