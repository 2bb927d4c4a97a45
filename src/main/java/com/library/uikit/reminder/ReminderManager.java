/*
 * Lazily created, synchronized singleton storing the latest session unread total; each
 * updateSessionUnreadNum call overwrites it.
 */
package com.library.uikit.reminder;

/**
 * 会话未读数的提醒：记录最近一次的未读总数
 */
public class ReminderManager {

    private static ReminderManager mInstance;

    private int mSessionUnreadNum;

    public static synchronized ReminderManager getInstance() {
        if (mInstance == null) {
            mInstance = new ReminderManager();
        }
        return mInstance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        mSessionUnreadNum = unreadNum;
    }
}
