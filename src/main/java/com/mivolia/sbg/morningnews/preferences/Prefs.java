package com.mivolia.sbg.morningnews.preferences;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope means one preferences file for the whole app.
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface Prefs {

    /** The weather location entered by the user; empty for the device's location. */
    String location();
}
