// Stand-in for umeng's analytics agent (com.umeng.a.b_2 as the code calls it): custom events and the
// online configuration. No server: events are queued in `events`; online values come from `online`,
// which a test or a run sets.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    public static final List<String> events = new ArrayList<>();
    public static final Map<String, String> online = new HashMap<>();

    // onEvent
    public static void a(Context context, String event) {
        events.add(event);
    }

    // onEvent with attributes
    public static void a(Context context, String event, Map<String, String> attributes) {
        events.add(event + attributes);
    }

    // getConfigParams: the online value of key, null when none
    public static String b(Context context, String key) {
        return online.get(key);
    }

    // updateOnlineConfig
    public static void c(Context context) {
        // Only logs the keys; the real call fetches values from umeng's server, while here online
        // changes only when set directly.
        Log.i("umeng", "online config: " + online.keySet());
    }
}
