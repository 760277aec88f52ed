/** Stand-in for the maker's library com.wayong.utils (not served): app-wide broadcast of replies and fixes. */
package com.wayong.utils.control;

import java.util.Observable;

public class NotifyCenter extends Observable {
    private static final NotifyCenter INSTANCE = new NotifyCenter();
    private final Object lock = new Object();

    public static NotifyCenter getInstance() {
        return INSTANCE;
    }

    /** Delivers data to every observer on the caller's thread (one sender at a time, so none is lost). */
    public void sendNotify(Object data) {
        synchronized (lock) {
            setChanged();
            notifyObservers(data);
        }
    }
}
