/*
 * Holds the signed-in user's state for screens: a token read from the DataStore, the cached user
 * row from the local database, and paged lists fetched through repositories. The token and a
 * refresh counter live in state flows. Each paged list is rebuilt by flatMapLatest whenever the
 * counter changes, and the order and coupon lists also restart when the status changes. _token
 * starts empty, so network calls and lists carry a real token only after getToken has read it.
 * Network replies with a code other than 200 go to the toast LiveData instead of the callback.
 */
package com.qh.study.ui.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.qh.study.StudyApp
import com.qh.study.model.BaseRes
import com.qh.study.model.User
import com.qh.study.repository.DatabaseRepository
import com.qh.study.repository.FileRepository
import com.qh.study.repository.GrowRepository
import com.qh.study.repository.UserRepository
import com.qh.study.repository.paged.CoinLogListSource
import com.qh.study.repository.paged.GiftCourseSource
import com.qh.study.repository.paged.UserComboSource
import com.qh.study.repository.paged.UserCourseSource
import com.qh.study.repository.paged.UserCouponSource
import com.qh.study.repository.paged.UserOrderSource

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take

import timber.log.Timber

class UserViewModel @Inject constructor(
    private val growRepository: GrowRepository,
    private val userRepository: UserRepository,
    private val fileRepository: FileRepository,
    private val databaseRepository: DatabaseRepository
): ViewModel() {
    /**
     * Written through value, so each write must happen on the main thread. The launches below run
     * on viewModelScope's main dispatcher, which meets this.
     */
    private val _toast = MutableLiveData<String>()
    val toast: LiveData<String>
        get() = _toast

    fun setToast(v: String){
        _toast.value = v
    }

    init {
        Timber.d("injection UserViewModel")
    }

    private val _token = MutableStateFlow("")
    /**
     * A cold flow: each collector starts its own read of the stored phone and gets every later
     * change.
     */
    val phone = flow {
        StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_PHONE).collect { emit(it) }
    }

    /**
     * Emits nothing while the stored phone is empty, so observers keep their last user after the
     * phone is cleared. A phone with no stored row gives the empty user.
     */
    val user = flow {
        StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_PHONE).collect {

            if (it.isNotEmpty()){
                val data = withContext(Dispatchers.IO){
                    databaseRepository.getUser(it)
                }
                emit(data ?: User.default)
            }
        }
    }

    /**
     * Only a change of this counter matters. MutableStateFlow drops a value equal to the current
     * one, so incrementing (0 to 1, 1 to 2) guarantees a fresh emission on every onRefresh.
     */
    private val _refresh = MutableStateFlow(0)
    /**
     * The starting value of 200 is passed to the order and coupon sources until setOrderState
     * replaces it.
     */
    private val _status = MutableStateFlow(200)
    val status: Flow<Int>
        get() = _status

    /**
     * Each PagingSource reads _token.value when the Pager creates it, so a load uses the token
     * current at that moment. The lists are built again on each refresh, and getToken refreshes
     * once the token is known.
     */
    var userCourse = _refresh.flatMapLatest {
        Pager(
            PagingConfig(pageSize = 10, prefetchDistance = 1)
        ){
            UserCourseSource(userRepository, _token.value)
        }.flow
    }

    var userCombo = _refresh.flatMapLatest {
        Pager(
            PagingConfig(pageSize = 10, prefetchDistance = 1)
        ){
            UserComboSource(userRepository, _token.value)
        }.flow
    }


    //order
    var orderList = status.flatMapLatest {
        status ->
        _refresh.flatMapLatest {
            // This uses a nested flatMapLatest. A new status cancels the inner flow and subscribes
            // to _refresh again, and the StateFlow replays its current count at once, so a new
            // Pager starts without waiting for a refresh.
            Pager(
                PagingConfig(pageSize = 10, prefetchDistance = 1)
            ){
                UserOrderSource(userRepository, status, _token.value)
            }.flow
        }
    }
    //coupon
    var couponList = _status.flatMapLatest {
        status ->
        _refresh.flatMapLatest {
            Pager(
                PagingConfig(pageSize = 10, prefetchDistance = 1)
            ){
                // Coupons receive the same status value as orders, so one setOrderState call
                // restarts both lists.
                UserCouponSource(growRepository, status, _token.value)
            }.flow
        }
    }
    var giftCourse = _refresh.flatMapLatest {
        Pager(
            PagingConfig(pageSize = 10, prefetchDistance = 1)
        ){
            GiftCourseSource(growRepository, _token.value)
        }.flow
    }

    /**
     * This follows _token rather than _refresh, so the coin total reloads only when the token
     * value actually changes. Its first request uses the empty starting token.
     */
    var userCoin = _token.flatMapLatest {
        userRepository.getMineCoin(it)
    }

    var coinLogList = _refresh.flatMapLatest {
        // Coin logs load 20 per page, while the other lists load 10.
        Pager(
            PagingConfig(pageSize = 20, prefetchDistance = 1)
        ){
            CoinLogListSource(userRepository, _token.value)
        }.flow
    }

    fun getToken(){
        viewModelScope.launch {
            // This collect does not finish on its own, so every later write to the token key
            // reaches _token and triggers a refresh, including the blank token written by
            // clearUser. Each call to getToken starts another collector.
            StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_TOKEN).collect {
                _token.value = it
                // The paged lists load again with the token now known.
                onRefresh()
            }
        }
    }

    fun setOrderState(status: Int){
        _status.value = status
    }

    fun onRefresh(){
        _refresh.value = _refresh.value +1
    }

    /**
     * The token is blanked before the phone is read. Only the current phone is read, so clearing
     * it does not run the deletion and the callback again.
     */
    fun clearUser(callback: ()->Unit){
        viewModelScope.launch {
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, "")
            StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_PHONE).take(1).collect{
                withContext(Dispatchers.IO){
                    databaseRepository.deleteUser(it)
                }
                StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_PHONE, "")
                // The callback runs only after the token is blanked, the row is deleted and the
                // phone is cleared.
                callback()
            }
        }
    }


    //--------------网络请求---------------
    fun updateUser(nickname: String,avatar: String, callback: ()->Unit){
        viewModelScope.launch {
            // The token is read when the request is made. Before getToken has run, it is the empty
            // string.
            userRepository.updateUser(nickname,avatar, _token.value){
                callback()
            }
        }
    }

    fun setUser(user: User){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // Any existing row for this phone is removed first, so the insert writes the given
                // user afresh instead of meeting the old row.
                if (databaseRepository.countUser(user.phone) > 0){
                    databaseRepository.deleteUser(user.phone)
                }
                databaseRepository.insertUser(user)
            }
        }
    }

    fun sendLogoutSms(callback: (BaseRes<String>) -> Unit){
        viewModelScope.launch {
            // The callback receives only replies with code 200. For any other code, its detail
            // text is shown as a toast and the callback is not called.
            userRepository.sendLogoutSms(_token.value){}.collect {
                if (it.code == 200)
                    callback(it)
                else
                    _toast.value = it.detail
            }
        }
    }


    fun userLogout(captcha: String, callback: (BaseRes<String>) -> Unit){
        viewModelScope.launch {
            userRepository.userLogout(captcha, _token.value){}.collect{
                if (it.code == 200)
                    callback(it)
                else
                    _toast.value = it.detail
            }
        }
    }

    fun uploadImg(file: File ,callback: (String) -> Unit){
        viewModelScope.launch {
            fileRepository.uploadAvatar(file, _token.value){
                // "TooBig" comes back as a sentinel from uploadAvatar. Any other string is passed
                // on to the callback. The sentinel instead shows a toast asking for a different
                // image.
                if (it != "TooBig"){
                    callback(it)
                } else{
                    _toast.value = "图片过大，请换一张"
                }
            }
        }
    }
}
