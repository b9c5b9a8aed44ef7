/*
 * Holds the state a video player screen needs and fetches it in viewModelScope, so every job ends
 * when the ViewModel is cleared. Course chapters and downloaded-file keys flow from the two
 * repositories into LiveData for observers. Playback auth, the first video id and a local file
 * path are handed back through callbacks instead. A token read from the preference store at
 * creation is kept in a field and sent with position reports and pre-auth requests. Position
 * reports are throttled by a shared timestamp, which startReport and reloadReport point at a new
 * video.
 */
package com.qh.study.ui.player

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.aliyun.player.source.VidAuth
import com.qh.player.widget.AliyunVodPlayerView
import com.qh.study.StudyApp
import com.qh.study.model.Chapter
import com.qh.study.repository.DatabaseRepository
import com.qh.study.repository.MainRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

    class PlayerViewModel @Inject constructor(
        private val mainRepository: MainRepository,
        private val databaseRepository: DatabaseRepository
    ) :
        ViewModel() {
        /**
         * Start position for playback, set by getPlayAuth to the returned seek multiplied by 1000,
         * so a seek of 3 becomes 3000.
         */
        var seek: Int = 0
        var vodPlayerView: AliyunVodPlayerView? = null
        private var token: String = ""
        private val courseChapter: MutableLiveData<List<Chapter>> = MutableLiveData()
        var downloadKeys: LiveData<ArrayList<String>> = MutableLiveData(arrayListOf())
        /**
         * Maps a vod id to its stored file path and is rebuilt together with downloadKeys on every
         * database emission.
         */
        val downloadMap: MutableMap<String, String> = mutableMapOf()
        private var isInit: MutableLiveData<Boolean> = MutableLiveData(false)

        init {
            Timber.d("injection PlayerViewModel")
            getToken()
        }

        fun isInit(): LiveData<Boolean> = isInit

        fun getCourseChapter() = courseChapter

        fun saveDataStore(key: Preferences.Key<String>, value: String) {
            viewModelScope.launch {
                StudyApp.dataStoreTool.saveData(key, value)
            }
        }

        private fun getDataStore(key: Preferences.Key<String>) =
            StudyApp.dataStoreTool.readData(key)


        fun getToken() {
            viewModelScope.launch {
                // This collect keeps running, so token follows later changes to the stored value;
                // getPlayAuth reads the stored value itself rather than this field.
                getDataStore(PreferencesKeys.KEY_TOKEN).collect {
                    token = it
                }
            }
        }

        /**
         * Time in milliseconds of the last report sent; 0 lets the next report through at once.
         */
        private var lastTime: Long = 0

        private var mediaId: String = ""

        /**
         * Unlike startReport, this also clears the throttle, so the first report for the new video
         * is sent immediately.
         */
        fun reloadReport(vid: String) {
            mediaId = vid
            lastTime = 0;
        }


        fun startReport(vid: String) {
            mediaId = vid
        }

        /**
         * 记录视频位置
         */
        fun reportSeek(seek: Long) {
            viewModelScope.launch {
                val currentTime = System.currentTimeMillis()
                // Reports go out at most once per 5000 ms: with lastTime at 10000, a call at 13000
                // is dropped, and one at 15001 is sent and becomes the new lastTime.
                if (currentTime - lastTime > 5000L) {
                    lastTime = currentTime;
                    mainRepository.reportSeek(mediaId, seek, token)
                }
            }
        }

        fun getCourseChapter(id: String) {
            viewModelScope.launch {
                // Each emission replaces the whole chapter list; setting value directly is allowed
                // because viewModelScope runs on the main thread.
                mainRepository.getCourseChapter(id).collect { courseChapter.value = it }
            }
        }

        fun getFirstVod(id: String, callback: (String) -> Unit) {
            viewModelScope.launch {
                mainRepository.getCourseChapter(id).collect {
                    // The callback fires on every emission and uses the first section of the first
                    // chapter; a course without sections calls nothing.
                    it.firstOrNull()?.children?.firstOrNull()?.let { section -> callback(section.videoId) }
                }
            }
        }

        fun getDownload(id: String) {
            viewModelScope.launch {
                databaseRepository.getFileList(id).collect {
                    // Each emission is the whole file list, so the keys and the map are built anew.
                    val keys = arrayListOf<String>()
                    downloadMap.clear()
                    it.forEach {
                        // Only entries with status 2 are recorded.
                        if (it.downloadStatus == 2) {
                            keys.add(it.vodId)
                            downloadMap.put(it.vodId, it.filePath)
                        }
                    }
                    // A new list, so observers see the keys.
                    (downloadKeys as MutableLiveData).value = keys
                }
            }
        }

        fun getPlayAuth(id: String, callback: (VidAuth) -> Unit) {
            viewModelScope.launch {
                // first() reads one token value from the store and then stops, so the request goes
                // out with whatever token is stored at that moment.
                mainRepository.getPlayAuth(id, getDataStore(PreferencesKeys.KEY_TOKEN).first()) {
                }.collect {
                    seek = (it.seek * 1000).toInt()
                    val vidAuth = VidAuth()
                    vidAuth.vid = id
                    vidAuth.playAuth = it.playAuth
                    callback(vidAuth)
                }
            }
        }

        fun getPreAuth(id: String, callback: (VidAuth) -> Unit) {
            viewModelScope.launch {
                // Sends the token field as collected so far, unlike getPlayAuth, and passes each
                // emitted VidAuth on unchanged.
                mainRepository.getPreAuth(id, token) {

                }.collect {
                    callback(it)
                }
            }
        }

        fun findLocalVod(vodId: String, callback: (String) -> Unit) {
            viewModelScope.launch {
                // The database lookup runs on the IO dispatcher, and the callback then runs back
                // on the scope's main dispatcher.
                val data = withContext(Dispatchers.IO) {
                    databaseRepository.findFile(vodId)
                }
                // A missing record is reported to the callback as an empty path rather than null.
                data?.let {
                    callback(it.filePath)
                } ?: let {
                    callback("")
                }
            }
        }

        fun setInit(b: Boolean) {
            // postValue may be called from any thread; if several values are posted before the
            // main thread runs, only the last is delivered.
            isInit.postValue(b)
        }
    }
