package com.ralnoro.mkt.mobile.sdk.tasks;

import android.database.sqlite.SQLiteException;

import com.ralnoro.mkt.mobile.sdk.database.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.List;

/**
 * Functor to manage persisting event data to the offline
 * event database
 */
public class PersistEventsTask extends BaseSASCollectorTask {

	/** Simple class name for TAG based logging */
	private static final String TAG = PersistEventsTask.class.getSimpleName();

	/** The collection of events to persist to the database */
	private List<MobileEvent> events;

	/**
	 * Constructor parameterizes events to persist via an event collection
	 * @param triggeringEvents - Collection of events to save
	 */
	public PersistEventsTask(List<MobileEvent> triggeringEvents)
	{

		//Set the event list
		this.events = triggeringEvents;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		final EventsDataSource dataSource = EventsDataSource.getInstance();
		// A missing data source drops the events with only a warning.
		if (dataSource == null) {
			SLog.w(TAG, "Offline event storage initialization failure.");
			return;
		}
		// Locking the shared data source serializes open, add and close across concurrent persist
		// tasks.
		synchronized(dataSource) {
			try {
				dataSource.open();
				dataSource.addEvents(events);
				// close is skipped when addEvents throws, so the source may stay open after a
				// failure.
				dataSource.close();
			} catch (SQLiteException se) {
				SLog.e(TAG, "Error writing events to offline DB (%s): %s", se.getClass().getSimpleName(), se.getMessage());
			} catch (Throwable t) {
				SLog.e(TAG, "Error persisting offline events.");
			}
		}
	}
}
