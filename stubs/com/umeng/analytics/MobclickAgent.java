/* Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common, not served here; no network). Every call is kept
   in order in a static list (getEvents / clearEvents), so tests can check the ad shows and clicks, the page
   and session calls and the reported errors. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    /**
     * One recorded call. type is the method name ("onEvent", "onEventObject", "onPageStart", "onPageEnd",
     * "onResume", "onPause", "reportError"); id is the event id, page name or activity class; value is the
     * event's label, parameter map or error.
     */
    public static final class Event {
        public final String type;
        public final String id;
        public final Object value;
        public final long time;

        Event(String type, String id, Object value) {
            this.type = type;
            this.id = id;
            this.value = value;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return type + "(" + id + (value == null ? "" : ", " + value) + ")";
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearEvents() {
        EVENTS.clear();
    }

    private static void record(String type, String id, Object value) {
        EVENTS.add(new Event(type, id, value));
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent", eventId, label);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("onEventObject", eventId, params == null ? null : new LinkedHashMap<>(params));
    }

    public static void onPageStart(String pageName) {
        record("onPageStart", pageName, null);
    }

    public static void onPageEnd(String pageName) {
        record("onPageEnd", pageName, null);
    }

    public static void onResume(Context context) {
        record("onResume", context == null ? null : context.getClass().getName(), null);
    }

    public static void onPause(Context context) {
        record("onPause", context == null ? null : context.getClass().getName(), null);
    }

    public static void reportError(Context context, String error) {
        record("reportError", null, error);
    }

    public static void reportError(Context context, Throwable error) {
        record("reportError", null, error);
    }

    /** Accepted; the stand-in keeps no sessions. */
    public static void setSessionContinueMillis(long millis) {
    }

    /** Accepted; pages are recorded as onPageStart / onPageEnd report them. */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
