/*
 * Builds a video preview screen with an Aliyun VOD player view on top, a list of preview sections
 * below it, and a chapter drawer that the player can open. VideoPreviewScreen holds the selected
 * video id in state. Picking a section in either list updates that id and calls
 * viewModel.getPreAuth with a callback that passes any VidAuth it receives to the player view
 * stored on the view model. VodView stores its player in viewModel.vodPlayerView during
 * composition, so authCallback depends on VodView having composed first. The first video is
 * requested only once, guarded by the view model's init flag.
 */
package com.qh.study.ui.screen.player

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.qh.player.widget.AliyunVodPlayerView
import com.aliyun.player.source.VidAuth
import com.qh.study.R
import com.qh.study.model.Chapter
import com.qh.study.model.Section
import com.qh.study.ui.player.PlayerViewModel
import com.qh.study.ui.theme.mainColor

@Composable
fun VideoPreviewScreen(
    viewModel: PlayerViewModel,
    videoId: String,
    pressOnBack: () -> Unit
) {
    // Set to true by the player's chapter listener, and set back to false when a drawer section is
    // chosen or the area outside the drawer is tapped.
    var chapterVis by remember { mutableStateOf(false)}
    val chapterList by viewModel.getCourseChapter().observeAsState()
    // Remembered without a key, so later changes to the videoId parameter do not reset it. It
    // decides which section is highlighted in both lists.
    var vodId by remember { mutableStateOf(videoId) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =  Alignment.Start
    ) {
        // Composed before any selection can happen, so vodPlayerView is already assigned when
        // authCallback runs.
        VodView(viewModel, vodId) {
            chapterVis = true
        }
        ChapterPage(chapterList, vodId){
            vodId = it
            viewModel.getPreAuth(it, authCallback(viewModel))
        }
    }
    // Choosing a section here closes the drawer before auth is requested for the new id.
    if(chapterVis){
        ChapterDrawer(chapterList, vodId, {
            vodId = it
            chapterVis = false
            viewModel.getPreAuth(it, authCallback(viewModel))
        }){
            chapterVis = false
        }
    }
}

@Composable
private fun VodView(model: PlayerViewModel, videoId: String, showChapter: ()->Unit){
    val context = LocalContext.current
    // While this is still null, the update block does nothing, because null is not equal to false.
    val isInit by model.isInit().observeAsState()
    // Created once and kept across recompositions. Autoplay is enabled, and the player's chapter
    // button calls showChapter.
    val vodPlayer = remember{
        AliyunVodPlayerView(context).apply {
            setAutoPlay(true)
            setOnChapterShowListener { showChapter() }
        }
    }
    // Assigned again on every recomposition, so the view model keeps a reference to this player.
    // The factory below reads the view back from there.
    model.vodPlayerView = vodPlayer
    AndroidView(
        factory = {
            model.vodPlayerView!!
        },
        modifier = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Modifier.fillMaxSize()
        }else{
            Modifier.fillMaxWidth().height(200.dp)
        },
        update = {
            // Load the initial video only once, on the first update
            if (isInit == false) {
                // An empty id skips the request but still sets init, so the update block will not
                // try again.
                if (videoId != "") {
                    // Passes the view itself rather than going through vodPlayerView.
                    model.getPreAuth(videoId, authCallbackVod(it))
                }
                model.setInit(true)
            }
        })
}

@Composable
private fun ChapterPage(list: List<Chapter>?, vodId: String, changeVodId: (String)-> Unit){
    // Chapters are flattened with no headers, and only sections with previewState 1 get rows. For
    // example, a chapter whose sections have states 1, 0, 1 gives two rows.
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 10.dp)) {
        list?.forEach{ chapter->
            chapter.children.forEach {
                if (it.previewState == 1) {
                    item {
                        chapterSectionItem(changeVodId, it, vodId)
                    }
                }
            }
        }
    }
}

@Composable
private fun ChapterDrawer(list: List<Chapter>?, vodId: String, changeVodId: (String)-> Unit, hideChapter: ()->Unit){
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // The left 60 percent is a transparent tap target that closes the drawer. The right 40
            // percent holds the list on black at alpha 144 of 255.
            Box(Modifier.fillMaxHeight().weight(0.6f).clickable { hideChapter() })
            Box(
                Modifier.fillMaxHeight().weight(0.4f).background(Color(0, 0, 0, 144)),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(Modifier.fillMaxSize()) {
                    list?.forEach { chapter ->
                        item {
                            // Each chapter is one lazy item; chapterDrawerItem draws nothing for a
                            // chapter that has no preview sections.
                            chapterDrawerItem(chapter, changeVodId, vodId)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The safe call drops the auth with no effect if no player has been stored yet.
 */
private fun authCallback(viewModel: PlayerViewModel): (VidAuth) -> Unit = {
    viewModel.vodPlayerView?.setAuthInfo(it)
}

private fun authCallbackVod(vodPlayer: AliyunVodPlayerView): (VidAuth) -> Unit = {
    vodPlayer.setAuthInfo(it)
}

@Composable
private fun chapterSectionItem(changeVodId: (String) -> Unit, section: Section, vodId: String) {
    // The whole 36dp row is the tap target, and it reports the section's videoId.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .clickable { changeVodId(section.videoId) }
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_play),
            contentDescription = "",
            modifier = Modifier.size(16.dp)
        )
        // The playing section is shown in the main colour.
        Text(
            text = section.sectionName,
            modifier = Modifier.padding(horizontal = 10.dp),
            style = TextStyle(color = if (section.videoId == vodId) mainColor else Color(0xff666666), fontSize = 14.sp),
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
    }
}

@Composable
private fun chapterDrawerItem(chapter: Chapter, changeVodId: (String) -> Unit, vodId: String) {
    // Only preview sections are offered, as in the list under the player.
    val sections = chapter.children.filter { it.previewState == 1 }
    // A chapter with no preview sections shows no header either.
    if (sections.isNotEmpty()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = chapter.chapterName,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                style = TextStyle(color = Color.White, fontSize = 14.sp),
                overflow = TextOverflow.Ellipsis, maxLines = 1
            )
            // The section matching vodId is drawn in mainColor; the others are white.
            sections.forEach { section ->
                Text(
                    text = section.sectionName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { changeVodId(section.videoId) }
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    style = TextStyle(color = if (section.videoId == vodId) mainColor else Color.White, fontSize = 13.sp),
                    overflow = TextOverflow.Ellipsis, maxLines = 1
                )
            }
        }
    }
}
