// Stand-in for Kochava's tracker SDK, which is not served: an event of a standard type whose send()
// hands it to Events, which keeps and logs it.
package com.kochava.tracker.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class Event {
    private final EventType type;
    private final JSONObject data = new JSONObject();

    private Event(EventType type) {
        this.type = type;
    }

    public static Event buildWithEventType(EventType type) {
        return new Event(type);
    }

    private Event put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Event setName(String name) {
        return put("name", name);
    }

    public Event setPrice(double price) {
        return put("price", price);
    }

    public Event setCurrency(String currency) {
        return put("currency", currency);
    }

    public void send() {
        Events.getInstance().sendWithDictionary(type.name(), data);
    }
}
