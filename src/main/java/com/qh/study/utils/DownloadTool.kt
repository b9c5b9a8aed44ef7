/*
 * Runs a one-at-a-time video download queue on the Aliyun media downloader and mirrors each item's
 * progress into database records. init must be called first: it stores the repositories, creates
 * the downloader with its save folder, and installs the listeners that drive the chain.
 * pushDownload adds ids to the shared queue in StudyApp.downloadManager, and startDownload begins
 * at pos 0. downloadNext prepares queue[pos]; the listeners then start, track, finish or fail that
 * item. Completion and error move on to the next item. The queue, pos and loading flag are shared
 * by these callbacks and by GlobalScope coroutines, which all read them when they run.
 */
package com.qh.study.utils

import com.aliyun.downloader.AliDownloaderFactory
import com.aliyun.downloader.AliMediaDownloader
import com.aliyun.player.nativeclass.TrackInfo
import com.qh.study.StudyApp
import com.qh.study.repository.AppRepository
import com.qh.study.repository.DatabaseRepository
import com.qh.study.ui.main.PreferencesKeys
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DownloadTool {

    /**
     * Being lateinit, any use before init throws UninitializedPropertyAccessException.
     */
    private lateinit var appRepository: AppRepository
    lateinit var databaseRepository: DatabaseRepository

    /**
     * Calling this again creates a new downloader and installs a fresh set of listeners on it.
     */
    fun init(appRepository: AppRepository, databaseRepository: DatabaseRepository) {
        this.appRepository = appRepository
        this.databaseRepository = databaseRepository
        StudyApp.downloadManager.mAliDownloader = AliDownloaderFactory.create(StudyApp.context)
        // getDownloadPath and deleteFiles use this same folder path; mkdirs also creates any
        // missing parent folders.
        if (!File(StudyApp.context.dataDir.absolutePath + "/download").exists()) {
            File(StudyApp.context.dataDir.absolutePath + "/download").mkdirs()
        }
        StudyApp.downloadManager.mAliDownloader?.setSaveDir(StudyApp.context.dataDir.absolutePath + "/download")
        StudyApp.downloadManager.mAliDownloader?.setOnPreparedListener {
            // Download the first track of the prepared media
            val trackInfoList: List<TrackInfo> = it.getTrackInfos()
            StudyApp.downloadManager.mAliDownloader!!.selectItem(trackInfoList[0].index)
            StudyApp.downloadManager.mAliDownloader!!.start()
            GlobalScope.launch {
                // The record is looked up by queue[pos] as read when the coroutine runs. An empty
                // queue, as left by stopDownload, updates nothing. Status 1 is written here, 2 on
                // completion and -2 on error.
                if (StudyApp.downloadManager.queue.size <= 0) return@launch
                val file = withContext(Dispatchers.IO) {
                    databaseRepository.findFile(
                        StudyApp.downloadManager.queue[StudyApp.downloadManager.pos]
                    )
                }
                file?.downloadStatus = 1
                file?.let { courseFile ->
                    withContext(Dispatchers.IO) {
                        databaseRepository.updateFile(
                            courseFile
                        )
                    }
                }
            }
        }
        StudyApp.downloadManager.mAliDownloader?.setOnProgressListener(object :
            AliMediaDownloader.OnProgressListener {
            override fun onDownloadingProgress(percent: Int) {
                // Each progress event starts its own coroutine that loads the current record and
                // stores the reported percent.
                GlobalScope.launch {
                    if (StudyApp.downloadManager.queue.size <= 0) {
                        return@launch
                    }
                    val file = withContext(Dispatchers.IO) {
                        databaseRepository.findFile(StudyApp.downloadManager.queue[StudyApp.downloadManager.pos])
                    }
                    file?.downloadPercent = percent
                    file?.let { courseFile -> withContext(Dispatchers.IO) { databaseRepository.updateFile(courseFile) } }
                }
            }

            override fun onProcessingProgress(percent: Int) {
            }
        })

        StudyApp.downloadManager.mAliDownloader?.setOnCompletionListener {
            // Cleared first, so startDownload can start a new chain even if this item's database
            // update is still running.
            StudyApp.downloadManager.loading = false
            GlobalScope.launch {
                if (StudyApp.downloadManager.queue.size > 0) {
                    val file = withContext(Dispatchers.IO) {
                        databaseRepository.findFile(StudyApp.downloadManager.queue[StudyApp.downloadManager.pos])
                    }
                    file?.let { courseFile ->
                        courseFile.downloadStatus = 2
                        courseFile.downloadPercent = 100
                        courseFile.filePath = getDownloadPath(courseFile.vodId)
                        withContext(Dispatchers.IO) {
                            databaseRepository.updateFile(
                                courseFile
                            )
                        }
                        // Removing the finished id shifts later entries down, so pos already
                        // points at the next one. Example: queue [a, b, c] at pos 0; when a
                        // completes the queue becomes [b, c] and pos 0 now means b.
                        StudyApp.downloadManager.queue.remove(courseFile.vodId)
                    }
                }
                // Continues only if an entry remains at pos. Example: queue [a, b] with a failed
                // and pos 1; when b completes the queue is [a], 1 is not greater than 1, and the
                // chain stops.
                if (StudyApp.downloadManager.queue.size > StudyApp.downloadManager.pos) {
                    downloadNext()
                }
            }
        }
        // Marks the entry at pos as failed (-2) but keeps it in the queue. pos moves on only when
        // an entry exists after it; otherwise loading stays false and the chain ends. An error
        // after the queue was cleared (stopDownload) marks nothing.
        StudyApp.downloadManager.mAliDownloader?.setOnErrorListener {
            StudyApp.downloadManager.loading = false
            val failed = StudyApp.downloadManager.queue.getOrNull(StudyApp.downloadManager.pos) ?: return@setOnErrorListener
            GlobalScope.launch {
                val file = withContext(Dispatchers.IO) {
                    databaseRepository.findFile(failed)
                }
                file?.let { courseFile ->
                    courseFile.downloadStatus = -2
                    withContext(Dispatchers.IO) {
                        databaseRepository.updateFile(
                            courseFile
                        )
                    }
                }
            }
            // Skip the failed entry and continue with the next one
            if (StudyApp.downloadManager.queue.size > StudyApp.downloadManager.pos + 1) {
                StudyApp.downloadManager.pos++
                downloadNext()
            }
        }
    }

    /**
     * Ids already in the queue are ignored. This only adds the id; nothing downloads until
     * startDownload is called.
     */
    fun pushDownload(vodId: String) {
        if (!StudyApp.downloadManager.queue.contains(vodId)) {
            StudyApp.downloadManager.queue.add(vodId)
        }
    }

    fun startDownload() {
        // A running chain is left alone. Otherwise pos restarts at 0, so entries kept after
        // earlier errors are tried again first.
        if (!StudyApp.downloadManager.loading) {
            StudyApp.downloadManager.pos = 0
            downloadNext()
        }
    }

    /**
     * Stops the running download and resets the queue state.
     */
    fun stopDownload() {
        // Once the queue is cleared, later completion or error callbacks find no entry and mark
        // nothing.
        StudyApp.downloadManager.mAliDownloader?.stop()
        StudyApp.downloadManager.loading = false
        StudyApp.downloadManager.queue.clear()
        StudyApp.downloadManager.pos = 0
    }

    /**
     * Reads the stored token once and prepares the entry at pos. An empty queue only clears
     * loading, so the chain stops there.
     */
    private fun downloadNext() {
        GlobalScope.launch {
            StudyApp.downloadManager.loading = true
            // first() takes only the current stored token, which is then passed to getPlayAuth.
            StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_TOKEN).first().let {
                if (StudyApp.downloadManager.queue.size <= 0) {
                    StudyApp.downloadManager.loading = false
                    return@let
                }
                val vodId = StudyApp.downloadManager.queue[StudyApp.downloadManager.pos]
                // Each vidAuth emitted is handed to prepare; the prepared listener then selects a
                // track and starts the download.
                appRepository.getPlayAuth(
                    vodId,
                    it
                ).collect { vidAuth ->
                    StudyApp.downloadManager.mAliDownloader?.prepare(vidAuth)
                }
            }
        }
    }

    fun getDownloadPath(id: String): String {
        val downloadDir = StudyApp.context.dataDir.absolutePath + "/download"
        for (f in File(downloadDir).walk().maxDepth(1)) {
            if (f.isFile) {
                if (f.absolutePath.endsWith("m3u8")) {
                    if (f.nameWithoutExtension.indexOf(id) != -1) {
                        return "file://" + f.absolutePath
                    }
                }
            }
        }
        return ""
    }

    fun deleteFiles(keys: List<String>) {
        // Each key maps to "<key>_0.m3u8" and a folder "<key>_0". The folder is deleted only when
        // the m3u8 file exists.
        for (k in keys) {
            val downloadDir = StudyApp.context.dataDir.absolutePath + "/download"
            val fileIn = File("${downloadDir}/${k}_0.m3u8")
            val fileInDir = File("${downloadDir}/${k}_0")
            if (fileIn.exists()) {
                if (fileInDir.exists()) {
                    // walk visits the folder before its contents. Deleting a non-empty folder
                    // fails, so the folder itself is removed on the next line, once its files are
                    // gone.
                    for (f in fileInDir.walk()) {
                        if (f.exists()) {
                            f.delete()
                        }
                    }
                    fileInDir.delete()
                }
                fileIn.delete()
            }
        }
    }
}
