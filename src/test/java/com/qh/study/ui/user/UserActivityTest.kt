package com.qh.study.ui.user

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer
import stubs.server.Billing

/**
 * The "mine" pages against the replacement API, each opened by its link on the mine host, for
 * user 13800000000 (the seed gives them course C1004, two coupons and a gift course). One server
 * serves the class, so each test leaves the seeded user usable. Every test closes its activity
 * (use): one left running can leave Compose's shared main dispatcher waiting on a dropped message,
 * and the next tests' paged lists then never load.
 */
@RunWith(RobolectricTestRunner::class)
class UserActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        // StudyApp builds Retrofit when the test's application is created, before any @Before,
        // so the server and its address are set up once for the class.
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.start(0)
            System.setProperty("study.api", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Before
    fun logInTheSeededUser() =
        logIn("13800000000", "user/app/loginByPass", """{"phone":"13800000000","password":"e10adc3949ba59abbe56e057f20f883e"}""")

    private fun post(path: String, body: String, token: String = ""): JSONObject {
        val http = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        if (token.isNotEmpty()) http.setRequestProperty("authorization", "Bearer $token")
        http.outputStream.use { it.write(body.toByteArray()) }
        return JSONObject(http.inputStream.bufferedReader().readText())
    }

    /** Logs the phone in on the server and stores token, phone and user row as the login does. */
    private fun logIn(phone: String, path: String, body: String) {
        val token = post(path, body).getJSONObject("result").getString("token")
        runBlocking {
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, token)
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_PHONE, phone)
        }
        // The profile page reads the user row; Room refuses the main thread.
        val app = RuntimeEnvironment.getApplication() as StudyApp
        Thread { app.databaseRepository.insertUser(User(phone, "学员小明", "")) }.apply { start(); join() }
    }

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

    /** Whether the activity has called finish() (Robolectric only marks it, it does not destroy it). */
    private fun finishing(scenario: ActivityScenario<UserActivity>): Boolean {
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        return finishing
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
    fun myCombosOpenTheComboCourseList() {
        // The user buys combo K02 (courses the other tests leave alone); the billing side marks the
        // order paid.
        val orderId = post("order/create", """{"goodsId":"K02","goodsType":2,"couponId":""}""", stored(PreferencesKeys.KEY_TOKEN))
            .getJSONObject("result").getString("orderId")
        Billing.markPaid(server, orderId)
        open("https://mine.study.example/combo").use {
            pump { has("设计师成长套餐") }
            compose.onNodeWithText("设计师成长套餐").performClick()
            val next = nextStarted()
            assertEquals(CourseActivity::class.java.name, next.component?.className)
            assertEquals("https://www.study.example/comboCourse/K02", next.dataString)
        }
    }

    @Test
    fun giftCourses() {
        open("https://mine.study.example/gift/course").use { pump { has("课程赠送数：1个") && has("30天有效期") } }
    }

    @Test
    fun ordersByTabAndPayLink() {
        // An unpaid order to pay from the list.
        val orderId = post("order/create", """{"goodsId":"C1002","goodsType":1,"couponId":""}""", stored(PreferencesKeys.KEY_TOKEN))
            .getJSONObject("result").getString("orderId")
        open("https://mine.study.example/order").use {
            pump { has("我的订单") && has(orderId) }
            // The tabs, not the status shown on the rows.
            compose.onNode(hasText("已完成") and hasClickAction()).performClick()
            pump { !has(orderId) }
            compose.onNode(hasText("待支付") and hasClickAction()).performClick()
            pump { has(orderId) && has("我是有底线的") }
            compose.onNodeWithText("立即支付").performClick()
            val next = nextStarted()
            assertEquals(OrderActivity::class.java.name, next.component?.className)
            assertEquals("https://order.study.example/pay/$orderId", next.dataString)
        }
    }

    @Test
    fun profileOpensWhenTheUserRowIsGone() {
        val app = RuntimeEnvironment.getApplication() as StudyApp
        Thread { app.databaseRepository.deleteUser("13800000000") }.apply { start(); join() }
        open("https://mine.study.example/info").use { scenario ->
            pump { has("个人资料") }
            repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onActivity { assertTrue(!it.isFinishing) }
        }
    }

    @Test
    fun couponsUseOpensTheCourse() {
        // A coupon for course C1002, bound last, so listed first.
        post("grow/coupon/bind", """{"couponCode":"JAVA9"}""", stored(PreferencesKeys.KEY_TOKEN))
        open("https://mine.study.example/coupon").use {
            pump { has("我的优惠卷") && has("Java 并发编程实战 9 折") }
            compose.onNodeWithText("已使用").performClick()
            pump { !has("Java 并发编程实战 9 折") }
            compose.onNodeWithText("未使用").performClick()
            pump { has("Java 并发编程实战 9 折") }
            compose.onAllNodesWithText("去使用")[0].performClick()
            val next = nextStarted()
            assertEquals(CourseActivity::class.java.name, next.component?.className)
            assertEquals("https://www.study.example/course/C1002", next.dataString)
        }
    }

    @Test
    fun coinsShowTheBalance() {
        open("https://mine.study.example/coin").use {
            pump { has("当前积分") && compose.onAllNodes(hasText("100")).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun profileAsksForPhotoPermissionsAndSavesTheNickname() {
        open("https://mine.study.example/info").use { scenario ->
            pump { has("学员小明") }
            compose.onNodeWithText("头像").performClick()
            pump { has("权限申请") }
            compose.onNodeWithText("确定").performClick()
            pump { !has("权限申请") && has("拍照") }
            compose.onNodeWithContentDescription("Close sheet").performClick()
            compose.onNode(hasSetTextAction()).performTextReplacement("学员小红")
            // The save icon follows the back arrow in the top bar, drawn dark enough to see on it.
            val save = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("个人资料")))[1]
            val box = save.fetchSemanticsNode().boundsInWindow
            scenario.onActivity { a ->
                val screen = Bitmap.createBitmap(a.window.decorView.width, a.window.decorView.height, Bitmap.Config.ARGB_8888)
                a.window.decorView.draw(Canvas(screen))
                val xs = box.left.toInt() until box.right.toInt()
                assertTrue(xs.any { x -> (box.top.toInt() until box.bottom.toInt()).any { y -> Color.luminance(screen.getPixel(x, y)) < 0.5f } })
            }
            save.performClick()
            pump { finishing(scenario) }
        }
        val answer = post("user/app/loginByPass", """{"phone":"13800000000","password":"e10adc3949ba59abbe56e057f20f883e"}""")
        assertEquals("学员小红", answer.getJSONObject("result").getString("nickname"))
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
        open("https://mine.study.example/setting").use { scenario ->
            pump { has("退出登录") }
            compose.onNodeWithText("退出登录").performClick()
            pump { finishing(scenario) }
            assertEquals("", stored(PreferencesKeys.KEY_TOKEN))
            assertEquals("", stored(PreferencesKeys.KEY_PHONE))
        }
    }

    @Test
    fun accountCancellationWithWrongThenRightCode() {
        // A new account (SMS login creates it), so the seeded user stays for the other tests.
        post("global/sms/login", """{"phone":"13700000000"}""")
        logIn("13700000000", "user/loginByPhone", """{"phone":"13700000000","captcha":"${server.lastSmsCode("13700000000")}"}""")
        open("https://mine.study.example/setting").use { scenario ->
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
            pump { server.lastSmsCode("13700000000") != null }
            compose.onNode(hasSetTextAction()).performTextInput(server.lastSmsCode("13700000000")!!)
            compose.onNodeWithText("确认注销").performClick()
            pump { finishing(scenario) }
            assertEquals("", stored(PreferencesKeys.KEY_PHONE))
        }
    }
}
