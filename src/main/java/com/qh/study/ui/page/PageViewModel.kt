/*
 * Backs a course or combo page. setPageId records which item and kind the page shows, and the get
 * methods turn repository flows into LiveData for course detail, chapters, combo detail and combo
 * courses, with chapter and combo-course messages sent to toast. Tokens reach _token from the
 * stored preference through getToken or from refreshToken, and authUserPage re-checks the purchase
 * for each token and posts isBuy, so setPageId should run before it. When a refresh yields an
 * empty token, refreshToken also clears the stored token, the phone's user record and the stored
 * phone.
 */
package com.qh.study.ui.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.qh.study.StudyApp
import com.qh.study.base.LiveCoroutinesViewModel
import com.qh.study.model.Chapter
import com.qh.study.model.ComboCourse
import com.qh.study.model.ComboDetail
import com.qh.study.model.CourseDetail
import com.qh.study.repository.DatabaseRepository
import com.qh.study.repository.MainRepository
import com.qh.study.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Built by the injector with three repositories; databaseRepository is used only when a refresh
 * returns an empty token.
 */
class PageViewModel @Inject constructor(
    private val mainRepository: MainRepository, private val userRepository: UserRepository,
    private val databaseRepository: DatabaseRepository
) : LiveCoroutinesViewModel() {

    private val _pageId = MutableLiveData<String>()
    val pageId: LiveData<String>
        get() = _pageId

    /**
     * Holds the page kind given to setPageId, which authUserPage reads to choose the course or
     * combo purchase check.
     */
    private val _pageType = MutableLiveData<String>()

    private val _toast = MutableLiveData<String>()
    val toast: LiveData<String>
        get() = _toast

    private val _token = MutableLiveData<String>()
    val token: LiveData<String>
        get() = _token

    /**
     * Each getCourseDetail call swaps in a new LiveData, so the getter returns whichever object
     * was assigned last. An observer must read courseDetail again after the call to see the new
     * data.
     */
    private var _courseDetail: LiveData<CourseDetail> = MutableLiveData()
    val courseDetail: LiveData<CourseDetail>
        get() = _courseDetail

    /**
     * Starts false, so the page reads as not bought until a purchase check posts its result.
     */
    private val _isBuy = MutableLiveData<Boolean>(false)
    val isBuy: LiveData<Boolean>
        get() = _isBuy

    /**
     * Replaced on each call, in the same way as _courseDetail.
     */
    private var _courseChapter: LiveData<List<Chapter>> = MutableLiveData()
    val courseChapter: LiveData<List<Chapter>>
        get() = _courseChapter

    private var _comboDetail: LiveData<ComboDetail> = MutableLiveData()
    val comboDetail: LiveData<ComboDetail>
        get() = _comboDetail

    private var _comboCourse: LiveData<List<ComboCourse>> = MutableLiveData()
    val comboCourse: LiveData<List<ComboCourse>>
        get() = _comboCourse

    init {
        Timber.d("injection PageViewModel")
    }

    /**
     * Uses setValue, so it must run on the main thread. It must also run before authUserPage, so
     * that the check finds an id and a type.
     */
    fun setPageId(id: String, type: String) {
        _pageId.value = id
        _pageType.value = type
    }

    // The running token collector and purchase check; each call replaces its own.
    private var tokenJob: Job? = null
    private var authJob: Job? = null

    /**
     * 获取token
     */
    fun getToken() {
        // The stored-token flow stays collected for the life of the ViewModel, so every later
        // change to it is posted again. A new call (one per resume) replaces the previous one.
        tokenJob?.cancel()
        tokenJob = viewModelScope.launch {
            StudyApp.dataStoreTool.readData(com.qh.study.ui.user.PreferencesKeys.KEY_TOKEN)
                .collect {
                    _token.postValue(it)
                }
        }
    }


    /**
     * 获取课程详细
     * @param id String
     */
    fun getCourseDetail(id: String) {
        viewModelScope.launch {
            _courseDetail = mainRepository.getCourseDetail(id).asLiveData()
        }
    }

    /**
     * 验证是否购买课程
     */
    fun authUserPage() {
        authJob?.cancel()
        authJob = viewModelScope.launch {
            // asFlow emits the current token when collection starts and each later one, so a token
            // posted by getToken or refreshToken reruns the check. The next token is handled only
            // after the current check's flow completes.
            _token.asFlow().collect {
                // A null type drops that token without any check, and any kind other than the two
                // below posts nothing.
                when (_pageType.value ?: return@collect) {
                    "course" -> userRepository.authUserCourse(_pageId.value.toString(), it)
                        .collect {
                            _isBuy.postValue(it)
                        }
                    "combo" -> userRepository.authUserCombo(_pageId.value.toString(), it)
                        .collect {
                            _isBuy.postValue(it)
                        }
                }
            }
        }
    }

    /**
     * 获取课程目录
     */
    fun getCourseChapter(id: String) {
        viewModelScope.launch {
            // Each message the repository passes to this callback is posted to toast.
            _courseChapter = mainRepository.getCourseChapter(id) {
                _toast.postValue(it)
            }.asLiveData()
        }
    }

    /**
     * 获取优惠套餐详细信息
     */
    fun getComboDetail(id: String) {
        viewModelScope.launch {
            _comboDetail = mainRepository.getComboDetail(id).asLiveData()
        }
    }

    fun getComboCourse(id: String) {
        viewModelScope.launch {
            _comboCourse = mainRepository.getComboCourse(id) {
                _toast.postValue(it)
            }.asLiveData()
        }
    }

    /**
     * 自动登录
     */
    fun refreshToken(token: String) {
        // An empty string is what this class saves to mean no token, so no refresh is attempted.
        if (token == "") return
        viewModelScope.launch {
            mainRepository.refreshToken(token).collect {
                // Posting wakes authUserPage's collector, which checks the purchase again with
                // this result, even when it is empty.
                _token.postValue(it)
                if (it != "") {
                    StudyApp.dataStoreTool.saveData(
                        com.qh.study.ui.main.PreferencesKeys.KEY_TOKEN, it
                    )
                } else {
                    // An empty result is treated as an expired token. take(1) reads only the phone
                    // stored now, so the cleanup runs once rather than following later phone
                    // changes.
                    StudyApp.dataStoreTool.saveData(
                        com.qh.study.ui.main.PreferencesKeys.KEY_TOKEN, ""
                    )
                    // token过期，清空手机号下所有用户信息
                    StudyApp.dataStoreTool.readData(com.qh.study.ui.main.PreferencesKeys.KEY_PHONE)
                        .take(1).collect { phone ->
                            // Room refuses the main thread.
                            withContext(Dispatchers.IO) { databaseRepository.deleteUser(phone) }
                            // 重置主页手机号
                            StudyApp.dataStoreTool.saveData(
                                com.qh.study.ui.user.PreferencesKeys.KEY_PHONE, ""
                            )
                        }
                }
            }
        }
    }
}
