// Stand-in for Facebook App Events (com.facebook.android:facebook-core). The real SDK is served, but it
// sends its events to Facebook's servers, which can't be reached here, for an app registered with
// Facebook (app id and client token). This keeps each event it is given, name and parameters, in
// `events` ("name {json}") and logs it.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppEventsLogger {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        JSONObject json = new JSONObject();
        try {
            for (String key : parameters.keySet()) json.put(key, parameters.get(key));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String entry = eventName + " " + json;
        events.add(entry);
        Log.d("AppEventsLogger", entry);
    }
}
