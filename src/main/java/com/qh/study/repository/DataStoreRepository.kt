/*
 * Stores and reads string values in a Preferences DataStore named "DataStore", reached through the
 * context given at construction. Writes go through a suspending edit. Reads return a Flow that
 * turns an IOException during reading into empty preferences and turns a missing key into an empty
 * string.
 */
package com.qh.study.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class DataStoreRepository(val context: Context) : IDataStoreRepository {
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "DataStore")

    override suspend fun saveData(key: Preferences.Key<String>, value: String) {
        // edit applies the change as a single transaction and suspends until it is written.
        context.dataStore.edit {
            it[key] = value
        }
    }

    override fun readData(key: Preferences.Key<String>): Flow<String> {
        return context.dataStore.data
            .catch { exception ->
                // Fall back to empty preferences on read errors
                if (exception is IOException) {
                    exception.printStackTrace()
                    emit(value = emptyPreferences())
                } else {
                    // Any error other than IOException is rethrown to whoever collects the flow.
                    throw exception
                }
            }
            .map { preferences -> preferences[key] ?: "" }
    }
}
