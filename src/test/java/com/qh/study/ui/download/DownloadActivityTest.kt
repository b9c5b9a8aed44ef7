/*
 * Drives DownloadActivity through Robolectric against a stub ApiServer, which is started once per
 * class on a free port and whose base URL goes into the study.api system property. Before each
 * test, login posts to the server's password login and stores the returned token. After each test
 * the download tool is stopped, so one test's queue cannot run into the next. Tests open the
 * activity by deep link and tap Compose nodes, then poll with until, which idles the paused main
 * looper on every check. The file and courseRows helpers read the download database on the IO
 * dispatcher to confirm rows, statuses and the files under the download directory.
 */
package com.qh.study.ui.download

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonParser
import com.qh.study.StudyApp
import com.qh.study.model.CourseFile
import com.qh.study.utils.DownloadTool
import com.qh.study.utils.UrlKeys
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer

/**
 * Jobs 18-21 through DownloadActivity against the replacement API: user 10001 owns the paid course
 * C1004 (a gift), so the server hands out play auths for its videos.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {

    /**
     * COURSE and the two section titles are shared by every test: FIRST and SECOND are the rows
     * queueTwo ticks, and the tests expect their videos as v10040101 and v10040102.
     */
    companion object {
        private lateinit var server: ApiServer
        private const val COURSE = "C1004"
        private const val FIRST = "第1.1节 Python 数据分析 要点1"
        private const val SECOND = "第1.2节 Python 数据分析 要点2"

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the server pick a free port, and baseUrl carries that port, so the
            // property must be set from the started server rather than from a fixed address.
            server = ApiServer.start(0)
            System.setProperty("study.api", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * An empty rule, because ActivityScenario launches the activity; the rule only finds and
     * drives the Compose content that activity shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so the directory is resolved against StudyApp.context each time it is read rather
     * than once when the test object is built.
     */
    private val downloadDir get() = File(StudyApp.context.dataDir, "download")

    @Before
    fun login() {
        // Granting storage permissions up front means no permission prompt can interrupt the
        // download flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Logs in over plain HTTP instead of through the UI; the token in the answer's result
        // object is what the app's download requests carry.
        val c = URL(server.baseUrl() + "user/app/loginByPass").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use {
            it.write("""{"phone":"13800000000","password":"e10adc3949ba59abbe56e057f20f883e"}""".toByteArray())
        }
        val token = JsonParser.parseString(c.inputStream.reader().readText())
            .asJsonObject["result"].asJsonObject["token"].asString
        // runBlocking ensures the token is stored before the test body opens the activity.
        runBlocking { StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, token) }
    }

    @After
    fun stop() = DownloadTool.stopDownload()

    /**
     * The deep link is UrlKeys.KEY_DOWNLOAD followed by a path such as /preview/C1004; the
     * explicit component routes the intent to DownloadActivity whatever the URI says.
     */
    private fun open(path: String) = ActivityScenario.launch<DownloadActivity>(
        Intent(Intent.ACTION_VIEW, Uri.parse(UrlKeys.KEY_DOWNLOAD + path), RuntimeEnvironment.getApplication(), DownloadActivity::class.java)
    )

    /** Waits for [done], running what the app's threads posted to the (paused) main looper. */
    private fun until(millis: Long = 10_000, done: () -> Boolean) =
        compose.waitUntil(millis) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /**
     * Uses onAllNodesWithText so that zero matches simply keep the wait going, and several matches
     * still count as shown.
     */
    private fun waitText(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun file(vid: String): CourseFile? = runBlocking(Dispatchers.IO) {
        // countFile is checked first, so a vid with no row yields null and callers can compare
        // against null.
        if (DownloadTool.databaseRepository.countFile(vid) > 0) DownloadTool.databaseRepository.findFile(vid) else null
    }

    /**
     * Expected to be 1 once files of the course are queued and 0 after the course is deleted.
     */
    private fun courseRows() = runBlocking(Dispatchers.IO) { DownloadTool.databaseRepository.countCourse(COURSE) }

    /** The preview of C1004: two files selected and queued with 下载. */
    private fun queueTwo() {
        open("/preview/$COURSE")
        // Waiting for idle after the first title appears lets the list settle before the clicks
        // land.
        waitText(FIRST)
        compose.waitForIdle()
        compose.onNodeWithText(FIRST).performClick()
        compose.onNodeWithText(SECOND).performClick()
        // Ticking exactly FIRST and SECOND and then pressing 下载 queues those two files and nothing
        // else.
        compose.onNodeWithText("下载").performClick()
    }

    /**
     * Status 2 is the value these tests treat as finished; a missing row gives false.
     */
    private fun downloaded(vid: String) = file(vid)?.downloadStatus == 2

    /** Scrolled to its end, the list's last row stays above the bottom bar, which holds [barText]. */
    private fun lastRowAboveTheBar(lastRow: String, barText: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(lastRow))
        // The last row's bottom edge must not pass the bar's top edge, so the bar never covers it.
        assertTrue(compose.onNodeWithText(lastRow).getBoundsInRoot().bottom <= compose.onNodeWithText(barText).getBoundsInRoot().top)
    }

    @Test
    fun previewQueuesTheSelectedFilesWhichDownloadOneAfterAnother() {
        queueTwo()
        lastRowAboveTheBar("第3.2节 Python 数据分析 要点2", "全选")
        // Two files that download one after another get a 20 s budget.
        until(20_000) { downloaded("v10040101") && downloaded("v10040102") }
        // Both files share a single course row.
        assertEquals(1, courseRows())
        for (vid in listOf("v10040101", "v10040102")) {
            assertTrue(File(downloadDir, "${vid}_0.m3u8").isFile)
            assertEquals(3, File(downloadDir, "${vid}_0").listFiles()!!.size)
            assertEquals("file://" + File(downloadDir, "${vid}_0.m3u8").absolutePath, file(vid)!!.filePath)
            assertEquals(100, file(vid)!!.downloadPercent)
        }
        // A file from chapter 2 that was not selected gets no row at all.
        assertEquals(null, file("v10040201"))
    }

    @Test
    fun selectAllAfterOneTickedSectionQueuesEveryFile() {
        open("/preview/$COURSE")
        waitText(FIRST)
        compose.waitForIdle()
        compose.onNodeWithText(FIRST).performClick()
        // 全选 after a single tick selects every file, so all seven files of the course are expected
        // below.
        compose.onNodeWithText("全选").performClick()
        compose.onNodeWithText("下载").performClick()
        val all = listOf("v10040101", "v10040102", "v10040201", "v10040202", "v10040203", "v10040301", "v10040302")
        // Seven sequential downloads get 60 s.
        until(60_000) { all.all { downloaded(it) } }
    }

    @Test
    fun managerListsTheCoursePausesAndStartsAllAndDeletesIt() {
        queueTwo()
        // The preview's 下载管理 action opens the manager over it.
        compose.onNodeWithContentDescription("下载管理").performClick()
        waitText("Python 数据分析")
        compose.onNodeWithText("0MB").assertExists()
        // The test waits for status 1, the state it reads as the first file having started.
        until { file("v10040101")?.downloadStatus == 1 }

        compose.onNodeWithContentDescription("menu_action").performClick()
        // Pausing all must at once clear the manager's loading flag and empty its queue.
        compose.onNodeWithText("全部暂停").performClick()
        compose.waitForIdle()
        assertFalse(StudyApp.downloadManager.loading)
        assertTrue(StudyApp.downloadManager.queue.isEmpty())
        // Sleeping 1.5 s and then idling the looper shows that the paused file did not finish in
        // the meantime.
        Thread.sleep(1_500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(downloaded("v10040101"))

        compose.onNodeWithContentDescription("menu_action").performClick()
        compose.onNodeWithText("全部开始").performClick()
        // Starting all resumes the paused file until it completes.
        until(20_000) { downloaded("v10040101") }

        compose.onNodeWithContentDescription("menu_action").performClick()
        compose.onNodeWithText("删除").performClick()
        // In delete mode, tapping the course row selects it for deletion.
        compose.onNodeWithText("Python 数据分析").performClick()
        // The hidden sheet keeps its 删除 row composed; the bottom bar's is the one on screen.
        val delete = compose.onAllNodesWithText("删除")
        (0 until delete.fetchSemanticsNodes().size).map { delete[it] }.first { it.isDisplayed() }.performClick()
        compose.onNodeWithText("确定删除吗？").assertExists()
        compose.onNodeWithText("确定").performClick()
        // The course row is waited for first, then the playlist, and last the segment directory is
        // checked.
        until { courseRows() == 0 }
        until { !File(downloadDir, "v10040101_0.m3u8").exists() }
        assertEquals(null, file("v10040101"))
        assertFalse(File(downloadDir, "v10040101_0").exists())
    }

    @Test
    fun resultListsTheFilesDeletesSelectedOnesAndOpensDownloadMore() {
        queueTwo()
        until(20_000) { downloaded("v10040101") && downloaded("v10040102") }
        compose.onNodeWithContentDescription("下载管理").performClick()
        waitText("Python 数据分析")
        // Tapping the course in the manager opens its list of finished files.
        compose.onNodeWithText("Python 数据分析").performClick()
        waitText(FIRST)
        compose.onNodeWithText(SECOND).assertExists()
        // One 已下载 label per finished file.
        assertEquals(2, compose.onAllNodesWithText("已下载").fetchSemanticsNodes().size)

        compose.onNodeWithText("编辑").performClick()
        compose.onNodeWithText(SECOND).performClick()
        compose.onNodeWithText("删除").performClick()
        compose.onNodeWithText("确定").performClick()
        // The rows go first, then the files on disk.
        until { file("v10040102") == null && !File(downloadDir, "v10040102_0.m3u8").exists() }
        assertFalse(File(downloadDir, "v10040102_0").exists())
        // Only the selected file is removed; the other file's playlist stays on disk.
        assertTrue(File(downloadDir, "v10040101_0.m3u8").exists())
        // The deleted row leaves the list only after the data is gone, so the test waits for it
        // rather than checking once.
        until { compose.onAllNodesWithText(SECOND).fetchSemanticsNodes().isEmpty() }

        compose.onNodeWithText("取消").performClick()
        // After leaving edit mode, 下载更多 leads back to the preview, which shows chapter 2 along
        // with its select-all and download controls.
        compose.onNodeWithText("下载更多").performClick()
        waitText("第2章 进阶")
        compose.onNodeWithText("全选").assertExists()
        compose.onNodeWithText("下载").assertExists()
    }
}
