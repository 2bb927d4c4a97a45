// Stand-in for the NetEase IM UI kit: NimUIKitImpl (online state; nobody is ever online).
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

public class NimUIKitImpl {

    /**
     * Observers registered here are kept but never notified, unlike the kit, which calls them when
     * watched accounts change state.
     */
    private static final OnlineStateChangeObservable sOnlineStateChangeObservable = new OnlineStateChangeObservable();

    private static final OnlineStateContentProvider sOnlineStateContentProvider = new OnlineStateContentProvider() {
        @Override
        public String getSimpleDisplay(String account) {
            return "离线";
        }
    };

    public static boolean enableOnlineState() {
        return true;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return sOnlineStateChangeObservable;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return sOnlineStateContentProvider;
    }
}
