/*
 * Creates a NavigationClient with its provider name, navigation producer, HelloClient and
 * navigation DAO, all taken from the given context. Each getInstance_ call makes a new client.
 * rebind replaces the context and sets up all four fields again.
 */
package com.mivolia.sbg.morningnews.rest;

import android.content.Context;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.dao.NavigationDao_;
import com.mivolia.sbg.morningnews.producer.NavigationProducer_;

public final class NavigationClient_ extends NavigationClient {
    private Context context_;

    private NavigationClient_(Context context) {
        context_ = context;
        init_();
    }

    public static NavigationClient_ getInstance_(Context context) {
        return new NavigationClient_(context);
    }

    private void init_() {
        // The provider name is read from a string resource, so it is read again each time rebind
        // runs.
        mProviderName = context_.getResources().getString(R.string.provider);
        mProducer = NavigationProducer_.getInstance_(context_);
        mHelloClient = HelloClient_.getInstance_(context_);
        mNavigationDao = NavigationDao_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
