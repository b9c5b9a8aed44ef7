package com.qh.study.ui.player

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.qh.player.widget.AliyunVodPlayerView
import com.qh.study.StudyApp
import com.qh.study.model.CourseFile
import com.qh.study.utils.UrlKeys
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Locale
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer
import stubs.server.Courses

/**
 * Jobs 16-17 against the replacement API: full playback (first video for "default", position
 * reported to user/learn/report, resume at the reported seek, a downloaded file played from disk,
 * an unowned paid course refused) and preview playback (preview sections only, played with the
 * pre-auth).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.start(0)
            // Read when the app builds Retrofit, so it is set before the application starts.
            System.setProperty("study.api", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("study.api")
        }
    }

    private fun post(path: String, body: String, token: String? = null): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("authorization", it) }
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.readBytes().decodeToString()).asJsonObject
    }

    /** Logs in the seed user 13800000000 (password 123456) and stores the token as the app does. */
    private fun login(): String {
        val token = token()
        runBlocking { StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, token) }
        return token
    }

    private fun token(): String = post("user/app/loginByPass", """{"phone":"13800000000","password":"e10adc3949ba59abbe56e057f20f883e"}""")
        .getAsJsonObject("result").get("token").asString

    private fun open(path: String): ActivityScenario<PlayerActivity> = ActivityScenario.launch(
        Intent(Intent.ACTION_VIEW, Uri.parse(UrlKeys.KEY_VOD + path), ApplicationProvider.getApplicationContext(), PlayerActivity::class.java)
    )

    private fun idleUntil(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Lets the requests in flight land (the screen may ask for the first video more than once). */
    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun playerView(scenario: ActivityScenario<PlayerActivity>): AliyunVodPlayerView {
        var view: AliyunVodPlayerView? = null
        scenario.onActivity { view = find(it.window.decorView) }
        return view!!
    }

    private fun find(v: View): AliyunVodPlayerView? = v as? AliyunVodPlayerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    private fun shows(view: View, text: String, flag: Int = View.FIND_VIEWS_WITH_TEXT): Boolean {
        val out = ArrayList<View>()
        view.findViewsWithText(out, text, flag)
        return out.isNotEmpty()
    }

    private fun hasText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Presses play until the view plays (it ignores the press until its source is prepared). */
    private fun play(view: AliyunVodPlayerView) {
        idleUntil("playback") {
            val out = ArrayList<View>()
            view.findViewsWithText(out, "播放", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            out.firstOrNull()?.performClick()
            shows(view, "暂停", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }
    }

    private fun seekOnServer(token: String, vid: String): Float =
        post("global/vod/getPlayAuth", """{"videoId":"$vid"}""", "Bearer $token").getAsJsonObject("result").get("seek").asFloat

    private fun time(ms: Int) = String.format(Locale.US, "%02d:%02d", ms / 1000 / 60, ms / 1000 % 60)

    @Test
    fun fullPlaybackTakesTheFirstVideoReportsItsPositionAndResumesThere() {
        val token = login()
        val first = open("/player/C1001/default")
        idleUntil("the chapter list") { hasText("第1.1节 Java 入门基础 要点1") && hasText("第2.2节 Java 入门基础 要点2") }
        val view = playerView(first)
        settle()
        play(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        // "default" named no video: the first section's video is the one reported.
        idleUntil("the report of v10010101") { seekOnServer(token, "v10010101") > 0f }
        val seek = (seekOnServer(token, "v10010101") * 1000).toInt()
        first.close()

        val again = open("/player/C1001/default")
        val resumed = playerView(again)
        idleUntil("the resume at $seek ms") { shows(resumed, time(seek)) }
        again.close()
    }

    @Test
    fun firstPlayAuthWaitsForTheStoredToken() {
        // A fresh start: the token is stored, but the app's store gives it only after the screen
        // has asked for the play auth (its file is a pipe that is filled later).
        val app = ApplicationProvider.getApplicationContext<StudyApp>()
        val seed = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + Job())) { app.preferencesDataStoreFile("seed") }
        runBlocking { seed.edit { it[PreferencesKeys.KEY_TOKEN] = token() } }
        val store = app.preferencesDataStoreFile("DataStore").apply { parentFile!!.mkdirs() }
        assertEquals(0, ProcessBuilder("mkfifo", store.path).start().waitFor())

        // C1004 is charged and given to the seed user: a play auth without the token is refused.
        val scenario = open("/player/C1004/v10040101")
        val view = playerView(scenario)
        settle()
        thread { store.writeBytes(app.preferencesDataStoreFile("seed").readBytes()) }
        play(view)
        scenario.close()
    }

    @Test
    fun aCourseWithoutChaptersOpensWithNothingToPlay() {
        login()
        Courses.clearChapters(server, "C1003")
        val scenario = open("/player/C1003/default")
        settle()
        scenario.onActivity { assertFalse(it.isFinishing) }
        scenario.close()
    }

    @Test
    fun downloadedFilePlaysFromDisk() {
        login()
        val app = ApplicationProvider.getApplicationContext<StudyApp>()
        val file = File.createTempFile("v10010102_0", ".m3u8").apply { writeText("#EXTM3U\n") }
        val missing = File(file.parentFile, "v10010103_0-missing.m3u8")
        thread {
            app.databaseRepository.insertFile(CourseFile("v10010102", "C1001", "C1001-1-2", "第1.2节 Java 入门基础 要点2", 100, 2, 0.0, 10, "file://" + file.absolutePath))
            app.databaseRepository.insertFile(CourseFile("v10010103", "C1001", "C1001-1-3", "第1.3节 Java 入门基础 要点3", 100, 2, 0.0, 10, "file://" + missing.absolutePath))
        }.join()

        val local = open("/player/C1001/v10010102")
        play(playerView(local))
        local.close()

        // The row of v10010103 names a file that is not there: the player tries it, not the stream.
        val gone = open("/player/C1001/v10010103")
        val view = playerView(gone)
        idleUntil("the failed local source") { shows(view, "视频加载失败") }
        gone.close()
    }

    @Test
    fun unownedPaidCourseDoesNotPlayInTheFullPlayer() {
        login()
        val scenario = open("/player/C1002/v10020102")
        val view = playerView(scenario)
        // getPlayAuth is refused (403 请先购买课程), so no source is ever set.
        settle()
        val out = ArrayList<View>()
        view.findViewsWithText(out, "播放", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        out.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shows(view, "暂停", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION))
        assertFalse(shows(view, "加载中..."))
        scenario.close()
    }

    @Test
    fun previewListsOnlyPreviewSectionsAndPlaysWithThePreAuth() {
        login()
        val scenario = open("/preview/C1002/v10020101")
        idleUntil("the preview list") { hasText("第1.1节 Java 并发编程实战 要点1") }
        assertFalse(hasText("第1.2节 Java 并发编程实战 要点2"))
        assertFalse(hasText("第3.2节 Java 并发编程实战 要点2"))
        val view = playerView(scenario)
        // The preview plays by itself once the pre-auth arrives.
        idleUntil("preview playback") { shows(view, "暂停", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(shows(view, "00:03") || shows(view, "00:02"))
        assertEquals(1, compose.onAllNodesWithText("Java 并发编程实战", substring = true).fetchSemanticsNodes().size)
        scenario.close()
    }
}
