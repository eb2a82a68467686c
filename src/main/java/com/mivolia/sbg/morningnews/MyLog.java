package com.mivolia.sbg.morningnews;

import android.util.Log;

public class MyLog {

    /**
     * Debug log that accepts a null message and writes it as the text "null".
     */
    public static void d(String tag, String message) {
        // Log.d refuses a null message, and exception messages may be null.
        Log.d(tag, String.valueOf(message));
    }
}
