/*
 * Renders the interview growth-route page: a top bar with a back button around a scrolling list of
 * combo courses, each with a title, an introduction, its chapters and their sections.
 * ComboScrollChapter collects the view model's comboCourse flow and expands each course into
 * several lazy list items. chapterItem builds one chapter with all of its sections. Tapping a
 * section launches PlayerActivity with a URI built from the course code and the section's video
 * id. The back arrow does nothing itself and only calls the pressOnBack callback from the caller.
 */
package com.qh.study.ui.screen.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.qh.study.R
import com.qh.study.model.ChapterItem
import com.qh.study.model.ComboCourse
import com.qh.study.ui.course.PageViewModel
import com.qh.study.ui.player.PlayerActivity
import com.qh.study.utils.UrlKeys

//组合课程 成长路线
@Composable
fun ComboCourseScreen(viewModel: PageViewModel, pressOnBack: () -> Unit) {
    Scaffold(topBar = {
        TopAppBar(title = {
            Text(
                text = "面试成长路线",
                color = colorResource(id = R.color.common_text_color3),
                fontSize = 16.sp,
                fontWeight = FontWeight.W600
            )
        },
            modifier = Modifier
                .statusBarsPadding()
                .height(40.dp),
            navigationIcon = {
                IconButton(
                    onClick = {
                        pressOnBack()
                    })
                {
                    // The arrow uses the same colour resource as the title, so it matches the
                    // white bar, which has no elevation.
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "Back",
                        tint = colorResource(id = R.color.common_text_color3)
                    )
                }
            },
            backgroundColor = Color.White,
            elevation = 0.dp
        )
    }, content = {
            ComboScrollChapter(viewModel);
    })
}

@Composable
fun ComboScrollChapter(viewModel: PageViewModel) {
    // The context is read here, in composable scope, because the clickable lambda in chapterItem
    // is not composable and cannot read LocalContext itself; it is passed down as a parameter
    // instead.
    val context = LocalContext.current
    // The initial value is null, so dataList.value stays null until comboCourse first emits. Until
    // then only the trailing spacer is shown.
    val dataList = viewModel.comboCourse.collectAsState(initial = null)
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        dataList.value?.let {
            // Each course adds its items in this order: a title, a header, then one item per
            // chapter. For example, a course with 3 chapters adds 5 items.
            it.forEachIndexed { index, course ->
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                    ) {
                        // The index is zero-based and shown plus one, so the first course reads
                        // "课程1：" followed by its name.
                        Text(
                            text = "课程${index + 1}：${course.courseName}",
                            style = TextStyle(
                                color = Color(0xFF333333),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W600
                            ),
                        )
                    }
                }
                // 课程头部信息
                item {
                    courseHeader(course)
                }

                // 章节列表
                course.chapters.forEach { chapter ->
                    item {
                        // Each chapter is its own lazy item, but its sections are all composed
                        // together inside it, not lazily.
                        chapterItem(chapter, course, context)
                    }
                }
            }
        }
        // This spacer is added whether the list is null, empty or full, so the column is never
        // without items.
        item {
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

/**
 * A course's introduction under its title.
 */
@Composable
fun courseHeader(course: ComboCourse) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    ) {
        Text(
            text = course.introduce,
            style = TextStyle(
                color = Color(0xFF71777D),
                fontSize = 13.sp
            )
        )
    }
}

/**
 * One chapter of a course: its name, then its sections. A tapped section opens the player; the
 * server's play auth decides whether it plays.
 */
@Composable
fun chapterItem(chapter: ChapterItem, course: ComboCourse, context: Context) {
    // This 10dp padding adds to the Row's 10dp below, so the chapter name sits 20dp in and lines
    // up with the course title and introduction.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 10.dp)
        ) {
            // A long chapter name is cut to one line with an ellipsis instead of wrapping.
            Text(
                text = chapter.chapterName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(id = R.color.common_text_color3),
                    fontSize = 15.sp
                )
            )
        }
        // Each section becomes one clickable row, so the whole row width, icon included, responds
        // to a tap.
        chapter.sections.forEach { section ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .clickable {
                        // The intent has a data URI and an explicit PlayerActivity class, so it
                        // goes to that activity and not to an app chosen by the URI. For example,
                        // a courseCode of c1 and a videoId of v9 give KEY_VOD followed by
                        // "/player/c1/v9".
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(UrlKeys.KEY_VOD + "/player/${course.courseCode}/${section.videoId}"),
                            context,
                            PlayerActivity::class.java
                        )
                        // No launch options bundle is passed, so the activity starts with the
                        // default transition.
                        ContextCompat.startActivity(context, intent, null)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The empty contentDescription leaves the play icon unannounced; the section name
                // next to it carries the meaning.
                Image(
                    painter = painterResource(id = R.drawable.ic_play),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .width(16.dp)
                        .height(16.dp)
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = section.sectionName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.padding(vertical = 9.dp),
                        style = TextStyle(
                            color = Color(0xFF555555),
                            fontSize = 14.sp
                        )
                    )
                    // The divider sits inside the text column, so it starts after the 16dp icon
                    // and its 10dp gap instead of spanning the whole row.
                    Divider(color = Color(0xFFEEEEEE))
                }
            }
        }
    }
}
