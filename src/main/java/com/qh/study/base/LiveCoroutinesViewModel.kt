/*
 * Base view model whose helper runs a suspend block on the IO dispatcher inside viewModelScope.
 */
package com.qh.study.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers

abstract class LiveCoroutinesViewModel : ViewModel() {
    fun <T> launchOnViewModelScope(block: suspend () -> LiveData<T>): LiveData<T> {
        return liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // emitSource forwards every value of the block's LiveData through the returned
            // LiveData.
            emitSource(block())
        }
    }
}
