/*
 * Holds the string-typed DataStore preferences key stored under the name IsAgree.
 */
package com.qh.study.ui.start

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_AGREE: Preferences.Key<String> = stringPreferencesKey("IsAgree")
}
