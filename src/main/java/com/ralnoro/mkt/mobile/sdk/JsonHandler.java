/*
 * Wraps one Gson instance with a Date adapter, and all four methods go through it. The adapter
 * writes dates as strings and reads them back through a new SimpleDateFormat on every call, so no
 * formatter instance is shared between threads.
 */
package com.ralnoro.mkt.mobile.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * JSON for the SDK's messages, pushes and stored events. Dates are written in UTC in
 * {@link MobileEventConstants#JSON_DATE_FORMAT}, so they read back to the same millisecond.
 */
public class JsonHandler {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            // Null dates are written as JSON null and read back as null.
            if (date == null) {
                out.nullValue();
            } else {
                out.value(utcFormat().format(date));
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            try {
                return utcFormat().parse(text);
            } catch (ParseException e) {
                // An unparseable string fails the whole fromJson call with Gson's syntax
                // exception, which carries the offending text.
                throw new JsonSyntaxException(text, e);
            }
        }
    }).create();

    private static SimpleDateFormat utcFormat() {
        // Locale.US keeps digits and month names fixed whatever the device's locale.
        SimpleDateFormat format = new SimpleDateFormat(MobileEventConstants.JSON_DATE_FORMAT, Locale.US);
        // Always UTC, so the written text does not depend on the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public void toJson(Object object, Writer writer) {
        gson.toJson(object, writer);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(Reader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }
}
