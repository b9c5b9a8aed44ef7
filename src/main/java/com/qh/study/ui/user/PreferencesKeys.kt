/*
 * Defines DataStore string keys for storing the token and phone number.
 */
package com.qh.study.ui.user

import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_TOKEN = stringPreferencesKey("Token")

    val KEY_PHONE = stringPreferencesKey("Phone")
}
