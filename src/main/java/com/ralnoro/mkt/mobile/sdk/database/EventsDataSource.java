package com.ralnoro.mkt.mobile.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonSyntaxException;
import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class EventsDataSource {
	private static EventsDataSource instance;
	private static EventsSQLiteHelper dbHelper;
	private SQLiteDatabase database;
	private static final String TAG = EventsDataSource.class.getSimpleName();
	private final String[] allColumns = {
	    "_datetime", 
	    "_objectJSON"
	};
	private final JsonHandler jsonParser = new JsonHandler();
    private AtomicInteger dbOpenCounter = new AtomicInteger();
	
	private EventsDataSource() { }
	
	/**
	 * <p>Gets the events data source singleton for the application. This method embodies the
	 * singleton pattern, therefore it relies on the static method initialize to have been called
	 * with a valid context prior to usage.
	 * 
	 * @return The events data source singleton.
	 */
	public static EventsDataSource getInstance() {
        if(instance == null) {
            SLog.w(TAG, "EventsDataSource is not initialized.");
        }
        return instance;
	}

    /**
     * Re-initializing closes the previous helper and replaces both the instance and the helper, so
     * callers must not keep the old instance.
     */
    public synchronized static EventsDataSource initialize(Context context) {
        if(instance != null) {
            synchronized(instance) {
                if(dbHelper != null) {
                    dbHelper.close();
                }
            }
        }
        instance = new EventsDataSource();
        dbHelper = new EventsSQLiteHelper(context);
        return instance;
    }

	/**
	 * <p>Opens a writable connection to the underlying database.
	 * 
	 * <p>The method is synchronized with the close method and increments a counter. This
	 * forces all database access to be inside of a matching pair of open/close calls.
	 * 
	 * @throws SQLException If a database connection cannot be established or if an error
	 *                      occurs.
	 */
	public synchronized void open() throws SQLException {
        // Only the first open fetches the database; nested opens share the same handle.
        if(dbOpenCounter.get() == 0) {
            database = dbHelper.getWritableDatabase();
        }
        dbOpenCounter.incrementAndGet();
        SLog.d(TAG, "Events data source is open with " + dbOpenCounter.get() + " connections.");
    }

	/**
	 * <p>Releases a connection to the underlying database by decrementing a counter. The
	 * database is only actually closed when the last open connection is released. This forces
	 * database access to be inside of a matching pair of open/close calls.
	 */
	public synchronized void close() {
	    // The helper is closed only when the last outstanding open is released; extra closes at
	    // zero do nothing.
	    if(dbOpenCounter.get() == 1) {
	    	dbHelper.close();
            SLog.d(TAG, "Events data source is closed.");
	    }
        if(dbOpenCounter.get() > 0) {
            dbOpenCounter.decrementAndGet();
        }
	}

	/**
	 * <p>Adds an event to the database.
	 * 
	 * @param event The event instance to serialized and add to the database.
	 * 
	 * @return The ID of the event in the database. -1 if failed.
	 */
	public long addEvent(MobileEvent event) {
		// Events with no date are skipped and return -1, since _datetime drives expiry and
		// ordering.
		long ret = -1;

		if (event != null && event.getEventDateTime() != null) {
			ContentValues values = new ContentValues();
			values.put("_datetime", event.getEventDateTime().getTime());
			values.put("_objectJSON", jsonParser.toJson(event));

			ret = database.insert("_events", null, values);
		}

		return ret;
	}

	/**
	 * <p>Inserts a list of events into the database in a single transaction.
	 * 
	 * @param events The list of events to insert into the database.
	 */
	public void addEvents(List<MobileEvent> events) {
		try {
			// Because addEvent checks no error, a failed insert inside this loop still lets the
			// transaction commit.
			database.beginTransaction();
			for (MobileEvent event: events) {
				addEvent(event);
			}
			database.setTransactionSuccessful();
			SLog.d(TAG, "Added %d events.", events.size());
		} catch (SQLException e) {
			SLog.e(TAG, "Error during bulk insert: " + e.getLocalizedMessage());
		} finally {
			database.endTransaction();
		}
	}

	public void deleteOlderEvents(Date expirationDate) {
		// Dates are stored as epoch milliseconds, so the comparison is numeric; the boundary date
		// itself is deleted.
		String whereClause = "_datetime <= " + expirationDate.getTime();
		database.delete("_events", whereClause, null);
		SLog.d(TAG, "Events deleted earlier than date/time: " + expirationDate.toString());
	}

	public void deleteAll() {
		database.delete("_events", null, null);
		SLog.d(TAG, "All events are deleted.");
	}

	/**
	 * Gets the recent events (within last 5 days).
	 * 
	 * @return List of recent events.
	 */
	public List<MobileEvent> getRecentEvents() {
		// 432000000 ms is 5 days: 5 × 24 × 60 × 60 × 1000.
		long expiration = System.currentTimeMillis() - 432000000L;
		String whereClause = "_datetime >= " + expiration;

		Cursor cursor = database.query(
			"_events", 
			allColumns, 
			whereClause, 
			null, 
			null, 
			null, 
			"_datetime DESC", // Order by desc orders by most recent
			"100"); // Limit to 100 records
		List<MobileEvent> events = cursorToEvents(cursor);
		SLog.d(TAG, "Retrieved %d recent events.", events.size());
		cursor.close();
		return events;
	}
	
	/**
	 * Gets all the events in the cache.
	 * 
	 * @return List of all the events in the cache.
	 */
	public List<MobileEvent> getAllEvents() {
		Cursor cursor = database.query(
			"_events", 
			allColumns, 
			null, 
			null, 
			null, 
			null, 
			null,
			null);
		
		List<MobileEvent> events = cursorToEvents(cursor);
		cursor.close();
		SLog.d(TAG, "Retrieved %d total events.", events.size());
		return events;
	}
	
	private List<MobileEvent> cursorToEvents(Cursor cursor) {
	    List<MobileEvent> events = new ArrayList<MobileEvent>();
	    // On an empty cursor moveToFirst leaves it after the last row, so the loop does not run
	    // and an empty list is returned.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	try {
	    		MobileEvent event = cursorToEvent(cursor);
	    		events.add(event);
	    	} catch(JsonSyntaxException e) {
	    		SLog.e(TAG, "Error parsing event from DB: " + e.getLocalizedMessage());
	    	}
	    	cursor.moveToNext();
	    }
	    return events;
	}
	
	private MobileEvent cursorToEvent(Cursor cursor) throws JsonSyntaxException {
		// Returns null when the result column is named differently; the column is always selected
		// through allColumns.
		String json = cursor.getString(cursor.getColumnIndex("_objectJSON"));
		return jsonParser.fromJson(json, MobileEvent.class);
	}
}
