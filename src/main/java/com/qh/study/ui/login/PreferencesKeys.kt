/*
 * Keys for the stored phone and token strings in a Preferences DataStore.
 */
package com.qh.study.ui.login

import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_PHONE = stringPreferencesKey("Phone")
    val KEY_TOKEN = stringPreferencesKey("Token")
}
