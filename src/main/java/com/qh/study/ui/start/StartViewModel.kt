/*
 * Tracks whether the consent dialog is shown, and reads or writes the stored consent value through
 * StudyApp.dataStoreTool. checkAgree reports to its callback and raises the dialog flag when
 * consent is missing. agree stores the value that checkAgree accepts.
 */
package com.qh.study.ui.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

import com.qh.study.StudyApp

import timber.log.Timber

class StartViewModel @Inject constructor() : ViewModel() {
    init {
        Timber.d("injection StartViewModel")
    }

    private val _dlgState = MutableLiveData<Boolean>(false)
    val dlgState: LiveData<Boolean> = _dlgState

    fun setDlgState(state: Boolean) {
        // postValue can be called from any thread, and observers see the change later on the main
        // thread.
        _dlgState.postValue(state)
    }

    fun checkAgree(callBack: (Boolean) -> Unit) {
        viewModelScope.launch {
            // take(1) stops after the first stored value, so the callback fires once per call.
            StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_AGREE).take(1).collect {
                if (it == "agree") {
                    callBack(true)
                } else {
                    callBack(false)
                    _dlgState.postValue(true)
                }
            }
        }
    }

    fun agree() {
        viewModelScope.launch {
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_AGREE, "agree")
        }
    }
}
