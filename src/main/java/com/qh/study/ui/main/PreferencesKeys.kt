/*
 * Declares the DataStore string keys under which the token and the phone number are saved.
 */
package com.qh.study.ui.main

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_TOKEN: Preferences.Key<String> = stringPreferencesKey("Token")
    val KEY_PHONE: Preferences.Key<String> = stringPreferencesKey("Phone")
}
