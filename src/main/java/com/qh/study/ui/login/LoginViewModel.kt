/*
 * Login-screen view model that forwards SMS, login and password-reset requests to LoginRepository
 * inside viewModelScope, handing each caller's callback through unchanged. It also writes users to
 * the database on the IO dispatcher and reads or writes string preferences through the app-wide
 * DataStore helper. Messages for the user go into a LiveData that screens observe.
 */
package com.qh.study.ui.login

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.qh.study.StudyApp
import com.qh.study.model.BaseRes
import com.qh.study.model.User
import com.qh.study.model.UserToken
import com.qh.study.repository.DatabaseRepository
import com.qh.study.repository.LoginRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import timber.log.Timber

/**
 * @Coroutines （协程）对 viewModel 的扩展，可以直接在 viewModel 中使用协程
 * 相当于：
 *  class MainViewModel : ViewModel() {
 *   val viewModelJob = Job()
 *   val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
 *   override fun onCleared() {
 *       super.onCleared()
 *       viewModelJob.cancel() //在onCleared中取消协程
 *   }
 */
class LoginViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    internal val databaseRepository: DatabaseRepository
) :
    ViewModel() {

    /**
     * Only this class writes it; screens observe the read-only toast view.
     */
    private val _toast = MutableLiveData<String>()

    init {
        Timber.d("injection LoginViewModel")
    }

    val toast: LiveData<String>
        get() = _toast

    fun setToast(msg: String) {
        // postValue works from any thread, but several posts before the main thread runs may
        // deliver only the last one.
        _toast.postValue(msg)
    }

    fun saveDataStore(key: Preferences.Key<String>, value: String) {
        viewModelScope.launch {
            // The method returns at once without waiting for the write, and the write is cancelled
            // if the view model is cleared first.
            StudyApp.dataStoreTool.saveData(key, value)
        }
    }

    /**
     * Nothing is read until the caller collects the returned flow.
     */
    fun getDataStore(key: Preferences.Key<String>): Flow<String> =
        StudyApp.dataStoreTool.readData(key)


    fun setUser(user: User) {
        viewModelScope.launch {
            // Replace any stored record for this phone with the new user
            withContext(Dispatchers.IO) {
                if (databaseRepository.countUser(user.phone) > 0) {
                    databaseRepository.deleteUser(user.phone)
                }
                databaseRepository.insertUser(user)
            }
        }
    }

    fun sendLoginSms(phone: String, callback: (res: BaseRes<String>) -> Unit) {
        viewModelScope.launch {
            // Returns before the request finishes; the result arrives only through the callback.
            loginRepository.sendLoginSms(phone, callback)
        }
    }

    fun sendFindPassSms(phone: String, callback: (res: BaseRes<String>) -> Unit) {
        viewModelScope.launch {
            loginRepository.sendFindPassSms(phone, callback)
        }
    }

    // The screens' "获取验证码": a refused send shows the server's detail.
    fun sendSmsCode(phone: String) = sendLoginSms(phone) { if (it.code != 200) setToast(it.detail) }

    /**
     * Works like sendSmsCode but sends the password-recovery SMS; for example, a reply with code
     * 400 posts its detail as a toast, while a reply with code 200 posts nothing.
     */
    fun getCaptcha(phone: String) = sendFindPassSms(phone) { if (it.code != 200) setToast(it.detail) }

    fun login(phone: String, captcha: String, callback: (res: BaseRes<UserToken>) -> Unit) {
        viewModelScope.launch {
            loginRepository.login(phone, captcha, callback)
        }
    }

    fun loginByPass(phone: String, password: String, callback: (res: BaseRes<UserToken>) -> Unit) {
        viewModelScope.launch {
            loginRepository.loginByPass(phone, password, callback)
        }
    }

    fun findPass(
        phone: String,
        captcha: String,
        password: String,
        callback: (res: BaseRes<String>) -> Unit
    ) {
        viewModelScope.launch {
            loginRepository.findPass(phone, captcha, password, callback)
        }
    }
}
