/*
 * Stores a new token. An empty token also clears the signed-in user by reading the saved phone
 * once, deleting that user's database record on the IO dispatcher and then blanking the stored
 * phone.
 */
package com.qh.study.ui.main

import com.qh.study.StudyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext

internal class RefreshTokenHandler(private val viewModel: MainViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        // The token is saved before any cleanup, so an empty token is stored even if the deletion
        // below throws.
        StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, value)
        if (value == "") {
            // take(1) ends the collect after the current phone instead of waiting for later
            // changes.
            StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_PHONE).take(1).collect { phone ->
                withContext(
                    context = Dispatchers.IO
                ) {
                    viewModel.databaseRepository.deleteUser(phone)
                }
                // Runs only after deleteUser returns, so the phone stays stored if the deletion
                // fails.
                StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_PHONE, "")
            }
        }
    }
}
