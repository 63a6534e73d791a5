/*
 * Mutable event record that callers fill through setters before it is sent. appId and loadId have
 * setters but no getters. sessionIndicator starts as NONE, so an event that never sets it leaves
 * the session choice to the session rules.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.Date;
import java.util.Map;

/**
 * One event as the tag server takes it: its type and attributes, when it happened, and the device,
 * application, session, load and session start (csi) it belongs to.
 */
public class MobileEvent {

    /**
     * How the event relates to the session: NONE lets the session rules decide, FORCE_NEW_SESSION
     * starts a new one, and NO_NEW_SESSION keeps background events (geofences, pushes) out of it.
     */
    public enum SessionIndicator {NONE, NO_NEW_SESSION, FORCE_NEW_SESSION}

    private String eventType;
    private Map<String, String> eventAttributes;
    /**
     * The Date is stored as given, so changing the passed Date later also changes this event's
     * time.
     */
    private Date eventDateTime;
    private String deviceId;
    private String appId;
    private String sessionId;
    private String loadId;
    /**
     * Session start as a long. It stays 0 until setcsi is called, the same value a cleared
     * SessionData holds.
     */
    private long csi;
    private SessionIndicator sessionIndicator = SessionIndicator.NONE;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Map<String, String> getEventAttributes() {
        return eventAttributes;
    }

    public void setEventAttributes(Map<String, String> eventAttributes) {
        this.eventAttributes = eventAttributes;
    }

    /**
     * @return the attribute of that name, or null when the event has none.
     */
    public String getEventDetail(String name) {
        // Example: attributes {price=9} gives "9" for price and null for color. An event with no
        // attribute map gives null for every name.
        return eventAttributes == null ? null : eventAttributes.get(name);
    }

    public Date getEventDateTime() {
        return eventDateTime;
    }

    public void setEventDateTime(Date eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    /**
     * The accessor names keep the lowercase csi spelling of the field.
     */
    public long getcsi() {
        return csi;
    }

    public void setcsi(long csi) {
        this.csi = csi;
    }

    public SessionIndicator getSessionIndicator() {
        return sessionIndicator;
    }

    public void setSessionIndicator(SessionIndicator sessionIndicator) {
        this.sessionIndicator = sessionIndicator;
    }
}
