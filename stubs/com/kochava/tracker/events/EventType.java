// Stand-in for Kochava's tracker SDK, which is not served (see Events).
package com.kochava.tracker.events;

public enum EventType {
    PURCHASE
}
