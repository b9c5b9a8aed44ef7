/*
 * Key naming the stored token string in a Preferences DataStore.
 */
package com.qh.study.ui.download

import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_TOKEN = stringPreferencesKey("Token")
}
