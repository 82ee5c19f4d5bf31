// Stand-in for Kochava's tracker SDK, which is not served: it keeps each event it is given, name and
// fields, in `sent` ("name {json}") and logs it.
package com.kochava.tracker.events;

import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public final class Events {
    private static final Events instance = new Events();

    public final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    private Events() {
    }

    public static Events getInstance() {
        return instance;
    }

    public void sendWithDictionary(String eventName, JSONObject data) {
        String entry = eventName + " " + data;
        sent.add(entry);
        Log.d("Kochava", entry);
    }
}
