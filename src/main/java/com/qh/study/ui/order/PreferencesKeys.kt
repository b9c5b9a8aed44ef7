/*
 * Declares the DataStore key for the token, using the same name, "Token", as the main package's
 * key.
 */
package com.qh.study.ui.order

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_TOKEN: Preferences.Key<String> = stringPreferencesKey("Token")
}
