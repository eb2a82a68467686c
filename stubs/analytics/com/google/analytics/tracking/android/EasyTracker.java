// Stand-in for Google Analytics v3's EasyTracker, which no registry serves: only what the app
// calls. A hit is logged, not sent.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

    public static EasyTracker getInstance(Context context) {
        // Gives a new tracker on each call, whereas Google Analytics returns a single shared one.
        return new EasyTracker();
    }

    public void send(Map<String, String> params) {
        Log.i("EasyTracker", "hit " + params);
    }
}
