/*
 * Drives the post screens (mine, search, detail, reply, add and edit) through deep links against
 * an in-process ApiServer, checking both what Compose shows and what the server stores afterwards.
 * The companion starts one server for the whole class and publishes its address before the
 * application reads it. Each test logs a seed phone in through call and logIn, which write the
 * token to the app's data store and a user row to its database, then opens PostActivity with open.
 * It drives the screen with Compose actions and uses pump to run the main looper until the UI, a
 * toast or a server query agrees; started activities and results are read from Robolectric
 * shadows.
 */
package com.qh.study.ui.post

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.qh.study.StudyApp
import com.qh.study.model.User
import com.qh.study.utils.UrlKeys
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer

/**
 * The post screens against the replacement API. The seed's 13800000000 (学员小张) owns posts 3
 * (free) and 4 (coin-gated); 13900000000 (助教小李) owns 1, 2, 5 and 6. Each test keeps to its
 * own posts, as the server lives for the whole class. A tall screen keeps the lists composed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class PostActivityTest {

    /**
     * An empty compose rule starts no activity itself; the ActivityScenario each test launches
     * supplies the composition it inspects.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        // StudyApp builds Retrofit when the test's application is created, before any @Before.
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server choose a free port, so the address is known only after start
            // and must be read back from the server.
            server = ApiServer.start(0)
            // The helpers append paths without a leading slash to this same base, so the test's
            // own requests and the app's requests reach one server.
            System.setProperty("study.api", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()

        // PASSWORDS holds the password digest the login endpoint expects for each seed phone;
        // logIn looks it up by phone, so a phone missing from the map sends the text null.
        private const val ZHANG = "13800000000"
        private const val LI = "13900000000"
        private val PASSWORDS = mapOf(ZHANG to "e14fcd72fc01736928c70c08a0328de5", LI to "c3a5d5e3db1f84500ea96e43e1d80fe1")
    }

    /** The server's result for path (a JSON body makes it a POST). */
    private fun call(path: String, token: String = "", body: String? = null): JSONObject {
        // The token goes into authorization exactly as passed, with no scheme added, and as an
        // empty value when none is given; without a body the request stays a GET.
        val http = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        http.setRequestProperty("authorization", token)
        // Method, doOutput and headers must be set before the output stream is opened, since
        // opening it starts the request.
        if (body != null) {
            http.requestMethod = "POST"
            http.doOutput = true
            http.setRequestProperty("Content-Type", "application/json")
            http.outputStream.use { it.write(body.toByteArray()) }
        }
        // The whole body is parsed as one JSON object; callers reach into result, or into detail
        // for a post that is gone.
        return JSONObject(http.inputStream.bufferedReader().readText())
    }

    /** Logs the phone in on the server and stores token, phone and user row as the login does. */
    private fun logIn(phone: String): String {
        // The token is read from result.token of the password login.
        val token = call("user/app/loginByPass", body = """{"phone":"$phone","password":"${PASSWORDS[phone]}"}""")
            .getJSONObject("result").getString("token")
        // runBlocking waits until both keys are written, so a screen opened afterwards reads this
        // phone and token. A second logIn overwrites both, which is how a test switches users.
        runBlocking {
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_TOKEN, token)
            StudyApp.dataStoreTool.saveData(PreferencesKeys.KEY_PHONE, phone)
        }
        val app = RuntimeEnvironment.getApplication() as StudyApp
        // The insert runs on its own thread and join waits for it, so the user row exists before
        // any screen opens.
        Thread { app.databaseRepository.insertUser(User(phone, "", "")) }.apply { start(); join() }
        return token
    }

    /**
     * Adds a top-level reply (parentId 0, no images) as the token's owner; text is pasted into the
     * JSON unescaped, so it must not contain quotes or backslashes.
     */
    private fun reply(token: String, postId: Long, text: String) =
        call("chat/explore/reply/add", token, """{"postId":$postId,"replyContent":"$text","parentId":0,"imgList":[]}""")

    /**
     * Only the first page of ten replies is fetched, in the server's order, which the tests index
     * into.
     */
    private fun replies(token: String, postId: Long): JSONArray =
        call("chat/explore/reply/list?page=1&size=10&postId=$postId", token).getJSONObject("result").getJSONArray("rows")

    /**
     * Links are given without the KEY_RED prefix, the same form the tests later compare started
     * intents against after adding the prefix.
     */
    private fun open(link: String): ActivityScenario<PostActivity> = ActivityScenario.launch(
        Intent(Intent.ACTION_VIEW, Uri.parse(UrlKeys.KEY_RED + link), RuntimeEnvironment.getApplication(), PostActivity::class.java)
    )

    /**
     * onActivity runs its block before returning here, so a is set by the time it is read.
     */
    private fun ActivityScenario<PostActivity>.activity(): PostActivity {
        lateinit var a: PostActivity
        onActivity { a = it }
        return a
    }

    /**
     * hasText without substring matches whole texts, so count("0") does not count a node reading
     * 10.
     */
    private fun count(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size
    private fun has(text: String) = count(text) > 0

    /** Runs the main looper until the condition holds (network answers come back through it). */
    private fun pump(until: () -> Boolean) {
        // 200 rounds of 100 ms give about 20 seconds. The condition is checked first, so a
        // condition already true returns without idling; each round lets network threads answer,
        // drains the main looper, then lets Compose settle.
        repeat(200) {
            if (until()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
        }
        // On timeout the message carries the latest toast and the full semantics tree, to show
        // what the screen held instead.
        throw AssertionError("timed out; last toast " + ShadowToast.getTextOfLatestToast() + "\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }

    /**
     * Only the latest toast is compared, so a toast with the same text from an earlier step
     * satisfies this at once.
     */
    private fun toast(text: String) = pump { ShadowToast.getTextOfLatestToast() == text }

    /** Waits for the activity to finish and returns its result's "KEY". */
    private fun resultKey(a: Activity): String? {
        // The result is read only after the activity is finishing; null comes back when no result
        // intent or no KEY extra was set.
        pump { a.isFinishing }
        return shadowOf(a).resultIntent?.getStringExtra("KEY")
    }

    /**
     * nextStartedActivity removes the intent it returns, so successive calls yield started
     * activities in launch order.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun myPostsLikeOpenTheDetailAndTheCreateIconOpensAdd() {
        val token = logIn(ZHANG)
        open("/mine").use {
            pump { has("我的发表") && has("学习路线求推荐") }
            // Posts owned by the other seed user must not appear in this user's list.
            assertTrue(!has("Java 线程池参数怎么设置？"))
            // The like row of post 4.
            compose.onNode(hasText("0") and hasAnyAncestor(hasText("学习路线求推荐"))).performClick()
            // The server is polled until it counts one like, and only then is the card's count
            // expected to read 1.
            pump { call("chat/explore/post/detail?postId=4", token).getJSONObject("result").getInt("likeNum") == 1 }
            compose.onNode(hasText("1") and hasAnyAncestor(hasText("学习路线求推荐"))).assertExists()

            compose.onNodeWithText("学习路线求推荐").performClick()
            assertEquals(UrlKeys.KEY_RED + "/detail/4", nextStarted().dataString)
            // The create icon is taken as the clickable node with an empty content description and
            // no text.
            compose.onNode(hasClickAction() and hasContentDescription("") and !hasText("", substring = true)).performClick()
            val add = nextStarted()
            assertEquals(PostActivity::class.java.name, add.component?.className)
            assertEquals(UrlKeys.KEY_RED + "/add", add.dataString)
        }
    }

    @Test
    fun searchFindsAPostByTitle() {
        logIn(ZHANG)
        open("/search").use {
            pump { has("Python 读取 Excel 报错") }
            compose.onNode(hasSetTextAction()).performTextInput("线程池")
            pump { has("Java 线程池参数怎么设置？") && !has("Python 读取 Excel 报错") }
            compose.onNodeWithText("Java 线程池参数怎么设置？").performClick()
            assertEquals(UrlKeys.KEY_RED + "/detail/1", nextStarted().dataString)
        }
    }

    @Test
    fun aCoinGatedPostOpensAfterLookingAndCostsCoins() {
        // The reply is written as the post's owner first; logging in the second phone then makes
        // that user the viewer who must pay.
        reply(logIn(ZHANG), 4, "先打好基础再选方向")
        val token = logIn(LI)
        open("/detail/4").use {
            pump { has("学习路线求推荐") && has("需要消耗积分查看详情") }
            // Before paying, the server returns no replies to this viewer.
            assertEquals(0, replies(token, 4).length())
            compose.onNodeWithText("需要消耗积分查看详情").performClick()
            pump { has("问题价值5积分") && has("围观需要消耗2积分，确定吗？") }
            compose.onNodeWithText("确定").performClick()
            toast("围观成功")
            // The reply's author row joins the post's.
            pump { !has("需要消耗积分查看详情") && count("学员小张") == 2 }
            assertEquals("先打好基础再选方向", replies(token, 4).getJSONObject(0).getString("replyContent"))
            // The balance is read back on the server after the 2 coins the dialog named are spent.
            assertEquals(48, call("user/mine/coin", token).getJSONObject("result").getInt("coin"))
        }
    }

    @Test
    fun theOwnerLikesAdoptsAndDeletesRepliesThenDeletesThePost() {
        val token = logIn(ZHANG)
        // With the owner's own reply added, post 3 holds two replies and each offers 采纳, hence the
        // count of 2.
        reply(token, 3, "也可以用 grid")
        open("/detail/3").use {
            val activity = it.activity()
            pump { has("CSS 垂直居中有几种写法") && count("采纳") == 2 }
            // Reply 3 (助教小李) comes first: like it, then adopt it.
            compose.onAllNodes(hasText("0") and hasClickAction())[0].performClick()
            compose.onAllNodes(hasText("采纳"))[0].performClick()
            toast("采纳成功")
            // After one reply is adopted no 采纳 remains on any reply.
            pump { !has("采纳") }
            val first = replies(token, 3).getJSONObject(0)
            // Traced on the server: replyId 3, adopt 1, isLike 1 and likeNum 1, since one like was
            // given and that reply was adopted.
            assertEquals(listOf(3, 1, 1, 1), listOf(first.getInt("replyId"), first.getInt("adopt"), first.getInt("isLike"), first.getInt("likeNum")))

            // Only the owner's own reply has 删除 (the sheet's 删除 is outside the list).
            compose.onNode(hasText("删除") and hasAnyAncestor(hasScrollAction())).performClick()
            pump { has("确定删除回复么") }
            compose.onNodeWithText("确定").performClick()
            toast("删除成功")
            // The owner's reply is gone on the server and no list 删除 button is left.
            pump { replies(token, 3).length() == 1 && compose.onAllNodes(hasText("删除") and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isEmpty() }

            // Deleting the post uses the same confirm text as deleting a reply, then finishes the
            // screen with KEY set to Done.
            compose.onNodeWithContentDescription("菜单").performClick()
            compose.onNodeWithText("删除").performClick()
            pump { has("确定删除回复么") }
            compose.onNodeWithText("确定").performClick()
            assertEquals("Done", resultKey(activity))
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
            assertEquals("帖子不存在", call("chat/explore/post/detail?postId=3", token).getString("detail"))
        }
    }

    @Test
    fun aReplyNeedsTextThenIsPublished() {
        val token = logIn(ZHANG)
        open("/reply/5").use {
            val activity = it.activity()
            pump { has("发布回复") && has("回答须知") }
            // With no text the screen refuses before sending anything.
            compose.onNodeWithContentDescription("Reply").performClick()
            toast("请添加内容")
            compose.onNodeWithText("添加内容").performTextInput("volatile 只保证可见性")
            compose.onNodeWithContentDescription("Reply").performClick()
            toast("评论成功")
            resultKey(activity)
            // The new reply is the second row of the first page; the first row is the reply the
            // seed already holds.
            assertEquals("volatile 只保证可见性", replies(token, 5).getJSONObject(1).getString("replyContent"))
        }
    }

    @Test
    fun addAPostWithItsChecksThenEditIt() {
        val token = logIn(ZHANG)
        // use returns the block's last value, so post is the newest row of the user's own list,
        // read while the screen is still open.
        val post = open("/add").use {
            val addActivity = it.activity()
            pump { has("发布问题") && has("消耗5个积分") }
            // The checks come in order: title first, then category.
            compose.onNodeWithContentDescription("Publish").performClick()
            toast("请添加标题")
            compose.onNodeWithText("添加标题").performTextInput("Vue 和 React 怎么选")
            compose.onNodeWithContentDescription("Publish").performClick()
            toast("请添加分类")
            compose.onNodeWithText("添加分类").performClick()
            pump { has("前端") }
            compose.onNodeWithText("前端").performClick()
            compose.onNodeWithText("添加正文").performTextInput("第一次做前端项目。")
            compose.onNodeWithContentDescription("Publish").performClick()
            assertEquals("Done", resultKey(addActivity))
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
            call("chat/mine/post/list?page=1&size=10", token).getJSONObject("result").getJSONArray("rows").getJSONObject(0)
        }
        // Picking 前端 stores channelId 3.
        assertEquals(listOf("Vue 和 React 怎么选", "3", "第一次做前端项目。"), listOf(post.getString("postTitle"), post.getString("channelId"), post.getString("postContent")))

        val id = post.getLong("postId")
        open("/detail/$id").use {
            pump { has("Vue 和 React 怎么选") }
            compose.onNodeWithContentDescription("菜单").performClick()
            compose.onNodeWithText("编辑").performClick()
            // Editing prefills exactly one field with the title, and shows neither the category
            // picker nor the coin cost.
            pump { has("发布问题") && compose.onAllNodes(hasSetTextAction() and hasText("Vue 和 React 怎么选")).fetchSemanticsNodes().size == 1 && !has("添加分类") }
            assertTrue(!has("消耗5个积分"))
            compose.onNode(hasSetTextAction() and hasText("Vue 和 React 怎么选")).performTextReplacement("Vue 还是 React")
            compose.onNodeWithContentDescription("Publish").performClick()
            toast("发布成功")
            pump { has("详情") && has("Vue 还是 React") && !has("发布问题") }
            assertEquals("Vue 还是 React", call("chat/explore/post/detail?postId=$id", token).getJSONObject("result").getString("postTitle"))
        }
    }

    @Test
    fun aPickedImageIsUploadedIntoTheReply() {
        val token = logIn(ZHANG)
        open("/reply/6").use {
            val activity = it.activity()
            pump { has("发布回复") }
            // The add tile is matched by its clickable node with an empty content description.
            val addTile = hasClickAction() and hasContentDescription("")
            compose.onNode(addTile).performClick()
            // The permission explanation comes before any system request.
            pump { has("该功能需要赋予相机、相册权限\n请在 已安装应用-权限管理 中打开") }
            compose.onNodeWithText("前往").performClick()
            pump { has("拍照") }
            // The camera asks for its permission; refused, the screen says so.
            compose.onNodeWithText("拍照").performClick()
            pump { shadowOf(activity).lastRequestedPermission != null }
            val asked = shadowOf(activity).lastRequestedPermission
            // The refusal is fed straight into the activity, as the system would after the dialog.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            toast("未获得相关权限，无法上传图片")

            // Once refused, the tile opens the sheet directly; the album's pick is uploaded.
            compose.onNode(addTile).performClick()
            pump { has("相册") }
            compose.onNodeWithText("相册").performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            // This 7-byte file and the camera's 5-byte file are the sizes checked after the
            // upload.
            val file = File(activity.cacheDir, "pick.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            pump { activity.viewModel.imgList.value.size == 1 }
            // A picture over the server's limit is refused, and the screen says so.
            compose.onNode(addTile).performClick()
            pump { has("相册") }
            compose.onNodeWithText("相册").performClick()
            // 6 shl 20 is 6,291,456 bytes, six mebibytes.
            val big = File(activity.cacheDir, "big.png").apply { writeBytes(ByteArray(6 shl 20)) }
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(big)))
            toast("图片过大，请换一张")

            // Granted, 拍照 starts the camera with a file to write; its picture is uploaded too.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            compose.onNode(addTile).performClick()
            pump { has("拍照") }
            compose.onNodeWithText("拍照").performClick()
            pump { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE }
            val camera = shadowOf(activity).nextStartedActivityForResult
            // The camera intent carries the URI it must write to; its last path segment names the
            // file inside cacheDir.
            val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // The camera writes the picture to the cache file behind the URI.
            File(activity.cacheDir, output.lastPathSegment!!).writeBytes(byteArrayOf(-1, -40, -1, 1, 2))
            // The result intent is empty because the camera's picture is already in that file.
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
            pump { activity.viewModel.imgList.value.size == 2 }
            compose.onNodeWithText("添加内容").performTextInput("见截图")
            compose.onNodeWithContentDescription("Reply").performClick()
            toast("评论成功")
            resultKey(activity)
            val imgs = replies(token, 6).getJSONObject(0).getJSONArray("imgList")
            // Images come back in the order added, album pick then camera, and each stored URL is
            // downloaded to compare its size.
            for ((i, size) in listOf(7, 5).withIndex()) {
                val img = imgs.getString(i)
                assertTrue(img, img.startsWith(server.baseUrl() + "files/post/img/"))
                assertEquals(size, (URL(img).openConnection() as HttpURLConnection).inputStream.readBytes().size)
            }
        }
    }
}
