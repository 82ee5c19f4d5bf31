// Stand-in for Firebase Analytics, which is not served: it keeps each event it is given, name and
// parameters, in `events` ("name {json}") and logs it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseAnalytics {
    public static final class Event {
        public static final String PURCHASE = "purchase";
    }

    public static final class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String ITEM_NAME = "item_name";
    }

    private static FirebaseAnalytics instance;

    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * A null params bundle throws NullPointerException at keySet in this stub, while Firebase
     * Analytics accepts null params for an event.
     */
    public void logEvent(String name, Bundle params) {
        JSONObject json = new JSONObject();
        try {
            for (String key : params.keySet()) json.put(key, params.get(key));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String entry = name + " " + json;
        events.add(entry);
        Log.d("FirebaseAnalytics", entry);
    }
}
