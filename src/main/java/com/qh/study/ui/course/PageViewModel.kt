package com.qh.study.ui.course

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qh.study.StudyApp
import com.qh.study.model.Chapter
import com.qh.study.model.ComboCourse
import com.qh.study.model.ComboDetail
import com.qh.study.model.CourseDetail
import com.qh.study.repository.DatabaseRepository
import com.qh.study.repository.MainRepository
import com.qh.study.repository.UserRepository
import com.qh.study.ui.main.PreferencesKeys
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import timber.log.Timber

/**
 * course 和 combo 通用
 */
class PageViewModel @Inject constructor(
    private val mainRepository: MainRepository,
    private val userRepository: UserRepository,
    private val databaseRepository: DatabaseRepository
) :
    ViewModel() {
    private val _toast: MutableLiveData<String> = MutableLiveData()
    val toast: LiveData<String>
        get() = _toast

    // The token key here comes from this package's PreferencesKeys, not the main one
    val token: Flow<String> = flow {
        StudyApp.dataStoreTool.readData(com.qh.study.ui.course.PreferencesKeys.KEY_TOKEN).collect {
            emit(it)
        }
    }
    private val _refresh = MutableStateFlow(0)

    private val _pageId : MutableStateFlow<String> = MutableStateFlow("")
    // Each onRefresh emits the id again, so the page flows below load it anew.
    val pageId: Flow<String>
        get() = combine(_pageId, _refresh) { id, _ -> id }

    private val _pageType : MutableStateFlow<String> = MutableStateFlow("")

    private val _isBuy = MutableStateFlow(false)
    val isBuy: Flow<Boolean>
        get() = _isBuy

    /**
     * The StateFlow starts at "", so each of these requests also runs once with an empty id. A new
     * id cancels the request for the previous one.
     */
    val courseDetail: Flow<CourseDetail> = pageId.flatMapLatest {
        mainRepository.getCourseDetail(it)
    }

    val courseChapter: Flow<List<Chapter>> = pageId.flatMapLatest {
        mainRepository.getCourseChapter(it)
    }

    val comboDetail: Flow<ComboDetail> = pageId.flatMapLatest {
        mainRepository.getComboDetail(it)
    }

    val comboCourse: Flow<List<ComboCourse>> = pageId.flatMapLatest {
        mainRepository.getComboCourse(it)
    }

    fun onRefresh() {
        _refresh.value++
    }

    /**
     * The id is written before the type. authUserPage reads both again on each token it receives.
     */
    fun setPageId(id: String, type: String) {
        _pageId.value = id
        _pageType.value = type
    }

    // The running purchase check; each authUserPage call (one per resume) replaces it.
    private var authJob: Job? = null

    fun authUserPage() {
        authJob?.cancel()
        authJob = viewModelScope.launch {
            // Each token emission, and each new page id or type, runs the purchase check again.
            // The next one waits until the inner flow completes. Types other than "course",
            // "combo" and "comboCourse" leave isBuy unchanged.
            combine(token, _pageId, _pageType) { t, _, _ -> t }.collect {
                when (_pageType.value) {
                    "course" -> {
                        userRepository.authUserCourse(_pageId.value, it).collect() { isBuy ->
                            _isBuy.value = isBuy
                        }
                    }
                    "combo", "comboCourse" -> {
                        userRepository.authUserCombo(_pageId.value, it).collect() { isBuy ->
                            _isBuy.value = isBuy
                        }
                    }
                }
            }
        }
    }

    init {
        Timber.d("injection PageViewModel")
    }

    fun refreshToken(v : String) {
        // An empty token sends no refresh request.
        if (v == ""){
            return
        }
        viewModelScope.launch {
            // A newer result cancels the handling of the previous one, including the phone lookup
            // below.
            mainRepository.refreshToken(v).collectLatest { value ->
                StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, value)
                // An empty refreshed token logs the user out: the stored user for that phone is
                // deleted on IO, then the phone is cleared. Only the phone stored now is read, so
                // a later login is kept.
                if (value == "") {
                    StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_PHONE).take(1).collect {
                        withContext(Dispatchers.IO) {
                            databaseRepository.deleteUser(it)
                        }
                        StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_PHONE, "")
                    }
                }
            }
        }
    }
}
