/*
 * Holds the DataStore preference key under which the token string is stored.
 */
package com.qh.study.ui.player

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_TOKEN: Preferences.Key<String> = stringPreferencesKey("Token")
}
