package com.qh.study.ui.main

import com.qh.study.StudyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext

internal class TokenCollector(private val viewModel: MainViewModel) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // An empty token means there is nothing to check, so no request is made.
        if (value == "") return
        viewModel.mainRepository.checkToken(value).collectLatest { code ->
            // Only a zero result clears the stored token and phone
            if (code != 0) return@collectLatest
            // The token is cleared first, and the phone is then read so it can be passed to the IO
            // call.
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, "")
            StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_PHONE)
                .take(1).collect { phone ->
                    withContext(Dispatchers.IO) {
                        deleteUserOnIo(viewModel, phone)
                    }
                    // The phone is cleared only after the IO call has returned.
                    StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_PHONE, "")
                }
        }
    }
}

/**
 * Deletes the local user of the given phone; called on the IO dispatcher.
 */
internal fun deleteUserOnIo(viewModel: MainViewModel, phone: String) {
    viewModel.databaseRepository.deleteUser(phone)
}
