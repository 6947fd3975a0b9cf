package cn.lorvarex.holidaymarket.activities.rlymessage.ui.base;

/**
 * Listener that a chat screen can leave on ImManager (setListener/getListener).
 */
public interface ChatListener {
}
