package com.qh.study.ui.order

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.qh.study.StudyApp
import com.qh.study.ui.user.PreferencesKeys
import com.qh.study.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import java.net.HttpURLConnection
import java.net.URL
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer
import stubs.server.Billing

/**
 * The order pages against the replacement API: confirm a course with coupons and pay type, buy
 * SVIP, pay an unpaid order from its link, and the result page asking order/query. Payments never
 * happen here: the Alipay stand-in answers "6001" and WeChat answers only through
 * WXPayEntryActivity, which the tests feed.
 */
@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {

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

    private var token = ""

    @Before
    fun logIn() {
        token = JSONObject(post("user/app/loginByPass", """{"phone":"13800000000","password":"e10adc3949ba59abbe56e057f20f883e"}"""))
            .getJSONObject("result").getString("token")
        runBlocking { StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, token) }
    }

    private fun post(path: String, body: String): String {
        val http = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        if (token.isNotEmpty()) http.setRequestProperty("authorization", "Bearer $token")
        http.outputStream.use { it.write(body.toByteArray()) }
        return http.inputStream.bufferedReader().readText()
    }

    /** An unpaid order for the goods, created on the server as the confirm page would. */
    private fun createOrder(goodsId: String): String =
        JSONObject(post("order/create", """{"goodsId":"$goodsId","goodsType":1,"couponId":""}"""))
            .getJSONObject("result").getString("orderId")

    private fun open(link: String): ActivityScenario<OrderActivity> = ActivityScenario.launch(
        Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), OrderActivity::class.java)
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

    /** WeChat's answer to a payment, delivered as the WeChat app would start the callback. */
    private fun weChatAnswers(errCode: Int) {
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).create().get()
        entry.onResp(PayResp().apply { this.errCode = errCode })
    }

    @Test
    fun confirmChargedCourse() {
        open("https://order.study.example/confirm/C1002/course").use {
            pump { has("确认购买") && has("实付：¥ 189.0") }
            // The first usable coupon (the newest bound) is chosen: 199 - 10.
            compose.onAllNodesWithText("减10.0")[0].performClick()
            pump { has("可用优惠券") }
            compose.onNodeWithText("兑换").performClick()
            pump { ShadowToast.getTextOfLatestToast() == "优惠码不能为空" }
            compose.onNodeWithText("满100.0减20.0").performClick()
            pump { has("实付：¥ 179.0") }
            compose.onAllNodesWithText("支付宝")[0].performClick()
            compose.onNodeWithText("立即支付").performClick()
            // The Alipay stand-in answers as a payment the user left.
            pump { ShadowToast.getTextOfLatestToast() == "您取消了支付" }
        }
    }

    @Test
    fun anUnusableCouponShowsItsStartAsADate() {
        // 满100减20 (valid 30 days from binding) cannot serve a 69.0 course.
        open("https://order.study.example/confirm/4vBB9G1z4s9/course").use {
            pump { has("确认购买") && has("减10.0") }
            compose.onAllNodesWithText("减10.0")[0].performClick()
            compose.onNodeWithText("不可用").performClick()
            pump { has("满100.0减20.0") && has("30 天") }
            val texts = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
                .flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
            assertTrue(texts.toString(), texts.none { it.matches(Regex("\\d{10,}")) })
        }
    }

    @Test
    fun aSecondBoundCodeIsShownPricedAndOrdered() {
        // 助教小李 holds no coupons, so the page offers only the codes bound here.
        token = JSONObject(post("user/app/loginByPass", """{"phone":"13900000000","password":"c33367701511b4f6020ec61ded352059"}"""))
            .getJSONObject("result").getString("token")
        runBlocking { StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, token) }
        open("https://order.study.example/confirm/C1002/course").use {
            pump { has("暂无可用") && has("实付：¥ 199.0") }
            compose.onNodeWithText("暂无可用").performClick()
            for ((code, price) in listOf("ZHE88" to "175.12", "JAVA9" to "179.1")) {
                compose.onNode(hasSetTextAction()).performTextReplacement(code)
                compose.onNodeWithText("兑换").performClick()
                pump { has("实付：¥ $price") }
            }
            // The coupon row names the second coupon.
            pump { compose.onAllNodes(hasText("优惠券") and hasText("打9.0折")).fetchSemanticsNodes().isNotEmpty() }
            // A tap on the dimmed page above the sheet closes it.
            compose.onNodeWithContentDescription("Close sheet").performTouchInput { click(percentOffset(0.5f, 0.1f)) }
            pump { compose.onAllNodes(hasContentDescription("Close sheet")).fetchSemanticsNodes().isEmpty() }
            compose.onAllNodesWithText("支付宝")[0].performClick()
            compose.onNodeWithText("立即支付").performClick()
            pump { ShadowToast.getTextOfLatestToast() == "您取消了支付" }
        }
        val order = JSONObject(post("order/list", "{}")).getJSONObject("result").getJSONArray("rows").getJSONObject(0)
        assertEquals(17910.0, order.getDouble("payPrice"), 0.5)
    }

    @Test
    fun buySvip() {
        open("https://order.study.example/vip/svip").use {
            pump { has("超7亿用户的选择") && has("实付") }
            compose.onNodeWithText("支付宝").performClick()
            compose.onNodeWithText("立即支付").performClick()
            pump { ShadowToast.getTextOfLatestToast() == "您取消了支付" }
        }
    }

    @Test
    fun payUnpaidOrderWithWeChatThenResult() {
        val orderId = createOrder("C1008")
        open("https://order.study.example/pay/$orderId").use {
            pump { has("订单编号：$orderId") && has("微信支付") }
            compose.onNodeWithText("立即支付").performClick()
            weChatAnswers(BaseResp.ErrCode.ERR_OK)
            pump { has("支付成功") }
            compose.onNodeWithText("好的").performClick()
            // The result page asks the server, which says paid once the billing side marks it.
            Billing.markPaid(server, orderId)
            pump { has("支付成功") && !has("好的") }
        }
    }

    @Test
    fun weChatCancelShowsToast() {
        val orderId = createOrder("C1006")
        open("https://order.study.example/pay/$orderId").use {
            pump { has("订单编号：$orderId") }
            compose.onNodeWithText("立即支付").performClick()
            weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)
            pump { ShadowToast.getTextOfLatestToast() == "您取消了支付" }
            weChatAnswers(BaseResp.ErrCode.ERR_COMM)
            pump { ShadowToast.getTextOfLatestToast() == "支付失败，请重试" }
        }
    }

    @Test
    fun confirmCombo() {
        open("https://order.study.example/confirm/K01/combo").use {
            // 299 less the first usable coupon (减10).
            pump { has("全栈开发套餐") && has("实付：¥ 289.0") }
        }
    }
}
