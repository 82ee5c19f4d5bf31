// Stand-in for ByteDance's AppLog analytics SDK, which is not served: it keeps each event it is given,
// name and fields, in `events` ("name {json}") and logs it.
package com.bytedance.applog;

import android.util.Log;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class AppLog {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private AppLog() {
    }

    public static void onEventV3(String event, JSONObject params) {
        String entry = event + " " + params;
        events.add(entry);
        Log.d("AppLog", entry);
    }
}
