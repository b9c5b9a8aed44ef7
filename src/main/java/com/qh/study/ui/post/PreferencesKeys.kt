/*
 * Names the preference keys under which the token and phone strings are stored.
 */
package com.qh.study.ui.post

import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val KEY_TOKEN = stringPreferencesKey("Token")
    val KEY_PHONE = stringPreferencesKey("Phone")
}
