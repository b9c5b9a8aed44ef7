/*
 * Drives a download screen: it builds a chapter-by-chapter preview of a course by merging the
 * course's chapter list with the download records already in the database, and it keeps
 * Compose-observable selection lists that the UI fills. Selected files and their course are
 * written to the database and queued in DownloadTool, and selected courses or files are deleted
 * from both the database and DownloadTool. getDownloadPreview must run first, because its detail
 * collection sets the course that addDownloadTask depends on. The get* methods replace the
 * LiveData fields inside launched coroutines, so the public getters should be read after those
 * calls.
 */
package com.qh.study.ui.download

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.qh.study.StudyApp
import com.qh.study.model.CourseFile
import com.qh.study.model.DownloadChapter
import com.qh.study.model.DownloadCourse
import com.qh.study.repository.DatabaseRepository
import com.qh.study.repository.MainRepository
import com.qh.study.utils.DownloadTool

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

import timber.log.Timber

/**
 * Hilt supplies both repositories through the constructor.
 */
@HiltViewModel
class DownloadViewModel @Inject constructor(
    private val mainRepository: MainRepository, private val databaseRepository: DatabaseRepository
) : ViewModel() {

    /**
     * Overwritten with each value of the token preference that getToken collects.
     */
    private var _token = ""
    /**
     * These three start as MutableLiveData with no value and are swapped for database-backed
     * LiveData by the get* methods; observers attached to an earlier instance keep watching that
     * instance.
     */
    private var _downloadPreview: LiveData<List<DownloadChapter>> = MutableLiveData()
    private var _downloadResult: LiveData<List<CourseFile>> = MutableLiveData()
    private var _downloadList: LiveData<List<DownloadCourse>> = MutableLiveData()
    /**
     * Kept in step with selectFileKeys, which holds the vodId of each selected file;
     * removeDownloadFile removes entries from both lists by that pairing.
     */
    val selectFileList = mutableStateListOf<CourseFile>()
    val selectFileKeys = mutableStateListOf<String>()
    /**
     * Placeholder with an empty course code; addDownloadTask does nothing until getDownloadPreview
     * replaces it.
     */
    private var _selectCourse = DownloadCourse("", "", "", 0, 0)
    /**
     * Number of sections in the latest preview, rebuilt from zero on every chapter-list emission.
     */
    val selectAllNum = mutableStateOf(0)
    /**
     * Parallel to selectCourseKeys, which holds each selected course's courseCode.
     */
    val selectCourseList = mutableStateListOf<DownloadCourse>()
    val selectCourseKeys = mutableStateListOf<String>()

    init {
        Timber.d("injection DownloadViewModel")
        // Starts collecting the token as soon as the ViewModel is created.
        getToken()
    }

    private fun getDataStore(key: Preferences.Key<String>): Flow<String> =
        StudyApp.dataStoreTool.readData(key)

    fun getToken() {
        viewModelScope.launch {
            getDataStore(PreferencesKeys.KEY_TOKEN).collect {
                _token = it
            }
        }
    }

    fun getDownloadPreview(id: String) {
        viewModelScope.launch {
            // Each new database file list cancels the previous inner flow (flatMapLatest) and
            // rebuilds the whole preview, so download states in the preview follow the database.
            _downloadPreview =
                databaseRepository.getFileList(id).flatMapLatest { downloadFileList ->
                    val downloadFileMap = mutableMapOf<String, CourseFile>()
                    // Keyed by vodId so each section can be looked up by its videoId; if two
                    // records share a vodId, the later one wins.
                    downloadFileList.forEach { fileItem ->
                        downloadFileMap[fileItem.vodId] = fileItem
                    }
                    flow {
                        mainRepository.getCourseChapter(id).collect { chapterList ->
                            selectAllNum.value = 0
                            val previewList = mutableListOf<DownloadChapter>()
                            chapterList.forEach { chapterItem ->
                                val sectionList = mutableListOf<CourseFile>()
                                chapterItem.children.forEach { sectionItem ->
                                    if (downloadFileMap[sectionItem.videoId] != null) {
                                        sectionList.add(downloadFileMap[sectionItem.videoId]!!)
                                    } else {
                                        sectionList.add(
                                            CourseFile(
                                                sectionItem.videoId,
                                                id,
                                                sectionItem.sectionCode,
                                                sectionItem.sectionName,
                                                0,
                                                -1,
                                                sectionItem.duration,
                                                sectionItem.size,
                                                ""
                                            )
                                        )
                                    }
                                    // Counts every section, stored or not: chapters with 3 and 2
                                    // sections give 5.
                                    selectAllNum.value++
                                }
                                previewList.add(
                                    DownloadChapter(
                                        chapterItem.chapterName,
                                        chapterItem.chapterCode,
                                        sectionList
                                    )
                                )
                                // This runs once per chapter, emitting a copy of the growing list
                                // each time; two chapters give one emission with one chapter, then
                                // one with both.
                                emit(previewList.toList())
                            }
                        }
                    }
                }.asLiveData()
            // asLiveData does not start collecting, so the assignment above returns at once; each
            // course-detail emission then replaces _selectCourse, and the last one wins.
            mainRepository.getCourseDetail(id).collect { detailItem ->
                _selectCourse = DownloadCourse(
                    id,
                    detailItem.course.courseName,
                    detailItem.course.mCover,
                    0,
                    0
                )
            }
        }
    }

    /**
     * Replaces the LiveData instance; observe downloadList only after this call.
     */
    fun getDownloadList() {
        viewModelScope.launch {
            _downloadList = databaseRepository.getCourseList().asLiveData()
        }
    }

    /**
     * Same replacement pattern as getDownloadList, limited to one course's files.
     */
    fun getDownloadResult(id: String) {
        viewModelScope.launch {
            _downloadResult = databaseRepository.getFileList(id).asLiveData()
        }
    }

    /**
     * Both lists are cleared together so they stay in step.
     */
    fun clearSelectFile() {
        selectFileList.clear()
        selectFileKeys.clear()
    }

    fun clearSelectCourse() {
        selectCourseList.clear()
        selectCourseKeys.clear()
    }

    fun addDownloadTask() {
        viewModelScope.launch {
            // Skips everything while _selectCourse is still the placeholder.
            if (_selectCourse.courseCode == "") return@launch
            // This count is stored only when the course row is first inserted; the totals block
            // below recomputes it from the database.
            _selectCourse.totalCount = selectFileKeys.size
            withContext(Dispatchers.IO) {
                // Inserts the course only when it is absent, so repeated calls do not add
                // duplicate course rows.
                if (databaseRepository.countCourse(_selectCourse.courseCode) == 0)
                    databaseRepository.insertCourse(_selectCourse)
            } // 入库课程

            selectFileList.forEach {
                val count = withContext(Dispatchers.IO) {
                    databaseRepository.countFile(it.vodId)
                }
                // Files that already have a database record are skipped, so they are neither
                // reinserted nor queued again.
                if (count == 0) {
                    it.downloadStatus = 0
                    withContext(Dispatchers.IO) {
                        databaseRepository.insertFile(it)
                    } // 入库文件
                    if (it.downloadStatus != 2) DownloadTool.pushDownload(
                        it.vodId
                    ) // 加入队列
                }
            }
            // Recomputes the course totals from the stored files; a null count or size leaves the
            // total at 0.
            withContext(Dispatchers.IO) {
                val courseInfo = databaseRepository.findCourse(_selectCourse.courseCode)
                courseInfo.totalCount = 0
                courseInfo.totalSize = 0
                val fileNum = databaseRepository.countFileNum(_selectCourse.courseCode)
                if (fileNum != null) {
                    courseInfo.totalCount = fileNum
                }
                val fileSize = databaseRepository.sumFileSize(_selectCourse.courseCode)
                if (fileSize != null) {
                    courseInfo.totalSize = fileSize
                }
                databaseRepository.updateCourse(courseInfo)
            } // 统计课程
            // Starts the download only after every new file has been pushed onto the queue.
            DownloadTool.startDownload()
        }
    }

    fun removeDownloadCourse() {
        viewModelScope.launch {
            // Courses are collected here and removed from the selection after the loop, so
            // selectCourseList is not changed while it is being iterated.
            val removeList = mutableStateListOf<DownloadCourse>()
            val removeFileList = mutableListOf<String>()
            selectCourseList.forEach { searchItem ->
                withContext(Dispatchers.IO) {
                    // The file ids are read before deleteFileByCourse runs so they are still
                    // available for DownloadTool.deleteFiles.
                    databaseRepository.getAllFile(searchItem.courseCode)
                }.forEach { courseFileItem ->
                    removeFileList.add(courseFileItem.vodId)
                }
                removeList.add(searchItem)
                withContext(Dispatchers.IO) {
                    databaseRepository.deleteCourse(searchItem.courseCode)
                    databaseRepository.deleteFileByCourse(searchItem.courseCode)
                } // 清除数据库
            }
            removeList.forEach {
                selectCourseList.remove(it)
                selectCourseKeys.remove(it.courseCode)
            } // 清除选中
            // Receives the vodIds of every file from every removed course at once.
            DownloadTool.deleteFiles(removeFileList)
        }
    }

    /**
     * Queues every file of every stored course whose status is not 2, then starts the download.
     */
    fun startAllDownload() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                databaseRepository.getAllCourse()
            }.forEach { courseItem ->
                withContext(Dispatchers.IO) {
                    databaseRepository.getAllFile(courseItem.courseCode)
                }.forEach { fileItem ->
                    if (fileItem.downloadStatus != 2) DownloadTool.pushDownload(
                        fileItem.vodId
                    ) // 加入队列
                }
            }
            DownloadTool.startDownload()
        }
    }

    fun stopAllDownload() {
        // Called directly rather than in a coroutine.
        DownloadTool.stopDownload()
    }

    fun removeDownloadFile(courseCode: String) {
        viewModelScope.launch {
            val removeFileList = mutableStateListOf<CourseFile>()
            // Each selected file's record is deleted first; the in-memory selection is cleared
            // afterwards.
            selectFileList.forEach { searchItem ->
                withContext(Dispatchers.IO) {
                    databaseRepository.deleteFile(searchItem.vodId)
                }
                removeFileList.add(searchItem)
            }
            // Totals are recomputed after the deletions, using whatever countFileNum and
            // sumFileSize now return for the course.
            withContext(Dispatchers.IO) {
                val courseInfo = databaseRepository.findCourse(courseCode)
                courseInfo.totalCount = 0
                courseInfo.totalSize = 0
                val fileNum = databaseRepository.countFileNum(courseCode)
                if (fileNum != null) {
                    courseInfo.totalCount = fileNum
                }
                val fileSize = databaseRepository.sumFileSize(courseCode)
                if (fileSize != null) {
                    courseInfo.totalSize = fileSize
                }
                databaseRepository.updateCourse(courseInfo)
            } // 统计课程
            val removeFileKeys = mutableListOf<String>()
            // Removal happens outside the first loop so selectFileList is not changed while it is
            // being iterated; the collected vodIds then go to DownloadTool.deleteFiles.
            removeFileList.forEach {
                removeFileKeys.add(it.vodId)
                selectFileList.remove(it)
                selectFileKeys.remove(it.vodId)
            }
            DownloadTool.deleteFiles(removeFileKeys)
        }
    }

    /**
     * Each getter returns the instance that is current when it is read, not a fixed one.
     */
    val downloadList: LiveData<List<DownloadCourse>>
        get() = _downloadList

    val downloadPreview: LiveData<List<DownloadChapter>>
        get() = _downloadPreview

    val downloadResult: LiveData<List<CourseFile>>
        get() = _downloadResult

}
