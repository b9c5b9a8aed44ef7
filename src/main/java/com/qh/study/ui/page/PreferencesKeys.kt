/*
 * Defines DataStore string keys Token and Phone, separate from the PreferencesKeys object in
 * com.qh.study.
 */
package com.qh.study.ui.page

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_TOKEN: Preferences.Key<String> = stringPreferencesKey("Token")

    val KEY_PHONE: Preferences.Key<String> = stringPreferencesKey("Phone")
}
