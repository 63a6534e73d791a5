/*
 * Creates and versions the SQLite file that holds events waiting to be sent. SQLiteOpenHelper
 * calls onCreate on the first open and onUpgrade when DATABASE_VERSION is higher than the version
 * stored in the file.
 */
package com.ralnoro.mkt.mobile.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The offline event store that EventsDataSource reads and writes: one row per event, its time in
 * epoch milliseconds (compared and ordered as a number) and the event as JSON.
 */
public class EventsSQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sascollector_events.db";
    /**
     * Raising this number makes the next open run onUpgrade, which drops every stored event.
     */
    private static final int DATABASE_VERSION = 1;

    public EventsSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps row ids rising and never reuses them, so _id also gives insert
        // order.
        db.execSQL("CREATE TABLE _events (_id INTEGER PRIMARY KEY AUTOINCREMENT, _datetime INTEGER NOT NULL, _objectJSON TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored events are only a send queue, so a new schema starts empty.
        db.execSQL("DROP TABLE IF EXISTS _events");
        onCreate(db);
    }
}
