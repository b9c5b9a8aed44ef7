/*
 * Defines one DataStore string preference key, stored under the name IsAgree.
 */
package com.qh.study

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_AGREE: Preferences.Key<String> = stringPreferencesKey("IsAgree")
}
