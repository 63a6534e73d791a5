/*
 * Mutable session state with paired getters and setters. Unset times are 0 and unset strings are
 * null. clear() returns every per-session field to those values, so the next event finds no
 * current session, while deviceIdSeed and firstSession survive.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The state of the current visit: the session the tag server gave (its id), the current load
 * (page view) and session start, and the times that decide when a new session begins. The seed
 * comes from the device ID and outlives clear().
 */
public class SessionData {
    private int deviceIdSeed;
    /**
     * clear() does not touch firstSession, so it changes only through setFirstSession. Clearing a
     * session does not make the next one a first session again.
     */
    private boolean firstSession;
    private String currentSessionId;
    private String currentLoadId;
    private long currentCSI;
    /**
     * lastEvent and lastNewSession read 0 after clear(). The current time minus 0 is the whole
     * current time, which is larger than any gap measured against them.
     */
    private long lastEvent;
    private long lastNewSession;
    /**
     * lastDeviceId and lastLoadUri start null and return to null on clear(), so any comparison
     * with them has to allow null.
     */
    private String lastDeviceId;
    private String lastLoadUri;

    /**
     * Forgets the session, so the next event starts a new one; the first-session flag and the
     * seed stay.
     */
    public void clear() {
        // A null currentSessionId is what marks that no session is open.
        currentSessionId = null;
        currentLoadId = null;
        currentCSI = 0;
        lastEvent = 0;
        lastNewSession = 0;
        lastDeviceId = null;
        lastLoadUri = null;
    }

    public int getDeviceIdSeed() {
        return deviceIdSeed;
    }

    public void setDeviceIdSeed(int deviceIdSeed) {
        this.deviceIdSeed = deviceIdSeed;
    }

    public boolean isFirstSession() {
        return firstSession;
    }

    public void setFirstSession(boolean firstSession) {
        this.firstSession = firstSession;
    }

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public void setCurrentSessionId(String currentSessionId) {
        this.currentSessionId = currentSessionId;
    }

    public String getCurrentLoadId() {
        return currentLoadId;
    }

    public void setCurrentLoadId(String currentLoadId) {
        this.currentLoadId = currentLoadId;
    }

    public long getCurrentCSI() {
        return currentCSI;
    }

    public void setCurrentCSI(long currentCSI) {
        this.currentCSI = currentCSI;
    }

    public long getLastEvent() {
        return lastEvent;
    }

    public void setLastEvent(long lastEvent) {
        this.lastEvent = lastEvent;
    }

    public long getLastNewSession() {
        return lastNewSession;
    }

    public void setLastNewSession(long lastNewSession) {
        this.lastNewSession = lastNewSession;
    }

    public String getLastDeviceId() {
        return lastDeviceId;
    }

    public void setLastDeviceId(String lastDeviceId) {
        this.lastDeviceId = lastDeviceId;
    }

    public String getLastLoadUri() {
        return lastLoadUri;
    }

    public void setLastLoadUri(String lastLoadUri) {
        this.lastLoadUri = lastLoadUri;
    }
}
