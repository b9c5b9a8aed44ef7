/*
 * Builds the course video player screen: an AliyunVodPlayerView on top of a scrollable chapter and
 * section list, plus a chapter drawer that appears on request. VideoPlayerScreen keeps the
 * selected video id in remembered state and passes it down to the player and both lists. Picking a
 * section in either list updates that id and calls PlayerViewModel.getPlayAuth with a handler
 * object. The player view is kept on the view model, reports position changes to it, and seeks to
 * the view model's saved seek value once prepared. Chapter lists and downloaded ids come from view
 * model LiveData observed as Compose state.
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
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.qh.player.listener.OnChapterShowListener
import com.qh.player.listener.OnCurPosListener
import com.qh.player.widget.AliyunVodPlayerView
import com.qh.study.R
import com.qh.study.model.Chapter
import com.qh.study.model.Section
import com.qh.study.ui.player.PlayerViewModel
import com.qh.study.ui.theme.mainColor

@Composable
fun VideoPlayerScreen(viewModel: PlayerViewModel, courseCode: String, videoId: String, pressOnBack: () -> Unit) {
    // Set true by the player's chapter listener; set false after a drawer pick or a tap beside the
    // drawer list.
    val showChapter = remember {
        mutableStateOf(false)
    }
    val chapter = viewModel.getCourseChapter().observeAsState()
    val downloadKeys = viewModel.downloadKeys.observeAsState()
    val downloadMap = viewModel.downloadMap
    // Starts from the videoId argument. It decides which section is highlighted and which id
    // VodView receives.
    val vodId = remember {
        mutableStateOf(videoId)
    }

    // 带入videoId为空
    SideEffect {
        // SideEffect runs after every successful recomposition, so getFirstVod is requested again
        // on each recomposition while vodId stays empty. The handler is given the vodId state
        // together with the download map and keys.
        if (vodId.value == "") {
            viewModel.getFirstVod(courseCode, VideoPlayerScreenVidSelected(viewModel, vodId, downloadMap, downloadKeys))
        }
    }

    // The player sits at the top and the chapter list takes the remaining space below it.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        VodView(viewModel = viewModel, videoId = vodId.value) { showChapter.value = true }
        ChapterPage(model = viewModel, vodId = vodId.value) {
            // vodId is set before auth is requested, so the list highlights the tapped section
            // straight away.
            vodId.value = it.videoId
            viewModel.getPlayAuth(it.videoId, VideoPlayerScreenItemAuthHandler(it, downloadMap, viewModel, downloadKeys))
        }
    }
    // A drawer pick both switches the video and closes the drawer. It uses a section handler type
    // rather than the item handler used by ChapterPage.
    if (showChapter.value) {
        ChapterDrawer(
            chapter.value,
            vodId.value,
            {
                vodId.value = it.videoId
                showChapter.value = false
                viewModel.getPlayAuth(it.videoId, VideoPlayerScreenSectionAuthHandler(it, downloadMap, viewModel, downloadKeys))
            },
            { showChapter.value = false }
        )
    }
}

@Composable
private fun VodView(viewModel: PlayerViewModel, videoId: String, showChapter: () -> Unit) {
    val context = LocalContext.current
    val isInit = viewModel.isInit().observeAsState()
    // remember keeps one AliyunVodPlayerView across recompositions, so the listeners keep the
    // showChapter lambda and viewModel captured on first composition.
    val view = remember {
        AliyunVodPlayerView(context)
            .apply {
                setOnChapterShowListener(object : OnChapterShowListener {
                    override fun onShow() {
                        showChapter()
                    }
                })
                setOnCurPosListener(object : OnCurPosListener {
                    override fun onChange(pos: Long) {
                        viewModel.reportSeek(pos)
                    }
                })
                // Once the player is prepared it jumps to viewModel.seek.
                setOnPreparedListener {
                    this.seekTo(viewModel.seek)
                }
            }
    }
    // Assigned on every recomposition. The AndroidView factory reads the view back from the view
    // model and asserts it is non-null.
    viewModel.vodPlayerView = view
    AndroidView({
        viewModel.vodPlayerView!!
    }, modifier = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Modifier.fillMaxSize()
    } else {
        Modifier
            .fillMaxWidth()
            .height(200.dp)
    }, update = {
        if (isInit.value == false) {
            if (videoId != "") {
                viewModel.findLocalVod(videoId, VodViewFilePathHandler(viewModel, videoId))
            }
            viewModel.setInit(true)
        }
    })
}

@Composable
private fun ChapterPage(model: PlayerViewModel, vodId: String, changeVodId: (Section) -> Unit) {
    val list = model.getCourseChapter().observeAsState()
    val keys = model.downloadKeys.observeAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // A null list renders nothing. Each chapter becomes a title item followed by one lazy item
        // per section, all at the same level.
        list.value?.forEach {
            item {
                chapterTitle(it)
            }
            it.children.forEach { section ->
                item {
                    sectionItem(changeVodId, section, vodId, keys)
                }
            }
        }
    }
}

@Composable
private fun ChapterDrawer(list: List<Chapter>?, vodId: String, changeVodId: (Section) -> Unit, hideChapter: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Weights split the width 60/40. The left part is an empty click target that hides the
        // drawer, and the right part holds the list over black at alpha 0x90.
        Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Tapping the area beside the list closes the drawer
            Box(modifier = Modifier
                .fillMaxHeight()
                .weight(0.6f)
                .clickable { hideChapter() }
            )
            Box(modifier = Modifier
                .fillMaxHeight()
                .weight(0.4f)
                .background(Color(0, 0, 0, 0x90))
            ) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    list?.forEach {
                        item {
                            chapterDrawerItem(it, changeVodId, vodId)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun chapterTitle(chapter: Chapter) {
    Text(
        text = chapter.chapterName,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        style = TextStyle(color = Color(0xff333333), fontSize = 15.sp),
        overflow = TextOverflow.Ellipsis, maxLines = 1
    )
}

@Composable
private fun sectionItem(changeVodId: (Section) -> Unit, section: Section, vodId: String, keys: State<ArrayList<String>?>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .clickable { changeVodId(section) }
            .padding(horizontal = 20.dp),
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
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp),
            style = TextStyle(color = if (section.videoId == vodId) mainColor else Color(0xff666666), fontSize = 14.sp),
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        // A null keys value counts as not downloaded. The label shows only when the section's
        // videoId is in the download keys.
        if (keys.value?.contains(section.videoId) == true) {
            Text(text = "已下载", style = TextStyle(color = Color(0xff999999), fontSize = 12.sp))
        }
    }
}

@Composable
private fun chapterDrawerItem(chapter: Chapter, changeVodId: (Section) -> Unit, vodId: String) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = chapter.chapterName,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            style = TextStyle(color = Color.White, fontSize = 14.sp),
            overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        chapter.children.forEach { section ->
            Text(
                text = section.sectionName,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { changeVodId(section) }
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                style = TextStyle(color = if (section.videoId == vodId) mainColor else Color.White, fontSize = 13.sp),
                overflow = TextOverflow.Ellipsis, maxLines = 1
            )
        }
    }
}
