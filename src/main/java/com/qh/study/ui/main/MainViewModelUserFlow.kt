/*
 * Turns the stored phone number into user lookups: each non-empty phone from the data store is
 * queried on the IO dispatcher, and the result, which may be null, is emitted.
 */
package com.qh.study.ui.main

import com.qh.study.StudyApp
import com.qh.study.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun MainViewModel.collectUser(collector: FlowCollector<User?>) {
    val phoneFlow = StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_PHONE)
    // An empty phone emits nothing, so downstream keeps its last user instead of receiving null.
    phoneFlow.collect { phone ->
        if (phone.isEmpty()) return@collect
        // The DAO gives null when no row holds this phone.
        val user: User? = withContext(Dispatchers.IO) {
            databaseRepository.getUser(phone)
        }
        collector.emit(user)
    }
}
