/*
 * Opens CourseActivity pages under Robolectric against one replacement API server per class,
 * launching each page by a view intent that carries its link. Each test first sets the login state
 * in the app's data store: an empty token, a refused one, or a real token from logIn. It then
 * waits for compose text, clicks, and checks the class and data of the next started activity.
 * Tests that depend on ownership call waitForRefresh after logIn, because the page replaces the
 * token and asks again.
 */
package com.qh.study.ui.course

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.qh.study.StudyApp
import com.qh.study.model.User
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import com.qh.study.ui.player.PlayerActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer

/**
 * Course and combo pages against the replacement API: the buy button and the chapter list lead
 * to login, order or player as the server's ownership answer says.
 */
@RunWith(RobolectricTestRunner::class)
class CourseActivityTest {

    /**
     * Empty rule: ActivityScenario launches each activity, and the rule only finds and waits on
     * the compose content it sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        private lateinit var server: ApiServer

        // Before the application is created, which builds the app's Retrofit.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.start(0)
            System.setProperty("study.api", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so a later test class in the same process does not reach this stopped
            // server.
            System.clearProperty("study.api")
        }
    }

    /** Logs user 13800000000 in on the server and stores the token as the login screen does. */
    private fun logIn(): String {
        // The path is appended with no separator, so baseUrl must end in a slash.
        val http = URL(server.baseUrl() + "user/app/loginByPass").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use {
            it.write("""{"phone":"13800000000","password":"e10adc3949ba59abbe56e057f20f883e"}""".toByteArray())
        }
        // getJSONObject and getString throw when the answer lacks result or token, so a failed
        // login fails the test here.
        val token = JSONObject(http.inputStream.bufferedReader().readText()).getJSONObject("result").getString("token")
        runBlocking { StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, token) }
        return token
    }

    /**
     * The page refreshes the token once it has read it: after that, and once the ownership checks
     * made with the old and the new token have answered, the page shows the user's state.
     */
    private fun waitForRefresh(old: String) {
        // Each poll idles the main looper so the page's posted work runs. The wait ends once a
        // non-empty token other than old is stored, and fails after ten seconds.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { StudyApp.dataStoreTool.readData(PreferencesKeys.KEY_TOKEN).first() }.let { it != "" && it != old }
        }
        // Ten rounds of 100 ms sleep and idle, about a second, let the ownership answers arrive
        // and their posted results run.
        repeat(10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * An explicit CourseActivity intent with the page link as its data; callers close the scenario
     * through use.
     */
    private fun open(link: String): ActivityScenario<CourseActivity> = ActivityScenario.launch(
        Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), CourseActivity::class.java)
    )

    /**
     * Counts every match, so it passes even when the text appears on several nodes; the later
     * onNodeWithText click needs exactly one.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Takes the oldest recorded activity start and removes it, so each test reads the start its
     * click caused.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun loggedOutBuyLeadsToLogin() {
        // An empty token stands for no login, so the buy button must route to the login screen.
        runBlocking { StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, "") }
        open("https://www.study.example/course/C1002").use {
            waitFor("立即购买")
            compose.onNodeWithText("立即购买").performClick()
            val next = nextStarted()
            assertEquals(LoginActivity::class.java.name, next.component?.className)
            assertEquals("https://login.study.example/login", next.dataString)
        }
    }

    @Test
    fun aLoginAfterARefusedTokenIsKept() {
        val phone = com.qh.study.ui.main.PreferencesKeys.KEY_PHONE
        // Reads the first value the data store's flow emits for the key.
        fun stored(key: androidx.datastore.preferences.core.Preferences.Key<String>) =
            runBlocking { StudyApp.dataStoreTool.readData(key).first() }
        runBlocking {
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, "refused")
            StudyApp.dataStoreTool.saveData(phone, "13900000000")
        }
        open("https://www.study.example/course/C1002").use {
            // The page refreshes the refused token, and the empty answer logs the user out.
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                stored(PreferencesKeys.KEY_TOKEN) == "" && stored(phone) == ""
            }
            // A new login, stored as the login screen stores it, while the page stays open.
            val app = RuntimeEnvironment.getApplication() as StudyApp
            // The insert runs on its own thread and join waits for it, so the row exists before
            // the phone and token are stored.
            Thread { app.databaseRepository.insertUser(User("13800000000", "学员小张", "")) }.apply { start(); join() }
            runBlocking { StudyApp.dataStoreTool.saveData(phone, "13800000000") }
            logIn()
            // About two seconds of sleep and idle let the open page react to the new token.
            repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
            // The new phone must survive the logout caused earlier by the refused token.
            assertEquals("13800000000", stored(phone))
            var rows = 0
            // join also makes the worker's write to rows visible to this thread before the
            // assertion.
            Thread { rows = app.databaseRepository.countUser("13800000000") }.apply { start(); join() }
            assertEquals(1, rows)
        }
    }

    @Test
    fun chargedUnownedCourseLeadsToOrderAndMarksPreviewSections() {
        // The fresh token is the old value that waitForRefresh must see replaced.
        val token = logIn()
        open("https://www.study.example/course/C1002").use {
            waitForRefresh(token)
            waitFor("立即购买")
            // 目录 switches the page to its chapter list, where preview sections show 试看.
            compose.onNodeWithText("目录").performClick()
            waitFor("试看")
            compose.onNodeWithText("立即购买").performClick()
            val next = nextStarted()
            assertEquals(OrderActivity::class.java.name, next.component?.className)
            assertEquals("https://order.study.example/confirm/C1002/course", next.dataString)
        }
    }

    @Test
    fun freeCourseLearnOpensThePlayer() {
        val token = logIn()
        // A free course shows 立即学习 in place of a buy button.
        open("https://www.study.example/course/C1001").use {
            waitForRefresh(token)
            waitFor("立即学习")
            compose.onNodeWithText("目录").performClick()
            waitFor("第1.1节 Java 入门基础 要点1")
            compose.onNodeWithText("立即学习").performClick()
            val next = nextStarted()
            assertEquals(PlayerActivity::class.java.name, next.component?.className)
            assertEquals("https://video.study.example/player/C1001/v10010101", next.dataString)
        }
    }

    @Test
    fun ownedChargedCourseLearnOpensThePlayer() {
        val token = logIn()
        // The seed gives this user course C1004.
        open("https://www.study.example/course/C1004").use {
            waitForRefresh(token)
            waitFor("立即学习")
            compose.onNodeWithText("目录").performClick()
            waitFor("第1.1节 Python 数据分析 要点1")
            compose.onNodeWithText("立即学习").performClick()
            val next = nextStarted()
            assertEquals(PlayerActivity::class.java.name, next.component?.className)
            assertEquals("https://video.study.example/player/C1004/v10040101", next.dataString)
        }
    }

    @Test
    fun comboPageBuyLeadsToOrder() {
        val token = logIn()
        open("https://www.study.example/combo/K01").use {
            waitForRefresh(token)
            waitFor("全栈开发套餐")
            waitFor("立即购买")
            compose.onNodeWithText("立即购买").performClick()
            val next = nextStarted()
            assertEquals(OrderActivity::class.java.name, next.component?.className)
            assertEquals("https://order.study.example/confirm/K01/combo", next.dataString)
        }
    }

    @Test
    fun comboCourseListShowsTheCoursesAndTheirChapters() {
        logIn()
        // No refresh wait here: this page's checks need only the listed courses and chapters, and
        // clicking a chapter opens the player.
        open("https://www.study.example/comboCourse/K01").use {
            waitFor("面试成长路线")
            waitFor("课程1：Java 并发编程实战")
            waitFor("第1.1节 Java 并发编程实战 要点1")
            compose.onNodeWithText("第1.1节 Java 并发编程实战 要点1").performClick()
            val next = nextStarted()
            assertEquals(PlayerActivity::class.java.name, next.component?.className)
            assertEquals("https://video.study.example/player/C1002/v10020101", next.dataString)
        }
    }
}
