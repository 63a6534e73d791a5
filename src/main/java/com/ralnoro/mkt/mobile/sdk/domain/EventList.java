package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.ArrayList;

/**
 * The body of an events post: the events of one session, sent as one JSON array.
 */
public class EventList extends ArrayList<MobileEvent> {
}
