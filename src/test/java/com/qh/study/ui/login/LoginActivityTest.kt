/*
 * Exercises LoginActivity through Robolectric against a stub ApiServer, which is started once per
 * class on a free port; its address goes into the study.api system property and is cleared again
 * at the end. Each test starts logged out by storing an empty token and phone, then opens a screen
 * by deep link under the login host. It types into editable fields picked by their position and
 * polls with until, which idles the paused main looper every round so that network answers and
 * posted values reach the UI. Outcomes are checked through toasts, stored preferences, the
 * server's last SMS code for a phone, and the user table.
 */
package com.qh.study.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.datastore.preferences.core.Preferences
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.qh.study.StudyApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer

/**
 * The login activity against the replacement API: agreement pages, SMS login, password login and
 * find password, each driven through the screens as a user would.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * An empty rule, because ActivityScenario launches the activity; the rule only drives the
     * Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        // StudyApp builds Retrofit when the test's application is created, before any @Before.
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 picks a free port; the property is then set from the server's actual base
            // URL.
            server = ApiServer.start(0)
            System.setProperty("study.api", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Clearing the property means later code in the same JVM no longer sees this server's
            // address.
            System.clearProperty("study.api")
        }
    }

    @Before
    fun loggedOut() = runBlocking {
        // Empty strings mean logged out; waitForLogin treats a non-empty token as a completed
        // login.
        StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, "")
        StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_PHONE, "")
    }

    /**
     * The host is fixed and the path picks the screen, such as /login, /agree or /policy.
     */
    private fun open(path: String): ActivityScenario<LoginActivity> = ActivityScenario.launch(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://login.study.example$path"), RuntimeEnvironment.getApplication(), LoginActivity::class.java)
    )

    /** Waits with the paused main looper idled, so network answers and posted values arrive. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** Waits for the text, then for the screen change to settle. */
    private fun waitFor(text: String) {
        until { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
    }

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Index counts editable fields in semantics order: on login, 0 is the phone and 1 is the code
     * or password; on find password, 1 is the code and 2 is the new password.
     */
    private fun field(index: Int): SemanticsNodeInteraction = compose.onAllNodes(hasSetTextAction())[index]

    /**
     * Only the most recent toast is compared, so the wait ends as soon as the newest toast has
     * this text.
     */
    private fun waitForToast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Blocks for the first value the stored flow emits.
     */
    private fun stored(key: Preferences.Key<String>) = runBlocking { StudyApp.dataStoreTool.readData(key).first() }

    /** Waits until the login has stored a token and this phone. */
    private fun waitForLogin(phone: String) = until { stored(PreferencesKeys.KEY_TOKEN) != "" && stored(PreferencesKeys.KEY_PHONE) == phone }

    /** From the login screen to password login, agreeing in the dialog on the way. */
    private fun toPassLogin() {
        waitFor("获取验证码")
        // On the way to password login the consent dialog appears first, and 确定 agrees; 验证码登录 then
        // shows as the switch back.
        click("密码登录")
        click("确定")
        waitFor("验证码登录")
    }

    @Test
    fun agreementAndPolicyLinksOpenTheirPages() {
        // Each page is its own launch, and use closes it before the next one opens.
        open("/agree").use { waitFor("用户协议") }
        open("/policy").use { waitFor("隐私政策") }
        open("/login").use {
            waitFor("获取验证码")
            // The consent dialog's links cover exactly their labels.
            click("获取验证码")
            waitFor("确定")
            // Walks the latest dialog's view tree and requires exactly one TextView holding the
            // policy label.
            val view = textViews(ShadowDialog.getLatestDialog().window!!.decorView).single { it.text.contains("《隐私政策》") }
            val text = view.text as Spanned
            for ((label, path) in listOf("《用户协议》" to "/agree", "《隐私政策》" to "/policy")) {
                val start = text.indexOf(label)
                // Exactly one ClickableSpan must overlap the label, and its start and end must
                // enclose the label and nothing more.
                val link = text.getSpans(start, start + label.length, ClickableSpan::class.java).single()
                assertEquals(label, text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
                link.onClick(view)
                // Clicking a span starts LoginActivity with the matching path, read back from the
                // shadow application.
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                assertEquals(LoginActivity::class.java.name, next.component?.className)
                assertEquals("https://login.study.example$path", next.dataString)
            }
            click("取消")
            // After cancelling, the agreement label on the login screen itself opens the agreement
            // page.
            click("《用户协议》")
            waitFor("用户协议")
        }
    }

    @Test
    fun smsLoginSavesTokenPhoneAndUser() {
        val phone = "13700000000"
        open("/login").use {
            waitFor("获取验证码")
            field(0).performTextInput(phone)
            click("获取验证码")
            // Nothing is sent before the user agrees.
            click("确定")
            // The first tap only raises the consent dialog; agreeing alone sends no code, so the
            // server has none recorded.
            assertNull(server.lastSmsCode(phone))
            click("获取验证码")
            // The second tap sends the code, and the banner shows the number with +86.
            waitFor("验证码已发送至 +86 $phone")
            // Typing keeps the countdown going.
            compose.mainClock.advanceTimeBy(3_000)
            field(0).performTextInput("1")
            compose.mainClock.advanceTimeBy(1_500)
            val shown = (50..59).filter { compose.onAllNodes(hasText("${it}s")).fetchSemanticsNodes().isNotEmpty() }
            // Across 4.5 s of advanced clock, with typing in between, the label must read
            // somewhere from 50s to 58s and never 59s, so the countdown kept running instead of
            // restarting.
            assertTrue("$shown", shown.isNotEmpty() && 59 !in shown)
            field(0).performTextClearance()
            until { server.lastSmsCode(phone) != null }
            // The code is read from the server once it has one, then typed into the emptied field.
            field(0).performTextInput(server.lastSmsCode(phone)!!)
            click("登录")
            waitForLogin(phone)
        }
        // Room refuses the main thread.
        val app = RuntimeEnvironment.getApplication() as StudyApp
        var nickname: String? = null
        // Each round reads the user on a new thread and joins it, retrying until the row exists.
        until { Thread { nickname = app.databaseRepository.getUser(phone)?.nickname }.run { start(); join() }; nickname != null }
        assertEquals("用户0000", nickname)
    }

    @Test
    fun passwordLoginShowsTheRefusalThenSavesTheToken() {
        open("/login").use { scenario ->
            toPassLogin()
            field(0).performTextInput("13800000000")
            field(1).performTextInput("111111")
            click("登录")
            waitForToast("密码错误")
            // A refused password shows the server's message and leaves the token empty.
            assertEquals("", stored(PreferencesKeys.KEY_TOKEN))

            // The server holds the md5 of 123456: this also checks what the app sends.
            field(1).performTextClearance()
            field(1).performTextInput("123456")
            click("登录")
            waitForLogin("13800000000")
            // A successful password login finishes the activity.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun loginsWithTheServerUnreachableSayWhy() {
        val phone = "13800000000"
        open("/login").use {
            waitFor("获取验证码")
            field(0).performTextInput(phone)
            click("获取验证码")
            click("确定")
            click("获取验证码")
            until { server.lastSmsCode(phone) != null }
            val code = server.lastSmsCode(phone)!!
            // The send's answer lands; then the connection is gone by the time the user logs in.
            repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
            // The port is kept because the app's client holds the address set at startup, so the
            // server must come back on the same port.
            val port = server.port()
            server.stop()
            try {
                field(0).performTextInput(code)
                click("登录")
                // Counting toasts checks that the failed SMS login raises exactly one, and the
                // failed password login below raises the second.
                until { ShadowToast.shownToastCount() == 1 }
                click("密码登录")
                waitFor("验证码登录")
                // Replacement leaves the phone field holding exactly the number, whatever it
                // showed after the switch.
                field(0).performTextReplacement(phone)
                field(1).performTextInput("123456")
                click("登录")
                until { ShadowToast.shownToastCount() == 2 }
                assertEquals("", stored(PreferencesKeys.KEY_TOKEN))
            } finally {
                // Restarting in finally keeps a server for the later tests in the class and for
                // stopServer.
                server = ApiServer.start(port)
            }
        }
    }

    @Test
    fun findPasswordChecksTheCodeThenTheNewPasswordLogsIn() {
        val phone = "13900000000"
        open("/login").use {
            toPassLogin()
            field(0).performTextInput(phone)
            click("忘记密码")
            waitFor("找回密码")
            click("获取验证码")
            until { server.lastSmsCode(phone) != null }
            val code = server.lastSmsCode(phone)!!
            // A three-character code is refused with the same toast as an empty code.
            field(1).performTextInput(code.take(3))
            field(2).performTextInput("abc123")
            click("重置")
            waitForToast("验证码不能为空")

            field(1).performTextClearance()
            field(1).performTextInput(code)
            click("重置")
            waitForToast("密码已修改成功，请重新登录")

            // Back on password login, with the phone kept.
            waitFor("忘记密码")
            // The phone carried over from find password, so only the new password is typed.
            field(1).performTextInput("abc123")
            click("登录")
            waitForLogin(phone)
        }
    }

    /**
     * Collects every TextView depth first; views that are neither TextView nor ViewGroup add
     * nothing.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
