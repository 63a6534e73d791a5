/*
 * Holds one reported event exactly as given. The key and attribute map are stored without copying.
 * The cart item list starts empty and is filled through the list that getCartItems returns.
 */
package com.ralnoro.mkt.mobile.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An event as the app or the SDK reports it: its key and attributes (either may be null), and the
 * cart items it carries, an empty list when none.
 */
public class SASCollectorEvent {
    private final String eventKey;
    private final Map<String, String> attributes;
    /**
     * The field is final but the list is mutable. getCartItems hands out this same instance, so
     * callers add cart items to it directly; the class has no setter for them.
     */
    private final List<Map<String, String>> cartItems = new ArrayList<>();

    public SASCollectorEvent(String eventKey, Map<String, String> attributes) {
        this.eventKey = eventKey;
        this.attributes = attributes;
    }

    public String getEventKey() {
        return eventKey;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public List<Map<String, String>> getCartItems() {
        return cartItems;
    }
}
