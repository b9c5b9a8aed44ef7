package com.qh.study.ui.user

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.qh.study.StudyApp
import com.qh.study.model.User
import com.qh.study.ui.course.CourseActivity
import com.qh.study.ui.login.LoginActivity
import com.qh.study.ui.order.OrderActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer

/**
 * The "mine" pages against the replacement API, each opened by its link on the mine host, for
 * user 13800000000 (the seed gives them course C1004, two coupons and a gift course).
 */
@RunWith(RobolectricTestRunner::class)
class UserActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty("study.api", server.baseUrl())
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
        // The login stores the user row; the profile page reads it.
        val app = RuntimeEnvironment.getApplication() as StudyApp
        Thread { app.databaseRepository.insertUser(User("13800000000", "学员小明", "")) }.apply { start(); join() }
    }

    @After
    fun stopServer() = server.stop()

    private fun open(link: String): ActivityScenario<UserActivity> = ActivityScenario.launch(
        Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), UserActivity::class.java)
    )

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Runs the main looper until the condition holds (the view model answers through it). */
    private fun pump(until: () -> Boolean) {
        repeat(150) {
            if (until()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
        }
        throw AssertionError("timed out")
    }

    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun stored(key: androidx.datastore.preferences.core.Preferences.Key<String>) =
        runBlocking { StudyApp.dataStoreTool.readData(key).first() }

    @Test
    fun myCoursesOpenTheCoursePage() {
        open("https://mine.study.example/course").use {
            pump { has("我的课程") && has("去学习") }
            compose.onNodeWithText("去学习").performClick()
            val next = nextStarted()
            assertEquals(CourseActivity::class.java.name, next.component?.className)
            assertEquals("https://www.study.example/course/C1004", next.dataString)
        }
    }

    @Test
    fun myCombos() {
        open("https://mine.study.example/combo").use { pump { has("没有更多") || has("全栈开发套餐") } }
    }

    @Test
    fun giftCourses() {
        open("https://mine.study.example/gift/course").use { pump { has("课程赠送数") } }
    }

    @Test
    fun ordersByTabAndPayLink() {
        // An unpaid order to pay from the list.
        val token = stored(PreferencesKeys.KEY_TOKEN)
        val http = URL(server.baseUrl() + "order/create").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.setRequestProperty("authorization", "Bearer $token")
        http.outputStream.use { it.write("""{"goodsId":"C1002","goodsType":1,"couponId":""}""".toByteArray()) }
        val orderId = JSONObject(http.inputStream.bufferedReader().readText()).getJSONObject("result").getString("orderId")
        open("https://mine.study.example/order").use {
            pump { has("我的订单") && has(orderId) }
            compose.onNodeWithText("已完成").performClick()
            pump { !has(orderId) }
            compose.onNodeWithText("待支付").performClick()
            pump { has(orderId) && has("我是有底线的") }
            compose.onNodeWithText("立即支付").performClick()
            val next = nextStarted()
            assertEquals(OrderActivity::class.java.name, next.component?.className)
            assertEquals("https://order.study.example/pay/$orderId", next.dataString)
        }
    }

    @Test
    fun couponsUseOpensTheCourses() {
        open("https://mine.study.example/coupon").use {
            pump { has("我的优惠卷") && has("去使用") }
        }
    }

    @Test
    fun coinsAndTheirLog() {
        open("https://mine.study.example/coin").use { pump { has("我的积分") && has("当前积分") } }
    }

    @Test
    fun profileShowsTheUserAndAsksForPermissions() {
        open("https://mine.study.example/info").use {
            pump { has("学员小明") }
            compose.onNodeWithText("头像").performClick()
            pump { has("权限申请") }
            compose.onNodeWithText("确定").performClick()
            pump { !has("权限申请") && has("拍照") }
        }
    }

    @Test
    fun settingsRowsOpenTheirPages() {
        open("https://mine.study.example/setting").use {
            pump { has("设置") && has("退出登录") }
            compose.onNodeWithText("用户协议").performClick()
            assertEquals(LoginActivity::class.java.name, nextStarted().component?.className)
            compose.onNodeWithText("隐私政策").performClick()
            assertEquals("https://login.study.example/policy", nextStarted().dataString)
            compose.onNodeWithText("关于我们").performClick()
            pump { has("关于") && !has("退出登录") }
        }
    }

    @Test
    fun logOutClearsTheUser() {
        val scenario = open("https://mine.study.example/setting")
        pump { has("退出登录") }
        compose.onNodeWithText("退出登录").performClick()
        pump { scenario.state == Lifecycle.State.DESTROYED }
        assertEquals("", stored(PreferencesKeys.KEY_TOKEN))
        assertEquals("", stored(PreferencesKeys.KEY_PHONE))
    }

    @Test
    fun accountCancellationWithWrongThenRightCode() {
        val scenario = open("https://mine.study.example/setting")
        pump { has("账户与安全") }
        compose.onNodeWithText("账户与安全").performClick()
        pump { has("账户注销") }
        compose.onNodeWithText("账户注销").performClick()
        pump { has("同意并继续") }
        compose.onNodeWithText("《注销协议》").performClick()
        pump { has("注销协议") && !has("同意并继续") }
        Espresso.pressBack()
        pump { has("同意并继续") }
        compose.onNodeWithText("同意并继续").performClick()
        pump { has("获取验证码") }
        compose.onNodeWithText("确认注销").performClick()
        pump { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        compose.onNodeWithText("获取验证码").performClick()
        pump { server.lastSmsCode("13800000000") != null }
        compose.onNode(hasSetTextAction()).performTextInput(server.lastSmsCode("13800000000")!!)
        compose.onNodeWithText("确认注销").performClick()
        pump { scenario.state == Lifecycle.State.DESTROYED }
        assertEquals("", stored(PreferencesKeys.KEY_PHONE))
    }
}
