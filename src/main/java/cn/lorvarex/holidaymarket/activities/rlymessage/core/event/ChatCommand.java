/*
 * Mutable message object: an int code plus a string-keyed bag of arbitrary parameters, filled by
 * the sender and read by whoever handles the command.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.core.event;

import java.util.HashMap;
import java.util.Map;

/**
 * A command for the chat screens, posted on EventBus or handed to a screen directly. Codes: 2 user
 * data loaded (the splash starts the data sync), 4 clear the conversation.
 */
public class ChatCommand {

    /**
     * Stays 0 when the no-argument constructor is used and setCommand is never called.
     */
    private int command;

    private final Map<String, Object> params = new HashMap<String, Object>();

    public ChatCommand() {
    }

    public ChatCommand(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void putParam(String key, Object value) {
        // A second put with the same key replaces the earlier value; HashMap allows null keys and
        // values.
        params.put(key, value);
    }

    /**
     * @return null when the key was never put
     */
    public Object getParam(String key) {
        return params.get(key);
    }
}
