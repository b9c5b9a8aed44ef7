/*
 * Defines the DataStore preferences key under which a token string is stored.
 */
package com.qh.study.ui.course

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_TOKEN: Preferences.Key<String> = stringPreferencesKey("Token")
}
