/*
 * Lazily created singleton holding the system-message unread count; it starts at 0 and nothing
 * here changes it, so the getter returns 0.
 */
package com.library.uikit.helper;

/**
 * 系统消息（系统管家）未读数量：云信的替身没有系统消息，为 0
 */
public class SystemMessageUnreadManager {

    private static SystemMessageUnreadManager mInstance;

    private int mSysMsgUnreadCount = 0;

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SystemMessageUnreadManager getInstance() {
        if (mInstance == null) {
            mInstance = new SystemMessageUnreadManager();
        }
        return mInstance;
    }

    public int getSysMsgUnreadCount() {
        return mSysMsgUnreadCount;
    }
}
