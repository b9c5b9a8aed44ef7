/*
 * Drives MainActivity through Robolectric against a stub ApiServer, which is started once for the
 * class with its address in the study.api system property. Each test launches the activity and
 * switches tabs by clicking their labels. Taps that open other screens are checked through the
 * shadow application's queue of started intents, which must match both the activity class and the
 * data URI. logIn signs in over HTTP outside the UI and stores the token, the phone and a user
 * row, for tests that need a logged-in mine tab. Toast checks idle Compose and the main looper
 * before reading the latest toast.
 */
package com.qh.study.ui.main

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.qh.study.StudyApp
import com.qh.study.model.User
import com.qh.study.ui.course.CourseActivity
import com.qh.study.ui.download.DownloadActivity
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.post.PostActivity
import com.qh.study.ui.user.UserActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer

/**
 * The main activity against the replacement API: the tabs, home lists, catalog and filter list,
 * the mine tab's links, feedback and the hot-activity page.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        // StudyApp builds Retrofit when the test's application is created, before any @Before,
        // so the server and its address are set up once for the class.
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 picks a free port, so the property is set from the started server.
            server = ApiServer.start(0)
            System.setProperty("study.api", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Logs user 13800000000 in on the server and stores token, phone and user row as the login does. */
    private fun logIn() {
        // Posts to the same password-login endpoint the app uses and keeps the token from the
        // answer's result object.
        val http = URL(server.baseUrl() + "user/app/loginByPass").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use {
            it.write("""{"phone":"13800000000","password":"e10adc3949ba59abbe56e057f20f883e"}""".toByteArray())
        }
        val token = JSONObject(http.inputStream.bufferedReader().readText()).getJSONObject("result").getString("token")
        runBlocking {
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, token)
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_PHONE, "13800000000")
        }
        // Room refuses the main thread.
        val app = RuntimeEnvironment.getApplication() as StudyApp
        // The thread is joined, so the user row exists before the caller continues.
        Thread { app.databaseRepository.insertUser(User("13800000000", "学员小张", "")) }.apply { start(); join() }
    }

    private fun stored(key: androidx.datastore.preferences.core.Preferences.Key<String>) =
        runBlocking { StudyApp.dataStoreTool.readData(key).first() }

    /**
     * Launched with no data URI, which opens the default tab.
     */
    private fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /**
     * Polls only the Compose tree for up to 10 s; it does not idle the main looper itself.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Checks once, without waiting: true when no node shows the text at that moment.
     */
    private fun gone(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()

    /**
     * Each call removes one recorded intent, so the tests must assert every tap that starts an
     * activity, in order.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun assertStarted(activity: Class<*>, uri: String) {
        val next = nextStarted()
        assertEquals(activity.name, next.component?.className)
        assertEquals(uri, next.dataString)
    }

    private fun latestToast(): String? {
        // Idling Compose and then the looper lets the toast posted by the last click be recorded
        // before it is read.
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun tabsSwitchBetweenHomeCatalogAndMine() {
        launch().use {
            waitFor("热门推荐")
            compose.onNodeWithText("分类").performClick()
            waitFor("编程开发")
            compose.onNodeWithText("我的").performClick()
            waitFor("点击登录")
            compose.onNodeWithText("首页").performClick()
            waitFor("热门推荐")
        }
    }

    @Test
    fun recommendShowsGroupsAndABannerTapOpensTheHotActivityPage() {
        launch().use {
            waitFor("热门推荐")
            waitFor("Java 并发编程实战")
            compose.onNodeWithText("Java 并发编程实战").performClick()
            // Opening a course is checked by its intent, CourseActivity with the course URI, not
            // by any screen change.
            assertStarted(CourseActivity::class.java, "https://www.study.example/course/C1002")

            // The banner is the one pager that is also clickable.
            compose.onNode(hasClickAction() and hasScrollAction()).performClick()
            waitFor("热门活动")
        }
    }

    @Test
    fun freeChargeAndComboListsOpenTheirPages() {
        launch().use {
            waitFor("热门推荐")
            compose.onNodeWithText("免费").performClick()
            waitFor("Python 零基础入门")
            // The free filter must hide the paid course as soon as the free one is shown.
            assertTrue(gone("Python 数据分析"))
            compose.onNodeWithText("Python 零基础入门").performClick()
            assertStarted(CourseActivity::class.java, "https://www.study.example/course/C1003")

            compose.onNodeWithText("付费").performClick()
            waitFor("Python 数据分析")

            compose.onNodeWithText("套餐").performClick()
            waitFor("全栈开发套餐")
            compose.onNodeWithText("全栈开发套餐").performClick()
            // Combos open CourseActivity too, under a combo path rather than a course path.
            assertStarted(CourseActivity::class.java, "https://www.study.example/combo/K01")
        }
    }

    @Test
    fun aCatalogChildOpensItsFilterListAndASiblingSwitchesIt() {
        launch().use {
            waitFor("热门推荐")
            compose.onNodeWithText("分类").performClick()
            waitFor("Python")
            compose.onNodeWithText("Python").performClick()
            waitFor("Python 数据分析")
            // The Python child lists only Python courses.
            assertTrue(gone("Java 入门基础"))
            compose.onNodeWithText("Java").performClick()
            waitFor("Java 入门基础")
            // The old list can linger until the new data arrives, so the test waits for the Python
            // course to go rather than checking once.
            compose.waitUntil(10_000) { gone("Python 数据分析") }
        }
    }

    @Test
    fun mineShowsTheUserAndOpensEachTool() {
        // Logging in before launch means the mine tab starts with the stored user.
        logIn()
        launch().use {
            compose.onNodeWithText("我的").performClick()
            waitFor("学员小张")
            compose.onNodeWithText("学员小张").performClick()
            // Each entry is asserted straight after its tap, because nextStarted consumes one
            // intent per call.
            assertStarted(UserActivity::class.java, "https://mine.study.example/info")
            compose.onNodeWithText("我的积分").performClick()
            assertStarted(UserActivity::class.java, "https://mine.study.example/coin")
            compose.onNodeWithText("我的提问").performClick()
            assertStarted(PostActivity::class.java, "https://red.study.example/mine")
            compose.onNodeWithText("下载").performClick()
            assertStarted(DownloadActivity::class.java, "https://download.study.example/manager")
            compose.onNodeWithText("优惠券").performClick()
            assertStarted(UserActivity::class.java, "https://mine.study.example/coupon")
            compose.onNodeWithText("我的订单").performClick()
            assertStarted(UserActivity::class.java, "https://mine.study.example/order")
            compose.onNodeWithText("开课记录").performClick()
            assertStarted(UserActivity::class.java, "https://mine.study.example/gift/course")
            compose.onNodeWithText("课程").performClick()
            assertStarted(UserActivity::class.java, "https://mine.study.example/course")
            compose.onNodeWithContentDescription("设置").performClick()
            assertStarted(UserActivity::class.java, "https://mine.study.example/setting")
        }
    }

    @Test
    fun aNewLoginAfterARefusedTokenIsKept() {
        runBlocking {
            // A token the server refuses, paired with a different phone, simulates an expired
            // session.
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, "refused")
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_PHONE, "13900000000")
        }
        launch().use {
            // The mine tab refreshes the token too; both answers log the user out.
            compose.onNodeWithText("我的").performClick()
            // Both stored values must be emptied before the new login, which shows the refused
            // token was acted on.
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                stored(PreferencesKeys.KEY_TOKEN) == "" && stored(PreferencesKeys.KEY_PHONE) == ""
            }
            logIn()
            // Logging in while the activity runs must bring the nickname onto the mine tab.
            waitFor("学员小张")
            // Two seconds of idling give any late answer to the refused token time to act, so the
            // checks below show the new login survives it.
            repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
            assertEquals("13800000000", stored(PreferencesKeys.KEY_PHONE))
            assertTrue(stored(PreferencesKeys.KEY_TOKEN).isNotEmpty())
            val app = RuntimeEnvironment.getApplication() as StudyApp
            var rows = 0
            // Exactly one user row for the phone, with the query run off the main thread.
            Thread { rows = app.databaseRepository.countUser("13800000000") }.apply { start(); join() }
            assertEquals(1, rows)
        }
    }

    @Test
    fun mineLoggedOutLeadsToLogin() {
        launch().use {
            compose.onNodeWithText("我的").performClick()
            waitFor("点击登录")
            compose.onNodeWithText("点击登录").performClick()
            assertStarted(LoginActivity::class.java, "https://login.study.example/login")
            compose.onNodeWithText("我的积分").performClick()
            // While logged out, tools such as 我的积分 also lead to login.
            assertStarted(LoginActivity::class.java, "https://login.study.example/login")
        }
    }

    @Test
    fun feedbackChecksBothFieldsThenSubmits() {
        launch().use {
            compose.onNodeWithText("我的").performClick()
            waitFor("意见反馈")
            compose.onNodeWithText("意见反馈").performClick()
            waitFor("反馈类型")
            // An empty form is refused first for missing content, then for missing contact once
            // content is typed.
            compose.onNodeWithText("提交").performScrollTo().performClick()
            assertEquals("具体内容不能为空", latestToast())
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("播放页偶尔卡顿")
            compose.onNodeWithText("提交").performScrollTo().performClick()
            assertEquals("联系方式不能为空", latestToast())
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("13800000000")
            compose.onNodeWithText("提交").performScrollTo().performClick()
            // With both fields filled, submitting shows a success dialog, and 确定 returns to the
            // mine tab.
            waitFor("提交成功")
            compose.onNodeWithText("确定").performClick()
            waitFor("我的积分")
        }
    }
}
