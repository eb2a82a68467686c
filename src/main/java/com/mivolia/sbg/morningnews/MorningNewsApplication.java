/*
 * Keeps the Application instance in a static field from onCreate, so code without a Context can
 * still get one.
 */
package com.mivolia.sbg.morningnews;

import android.app.Application;
import android.content.Context;

public class MorningNewsApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
