/*
 * Holds the state behind the main screens: tabs, the catalog, the banner, course and combo lists,
 * learning stats, VIP expiry, post channels and posts. Most lists are built from a trigger
 * StateFlow through transformLatest. A new trigger value (a refresh counter, the charge filter or
 * the token) cancels the running load and starts a new one. The token is a cold flow over the
 * stored preference, and each collector copies its latest value into _token, which onLike reads.
 * Setters only write StateFlows or Compose state, and init starts a token check that lasts as long
 * as viewModelScope.
 */
package com.qh.study.ui.main

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.qh.study.StudyApp
import com.qh.study.model.Catalog
import com.qh.study.model.CatalogItem
import com.qh.study.model.Combo
import com.qh.study.model.Course
import com.qh.study.model.MineStat
import com.qh.study.model.Post
import com.qh.study.model.PostChannel
import com.qh.study.model.RecItem
import com.qh.study.model.User
import com.qh.study.repository.DatabaseRepository
import com.qh.study.repository.MainRepository
import com.qh.study.repository.PostRepository
import com.qh.study.repository.UserRepository
import com.qh.study.repository.paged.ComboListSource
import com.qh.study.repository.paged.CourseListSource
import com.qh.study.ui.compose.BannerData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class MainViewModel @Inject constructor(
    internal val mainRepository: MainRepository,
    internal val userRepository: UserRepository,
    internal val postRepository: PostRepository,
    internal val databaseRepository: DatabaseRepository
) : ViewModel()
{
    /**
     * Only setToast writes this, through postValue, so it can be called from any thread; if
     * several messages are posted before the main thread runs, observers get only the last one.
     */
    private val _toast = MutableLiveData<String>()
    val toast: LiveData<String> get() = _toast

    private val _isLoading = MutableStateFlow(false)
    fun isLoading(): Flow<Boolean> = _isLoading

    var homeTab: Int = 0

    /**
     * Composables that read selectedTab recompose when selectTab writes a new value; it is exposed
     * as State so callers cannot write it.
     */
    private val _selectedTab = mutableIntStateOf(0)
    val selectedTab: State<Int> = _selectedTab

    private val _catalogTab = mutableIntStateOf(0)
    val catalogTab: State<Int> = _catalogTab

    /** 全局刷新 */
    private var _refresh = MutableStateFlow(0)
    /**
     * StateFlow emits only values unequal to the current one, so the counter is incremented rather
     * than set; each call (0 to 1, then 1 to 2) gives a fresh emission and restarts user loading.
     */
    fun onRefresh(){ _refresh.value = _refresh.value.plus(1) }

    /** 全局刷新帖子 */
    private var _refreshPost = MutableStateFlow(0)
    /**
     * Same counter scheme: each call restarts postList.
     */
    fun onRefreshPost(){ _refreshPost.value = _refreshPost.value.plus(1) }

    /**
     * This is written only as a side effect while token is being collected; the collector from
     * checkToken keeps it current for onLike.
     */
    var _token = ""
    /**
     * flow {} is cold, so mineStat, vipExpire, channelList and checkToken each start their own
     * readData collection, and every one of them writes _token.
     */
    val token: Flow<String> = flow {
        StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_TOKEN).collect {
            _token = it
            emit(it)
        }
    }

    /**
     * Re-reads the user of the stored phone when _refresh emits (at start and on each onRefresh).
     */
    @Suppress("UNCHECKED_CAST")
    val user: Flow<User?> = _refresh.transformLatest(UserFlowLatest(this)) as Flow<User?>

    /** 首页目录 */
    val catalogRes: Flow<List<Catalog>> = mainRepository.getCatalog {
        // The list from getCatalog replaces the children; changeCatalogChild writes the same flow,
        // so the last write wins.
        _catalogChild.value = it
    }
    val catalogChild: Flow<List<CatalogItem>> get() = _catalogChild
    /**
     * It starts empty, so catalogChild emits an empty list until the first write.
     */
    private val _catalogChild = MutableStateFlow<List<CatalogItem>>(emptyList())

    /** 首页广告banner */
    val bannerRes: Flow<List<BannerData>> = mainRepository.getBanner()


    /** 首页课程推荐 */
    val courseRec: Flow<List<RecItem>> = mainRepository.getCourseRec()

    /** 首页搜索的课程 */
    private var _isCharge: MutableStateFlow<Int> = MutableStateFlow(-1)
    /**
     * The flow starts at -1 until setCharge is called.
     */
    val isCharge: Flow<Int> get() = _isCharge

    internal var _catalogCode: MutableStateFlow<String> = MutableStateFlow("")
    val catalogCode: Flow<String> get() = _catalogCode

    internal var _sortType = MutableStateFlow("created_at")

    /** 课程列表: keyed on isCharge, then the catalog code, then the sort */
    @Suppress("UNCHECKED_CAST")
    val courseList: Flow<PagingData<Course>> = _isCharge.transformLatest(CatalogCodeLatest(this)) as Flow<PagingData<Course>>
    /**
     * Pages hold 10 items, and the next page is requested once the list is within 1 item of the
     * loaded end; the factory builds a fresh CourseListSource on each invalidation, with status 0
     * as in setCharge's codes.
     */
    val freeCourse: Flow<PagingData<Course>> = Pager(
        config = PagingConfig(pageSize = 10, prefetchDistance = 1),
        pagingSourceFactory = { CourseListSource(mainRepository, 0, "", "created_at", ) },
    ).flow

    /**
     * Same pager setup, with status 1.
     */
    val chargeCourse: Flow<PagingData<Course>> = Pager(
        config = PagingConfig(pageSize = 10, prefetchDistance = 1),
        pagingSourceFactory = { CourseListSource(mainRepository, 1, "", "created_at") },
    ).flow


    /**
     * Same paging config; ComboListSource gets only the repository, so this list has no filter.
     */
    var comboList: Flow<PagingData<Combo>> = Pager(
        config = PagingConfig(pageSize = 10, prefetchDistance = 1),
        pagingSourceFactory = { ComboListSource(mainRepository) },
    ).flow

    /** 我的学习统计 */
    @Suppress("UNCHECKED_CAST")
    val mineStat: Flow<MineStat> = token.transformLatest(MineStatLatest(this)) as Flow<MineStat>

    /**
     * Restarts on each token value, as mineStat does.
     */
    @Suppress("UNCHECKED_CAST")
    val vipExpire: Flow<String> = token.transformLatest(MineVipLatest(this)) as Flow<String>


    /** 帖子频道列表 */
    @Suppress("UNCHECKED_CAST")
    val channelList: Flow<List<PostChannel>> = token.transformLatest(ChannelListLatest(this)) as Flow<List<PostChannel>>
    internal var _channelTab = MutableStateFlow("all")
    val channelTab: Flow<String> get() = _channelTab

    internal var _recTab = MutableStateFlow(0)
    val recTab: Flow<Int> get() = _recTab

    /**
     * Reloads on onRefreshPost and whenever the rec tab or the channel tab changes.
     */
    @Suppress("UNCHECKED_CAST")
    val postList: Flow<PagingData<Post>> = _refreshPost.transformLatest(RecTabLatest(this)) as Flow<PagingData<Post>>

    /**
     * Kotlin runs initializers and init blocks in textual order, so every property above, token
     * included, is set before checkToken collects it.
     */
    init {
        Timber.d("injection MainViewModel")
        checkToken()
    }

    /**
     * Runs for the life of viewModelScope; a token the server no longer knows clears the token,
     * the local user and the phone (TokenCollector).
     */
    private fun checkToken(){
        viewModelScope.launch {
            token.collect(TokenCollector(this@MainViewModel))
        }
    }

    /**
     * collectLatest drops an unfinished save when a newer result arrives; an empty token signs
     * out (RefreshTokenHandler).
     */
    fun refreshToken(v: String){
        viewModelScope.launch {
            // Each call launches its own coroutine; a later call does not cancel an earlier one
            // that is still running.
            mainRepository.refreshToken(v).collectLatest(RefreshTokenHandler(this@MainViewModel))
        }
    }

    fun selectTab(tab: Int){
        _selectedTab.value = tab
    }

    fun setCatalogTab(tab: Int){
        _catalogTab.value = tab
    }


    /** 课程收费状态 0 免费 1 收费 */
    fun setCharge(status: Int){
        // A new status restarts courseList; writing the same value again does nothing, since
        // StateFlow skips equal values.
        _isCharge.value = status
    }

    fun setCatalogCode(code: String){
        // Equal codes are skipped, so reselecting the same catalog does not reload courseList.
        _catalogCode.value = code
    }

    fun setToast(msg: String){
        _toast.postValue(msg)
    }

    fun changeCatalogChild(list: List<CatalogItem>){
        _catalogChild.value = list
    }

    fun submitFeedback(type: String, content: String, contract: String, callback: (Int) -> Unit){
        viewModelScope.launch {
            // The repository's code is passed straight to callback; the coroutine belongs to
            // viewModelScope and is cancelled when the ViewModel is cleared.
            mainRepository.submitFeedback(type,content,contract){ code ->
                callback(code)
            }
        }
    }

    fun setChannelTab(tab: String){
        _channelTab.value = tab
    }

    fun setRecTab(tab: Int){
        _recTab.value = tab
    }

    fun onLike(postId: Long, operaType: Int){
        viewModelScope.launch {
            // Uses _token as last copied by a token collector; the result is not observed, and
            // postList is not refreshed here.
            postRepository.likePost(postId, operaType, _token)
        }
    }

}
