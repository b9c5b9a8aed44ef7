/*
 * Reads the stored phone from the data store and hands each value to a UserPhoneEmitter, which
 * emits the matching user into the assigned collector.
 */
package com.qh.study.ui.post

import com.qh.study.StudyApp
import com.qh.study.model.User

import kotlinx.coroutines.flow.FlowCollector

internal class UserFlowCollector(
    private val viewModel: PostViewModel,
) {
    lateinit var collector: FlowCollector<User?>
    suspend operator fun invoke() {
        StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_PHONE).collect(
            UserPhoneEmitter(
                collector = collector,
                viewModel = viewModel,
            )
        )
    }
}
