// Stand-in for the NetEase IM UI kit: OnlineStateChangeObservable (keeps the registered observers).
package com.netease.nim.uikit.api.model.main;

import java.util.ArrayList;
import java.util.List;

public class OnlineStateChangeObservable {

    private final List<OnlineStateChangeObserver> observers = new ArrayList<>();

    /**
     * Observers are kept but never notified here, unlike the kit, which reports online-state
     * changes to them.
     */
    public synchronized void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
