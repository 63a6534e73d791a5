/*
 * Turns a batch of collector events into MobileEvent records and hands them all to the offline
 * event manager in a single push. The constructor fixes the timestamp and session indicator.
 * createEvent copies each event's key and attributes and flattens its cart items into extra
 * attributes, and run converts the whole list before pushing it. Device and application IDs are
 * read from the collector singleton when run executes.
 */
package com.ralnoro.mkt.mobile.sdk.tasks;

import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.SASCollectorEvent;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent.SessionIndicator;
import com.ralnoro.mkt.mobile.sdk.offline.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Invoked from the SASCollector API calls to track events. Creates a MobileEvent object
 * for each event, then queues the events for processing by the
 * OfflineEventManager.
 */
public class QueueEventTask extends BaseSASCollectorTask {
  
  private final String TAG = QueueEventTask.class.getSimpleName();
  /**
   * Set at construction, not when run executes, so every event in the batch shares the time the
   * task was created.
   */
  private Date date = null;
  private List<SASCollectorEvent> events = null;
  private SessionIndicator sessionIndicator = SessionIndicator.NONE;
  
  private static final long SLEEP = 500;
  private static final long TIMEOUT = 10000;

  public QueueEventTask(List<SASCollectorEvent> events, SessionIndicator sessionIndicator) {
    this.date = new Date();
    this.events = events;
    this.sessionIndicator = sessionIndicator;
  }
  
  
  public List<SASCollectorEvent> getEvents() {
    return events;
  }
  
  public SessionIndicator getSessionIndicator() {
    return sessionIndicator;
  }

  protected MobileEvent createEvent(SASCollectorEvent event) {
    MobileEvent e = new MobileEvent( );
    e.setEventType(event.getEventKey());

    Map<String, String> attrs = event.getAttributes();
    if (attrs == null) {
      attrs = new HashMap<String, String>();
    }
    
    // Add cart items 
    List<Map<String, String>> cartItems = event.getCartItems();
    // Cart items become numbered attributes starting at 1: two items, the first being {sku=A,
    // qty=2}, give totalCartItems=2 and cartitem.1=sku=A&qty=2, with the pairs in the item map's
    // own key order.
    if (cartItems.size() > 0) {
      attrs.put("totalCartItems", "" + cartItems.size());
      int idx = 1;
      for (Map<String, String> item : cartItems) {
        StringBuilder str = new StringBuilder();
        String separator = "";
        for (String key : item.keySet()) {
          String value = item.get(key);
          str.append(separator + key + "=" + value);
          separator = "&";
        }
        attrs.put("cartitem." + idx, str.toString());
        idx++;
      }
    }
    
    e.setEventAttributes( attrs );
    e.setSessionIndicator( this.sessionIndicator );
    e.setEventDateTime( this.date );
    e.setDeviceId( SASCollector.getInstance().getDeviceID() );
    e.setAppId(SASCollector.getInstance().getApplicationID());
    return e;
  }
  
  @Override
  public void run() {
    try {      
      ArrayList<MobileEvent> list = new ArrayList<MobileEvent>( );
      for (SASCollectorEvent ev : events) {
        list.add(createEvent( ev ));
        SLog.d(TAG, "Queuing event: %s", ev.getEventKey());
      }
      
      // The push happens only after every event has been converted; an exception from any event is
      // caught below, so none of the batch is queued.
      OfflineEventManager.getInstance().push( list );

      
    } catch (Exception ex) {
      SLog.e(TAG, "Error queuing event: %s", ex.getMessage());
      SLog.fullException(TAG, "QueueEventTask", ex);
    }
  }
  
}
