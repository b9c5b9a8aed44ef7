/*
 * Holds the state behind the post screens: the post list and search, one post's detail and
 * replies, the user's own posts, and the editor for posts and replies. Flows are keyed by a
 * trigger value through flatMapLatest: `_refresh` drives user, mineList and replyList; `pageId`
 * drives postDetail; the search title drives postList; and the token drives channelList. A new key
 * cancels the previous inner flow, and each collector of these cold flows runs its own inner flows
 * and requests. Actions launch in viewModelScope, send the cached `_token`, and pass the response
 * to a handler object built with this view model.
 */
package com.qh.study.ui.post

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.qh.study.StudyApp
import com.qh.study.model.Post
import com.qh.study.model.PostChannel
import com.qh.study.model.PostReply
import com.qh.study.model.PostReq
import com.qh.study.model.ReplyReq
import com.qh.study.model.User
import com.qh.study.repository.DatabaseRepository
import com.qh.study.repository.FileRepository
import com.qh.study.repository.PostRepository
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * postRepository and databaseRepository are internal, so code in the same module holding this
 * instance can reach them; fileRepository is used only by uploadImg.
 */
class PostViewModel @Inject constructor(
    internal val postRepository: PostRepository,
    private val fileRepository: FileRepository,
    internal val databaseRepository: DatabaseRepository,
) : ViewModel() {
    init {
        Timber.d("injection PostViewModel")
    }

    internal val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean>
        get() = _isLoading

    /**
     * setToast assigns `value`, which LiveData requires on the main thread, while pubPost and
     * pubReply use postValue, which may be called from any thread.
     */
    internal val _toast = MutableLiveData<String>()
    val toast: LiveData<String>
        get() = _toast

    fun setToast(v: String) {
        _toast.value = v
    }

    fun setLoading(v: Boolean) {
        _isLoading.value = v
    }

    /**
     * A counter rather than a flag: StateFlow drops values equal to the current one, so each
     * increment (0, then 1, then 2) is a new value that restarts every flow keyed on it.
     */
    private val _refresh = MutableStateFlow(0)

    /**
     * Starts empty, so any request launched before it changes carries an empty token.
     */
    internal var _token = ""
    val token: Flow<String> = StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_TOKEN)

    /**
     * Each call starts another collector that lives as long as viewModelScope, so repeated calls
     * run collectors side by side. Each token also fetches the coin cost (qCoin) and reloads the
     * lists, which may have started with the empty token.
     */
    fun getToken() {
        viewModelScope.launch {
            token.collect {
                TokenCollector(this@PostViewModel).emit(it)
                // Besides the lists, this also restarts user, since all three flows flatMapLatest
                // on `_refresh`.
                onRefresh()
            }
        }
    }

    fun onRefresh() {
        _refresh.value += 1
    }

    // 获取用户信息
    val user: Flow<User> =
        _refresh.flatMapLatest {
            // On refresh 0 an inner flow starts; onRefresh moves the counter to 1 and cancels it.
            // Any null the collector emits is dropped by filterNotNull, so subscribers only see
            // real users.
            if (it < 0) flow {
                emit(User.default)
            } else flow<User?> { UserFlowCollector(this@PostViewModel).also { c -> c.collector = this }() }.filterNotNull()
        }

    // 我的帖子
    val mineList: Flow<PagingData<Post>> =
        _refresh.flatMapLatest {
            // The refresh count itself is passed on to MinePostsFlatMap.collect along with the
            // collector.
            if (it < 0) flow {
                emit(PagingData.empty())
            } else flow { MinePostsFlatMap(this@PostViewModel).collect(this, it) }
        }

    // 检查回复
    fun checkReply(postId: Long) {
        viewModelScope.launch {
            // Uses the postId argument, not pageId, so it can check any post.
            postRepository.getReplyCheck(postId, _token, CheckReplyHandler(this@PostViewModel))
        }
    }

    fun lookPost(callback: () -> Unit) {
        viewModelScope.launch {
            // pageId is read once at launch; a later setPageId does not affect this request.
            postRepository.lookPost(pageId.value, _token, LookPostHandler(this@PostViewModel, callback))
        }
    }

    /**
     * 0 means no existing post: pubPost adds a new post at 0 and edits the post with this id
     * otherwise.
     */
    internal val _pageId = MutableStateFlow(0L)
    val pageId: StateFlow<Long>
        get() = _pageId

    fun setPageId(id: Long) {
        _pageId.value = id
    }

    // 点赞
    fun onPostLike(postId: Long, operaType: Int) {
        viewModelScope.launch {
            postRepository.likePost(
                postId,
                operaType,
                _token
            )
        }
    }

    // 回复点赞
    fun onReplyLike(replyId: Long, operaType: Int) {
        viewModelScope.launch {
            postRepository.likeReply(
                replyId,
                operaType,
                _token
            )
        }
    }

    /**
     * A plain var, not observable state, so changing it does not trigger recomposition.
     */
    var refreshFlag = "Default"

    // 帖子详情
    val postDetail: Flow<Post> =
        pageId.flatMapLatest {
            // pageId starts at 0, not negative, so the first collection requests detail for id 0
            // until setPageId runs.
            if (it < 0) flow {} else flow { PostDetailLatestCollector(this@PostViewModel).also { c -> c.collector = this }(it) }
        }

    // 帖子回复列表
    val replyList: Flow<PagingData<PostReply>> =
        _refresh.flatMapLatest {
            // Keyed on `_refresh`, not pageId, so changing pageId alone does not reload replies;
            // onRefresh must follow.
            if (it < 0) flow {
                emit(PagingData.empty())
            } else
                flow { ReplyListLatestCollector(this@PostViewModel).also { c -> c.collector = this }(it) }
        }

    // 帖子搜索
    private val _searchTitle = MutableStateFlow("")
    fun onSearch(title: String) {
        _searchTitle.value = title
    }

    /**
     * The title starts empty, so the first collection searches with ""; calling onSearch with the
     * same title again does nothing, because StateFlow ignores equal values.
     */
    val postList: Flow<PagingData<Post>> =
        _searchTitle.flatMapLatest {
            flow { PostListLatestCollector(this@PostViewModel).also { c -> c.collector = this }(it) }
        }


    // 上传图片
    fun uploadImg(file: File, callback: (url: String) -> Unit) {
        viewModelScope.launch {
            fileRepository.uploadImg(file, _token, UploadImgCallback(callback, this@PostViewModel))
        }
    }

    // 获取板块
    val channelList: Flow<List<PostChannel>> =
        token.flatMapLatest {
            // Every token emission restarts the channel request with that token.
            flow { ChannelListLatestCollector(this@PostViewModel).also { c -> c.collector = this }(it) }
        }

    // 初始化
    fun initPost() {
        viewModelScope.launch {
            // Each call adds another collector, and each collector runs its own postDetail request
            // for the current pageId.
            postDetail.collect(PostInitCollector(this@PostViewModel))
        }
    }

    // 清空
    fun clearPost() {
        // Only the images are reset; title, channel, content and pageId keep their values.
        _imgList.value = listOf()
    }

    // 检查权限
    internal val _replyCount = mutableIntStateOf(0)
    val replyCount: State<Int>
        get() = _replyCount

    internal val _canView = mutableStateOf(false)
    val canView: State<Boolean>
        get() = _canView

    internal val _canOpera = mutableStateOf(false)
    val canOpera: State<Boolean>
        get() = _canOpera

    internal val _canReply = mutableStateOf(false)
    val canReply: State<Boolean>
        get() = _canReply

    /**
     * Fills canOpera and canReply from one response for the current pageId; canView and the reply
     * count come from checkReply.
     */
    fun checkOpera() {
        viewModelScope.launch {
            postRepository.checkOpera(_pageId.value, _token, CheckOperaHandler(this@PostViewModel))
        }
    }


    // 创建帖子
    internal val _qCoin = mutableStateOf(0)
    /**
     * Exposed as MutableState, unlike isLoading's read-only State, so callers can write it
     * directly.
     */
    val qCoin: MutableState<Int>
        get() = _qCoin

    internal val _postTitle = mutableStateOf("")
    val postTitle: MutableState<String>
        get() = _postTitle

    /**
     * The placeholder's channelId equals "", which pubPost treats as no category chosen.
     */
    internal val _postChannel = mutableStateOf(PostChannel("", ""))
    val postChannel: MutableState<PostChannel>
        get() = _postChannel

    internal val _postContent = mutableStateOf("")
    val postContent: MutableState<String>
        get() = _postContent

    // 回复
    private val _replyContent = mutableStateOf("")
    val replyContent: MutableState<String>
        get() = _replyContent

    fun setChannel(c: PostChannel) {
        _postChannel.value = c
    }

    fun setTitle(v: String) {
        _postTitle.value = v
    }

    fun setContent(v: String) {
        _postContent.value = v
    }

    internal val _imgList = mutableStateOf(listOf<String>())
    val imgList: MutableState<List<String>>
        get() = _imgList

    /**
     * A new list is assigned instead of mutating in place, so Compose sees a changed value. For
     * example, ["a"] plus "b" gives ["a","b"]; duplicates are kept.
     */
    fun addImg(url: String) {
        val imgList = mutableListOf<String>()
        imgList.addAll(_imgList.value)
        imgList.add(url)
        _imgList.value = imgList
    }

    /**
     * Drops every entry equal to url: ["a","b","a"] minus "a" gives ["b"]. An absent url yields an
     * equal list, which the default structural policy does not report as a change.
     */
    fun removeImg(url: String) {
        val imgList = mutableListOf<String>()
        for (it in _imgList.value) {
            if (it != url) {
                imgList.add(it)
            }
        }
        _imgList.value = imgList
    }

    fun pubPost(callback: () -> Unit) {
        // The title is checked first, then the channel; empty content is accepted.
        if (_postTitle.value == "") {
            _toast.postValue("请添加标题")
        } else if (_postChannel.value.channelId == "") {
            _toast.postValue("请添加分类")
        } else {
            viewModelScope.launch {
                val post =
                    PostReq(0L, _postTitle.value, _postChannel.value.channelId, _postContent.value, 1, _imgList.value)
                // For example, pageId 42 sends editPost with postId 42, while 0 keeps postId 0L
                // and goes to addPost with a different handler.
                if (_pageId.value != 0L) {
                    post.postId = _pageId.value
                    postRepository.editPost(post, _token, PubPostHandler(this@PostViewModel, callback))
                } else {
                    postRepository.addPost(post, _token, PubPostRefreshHandler(this@PostViewModel, callback))
                }

            }
        }
    }

    fun setReplyContent(v: String) {
        _replyContent.value = v
    }

    fun delPost(callback: () -> Unit) {
        viewModelScope.launch {
            postRepository.delPost(pageId.value, _token, DelPostHandler(this@PostViewModel, callback))
        }
    }

    fun delReply(replyId: Long) {
        viewModelScope.launch {
            postRepository.delReply(replyId, _token, DelReplyHandler(this@PostViewModel))
        }
    }

    fun adoptReply(replyId: Long, callback: () -> Unit) {
        viewModelScope.launch {
            // Sends both the current pageId and the reply being adopted.
            postRepository.adoptReply(pageId.value, replyId, _token, AdoptReplyHandler(this@PostViewModel, callback))
        }
    }

    fun pubReply(callback: () -> Unit) {
        // The reply reuses `_imgList` from the post editor, so images still left there are sent
        // with the reply unless clearPost ran first.
        if (_replyContent.value == "") {
            _toast.postValue("请添加内容")
        } else {
            viewModelScope.launch {
                val reply =
                    ReplyReq(0L, pageId.value, _replyContent.value, 0L, _imgList.value)
                postRepository.addReply(reply, _token, PubReplyHandler(this@PostViewModel, callback))
            }
        }
    }
}
