package com.ralnoro.mkt.mobile.sdk.tasks;

import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.EventList;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesFactory;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Task that processes and sends the POST events call to send events to the server.
 */
public class PostEventsTask extends BaseSASCollectorTask {

	/** Simple tag for class name */
	private static final String TAG = PostEventsTask.class.getSimpleName();

	/**
	 * Callback interface for this task.
	 */
	public interface ResultHandler {
		/**
		 * Callback for successful response.
		 * @param events associated to this response
		 */
		public void handleSuccess(List<MobileEvent> events);

		/**
		 * Callback for unsuccessful response.
		 * @param events associated to this response
		 * @param e generated from this response
		 */
		public void handleFailure(List<MobileEvent> events, Exception e);
	}

	/** The events set for this call. */
	private List<MobileEvent> events;

	/** The result handler (if any) set for this call. */
	private ResultHandler handler;

	/**
	 * @param handler the result handler (if any) for this request
	 * @param events list of events in this request
	 */
	public PostEventsTask(ResultHandler handler, List<MobileEvent> events) {
		SLog.d(TAG, "PostEventsTask created.");
		this.handler = handler;
		this.events = events;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		SLog.d(TAG, "Execute PostEventsTask.");
		try {

			//Event collections grouped by CSI for server-side consumption
			final TreeMap<Long, EventList> eventsByCsi = new TreeMap<Long, EventList>();

			//Create an EventList for each CSI
			for (MobileEvent e : events) {
				EventList list = eventsByCsi.get(e.getcsi());
				if (list == null) {
					list = new EventList();
					eventsByCsi.put(e.getcsi(), list);
				}
				list.add(e);
			}

			//Send the event list to the server, highest CSI first
			for (EventList eventList : eventsByCsi.descendingMap().values()) {

				//Create a services implementation for server POSTs
				final MidtierServices midtierServices = MidtierServicesFactory.newMidtierServices();

				// get(0) is safe because every list in the map holds at least one event.
				SLog.d(TAG, String.format(Locale.getDefault(), "Posting %d events for CSI: %d",
						eventList.size(), eventList.get(0).getcsi()));

				//Sort the event lists into order by event time
				Collections.sort(eventList, new Comparator<MobileEvent>() {

					/**
					 * {@inheritDoc}
					 */
					@Override
					public int compare(MobileEvent event, MobileEvent event2) {
						// Events are sorted by eventDateTime before posting, and the handler sees
						// the sorted list.
						return event.getEventDateTime().compareTo(event2.getEventDateTime());
					}
				});

				//POST the event data to the server
				try {
					midtierServices.postEvents(eventList);
					if (handler != null) {
						handler.handleSuccess(eventList);
					}
				} catch (MidtierServicesException gre) {

					//If an error occurred on HTTP POST, log the error and continue
					SLog.e(TAG, "Error posting events: %s::%s", gre.getClass().getSimpleName(), gre.getLocalizedMessage());
					if (handler != null) {
						handler.handleFailure(eventList, gre);
					}
				}
			}
		} catch (Throwable t) {
			// Unexpected failures, including a null event list, shut the whole collector down, not
			// just this task.
			SLog.e(t, TAG, "Error in background task: " + t.getLocalizedMessage());
			SASCollector.getInstance().shutdown();
		}
	}
}
