/*
 * Holds the DataStore preferences key, named "Token", under which the token string is stored.
 */
package com.qh.study.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {

    val KEY_TOKEN: Preferences.Key<String> = stringPreferencesKey("Token")

}
