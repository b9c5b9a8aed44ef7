/*
 * Declares reading a String preference by key as a Flow and saving one.
 */
package com.qh.study.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

interface IDataStoreRepository {

    fun readData(key: Preferences.Key<String>): Flow<String?>

    suspend fun saveData(key: Preferences.Key<String>, value: String)
}
