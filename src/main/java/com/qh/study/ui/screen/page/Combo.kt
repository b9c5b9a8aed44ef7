/*
 * Builds the collapsing combo detail screen from two flows of a PageViewModel: the stored token
 * and the combo detail. Once a non-empty token arrives, it is passed to refreshToken a single
 * time. The toolbar stacks three layers: a pinned, lightly tinted background; a summary column
 * that fades with the toolbar's collapse progress; and a transparent TopAppBar with the title and
 * back button. The combo detail is shared two ways, as a delegated value read here for the
 * statistics and as the raw State handed to ComboConstraintContent and ComboTitle. The body and
 * the centred action slot receive the view model directly.
 */
package com.qh.study.ui.screen.page

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.qh.study.ui.compose.toolbar.FabPosition
import com.qh.study.ui.compose.toolbar.ScrollStrategy
import com.qh.study.ui.compose.toolbar.ToolbarWithFabScaffold
import com.qh.study.ui.compose.toolbar.rememberCollapsingToolbarScaffoldState
import com.qh.study.ui.course.PageViewModel
import com.qh.study.ui.screen.course.ComboBackButton
import com.qh.study.ui.screen.course.ComboTitle
import com.qh.study.ui.screen.page.combo.ComboContainer
import com.qh.study.ui.screen.course.combo.ComboHandle

/**
 * Collapsing combo page. The toolbar shows the combo summary, the body shows ComboContainer, and
 * ComboHandle sits centred at the bottom.
 */
@ExperimentalMaterialApi
@ExperimentalAnimationApi
@Composable
fun ComboScreen(
    viewModel: PageViewModel,
    selectCourseList: () -> Unit,
    pressOnBack: () -> Unit
) {
    // The token starts as "" and the detail as null until their flows emit, so every use below has
    // to handle null.
    val token by viewModel.token.collectAsState(initial = "")
    // The remembered scaffold state is read in two places: its toolbarState.progress sets the
    // alpha of the summary column, and the whole state goes to ComboTitle, so the title can react
    // to the same collapse.
    val scaffoldState = rememberCollapsingToolbarScaffoldState()
    // The State object is kept, not only its value, because ComboConstraintContent and ComboTitle
    // take a State and read it themselves.
    val comboDetailState = viewModel.comboDetail.collectAsState(initial = null)
    // Delegated read for the statistics below; while it is null, both value Texts are left out and
    // only their labels show.
    val comboDetail by comboDetailState
    // Runs once the stored token has arrived, not on every recomposition: the refreshed token it
    // saves would otherwise start the next refresh.
    val hasToken = token != ""
    // Keyed on the Boolean rather than the token, so the effect restarts only when the token
    // switches between empty and non-empty.
    LaunchedEffect(hasToken) {
        // An empty token skips the refresh entirely.
        if (hasToken) token.let {
            // The value is captured when the effect starts; a later non-empty token, such as the
            // refreshed one, does not launch this block again.
            viewModel.refreshToken(it)
        }
    }
    // Scroll strategy ExitUntilCollapsed. In the toolbar lambda, the Box is 56 + 159 = 215dp tall
    // and uses pin(), the TopAppBar uses road(...) with TopStart for both arguments, and the
    // summary column carries neither toolbar modifier.
    ToolbarWithFabScaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.03f))
                    .fillMaxWidth()
                    .height((56 + 159).dp)
                    .pin(),
                contentAlignment = Alignment.TopStart,
                content = {
                }
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .alpha(scaffoldState.toolbarState.progress), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {

                // Matches the 40dp TopAppBar height, which also sits under statusBarsPadding, so
                // the summary starts just below the app bar rather than under it.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp))

                // Plain Ints converted with .dp where used: 15 is the horizontal inset of the
                // summary and the start padding of every item in the statistics row.
                val paddingStart = 15
                // Used as the top and bottom padding of each item in the statistics row, giving
                // 10dp above and below.
                val paddingItem = 10
                // Used only as the end padding of the two statistic items, so they sit closer to
                // their neighbours than the 15dp start inset.
                val paddingInItem = 5

                // ComboConstraintContent is called with the ConstraintLayout scope and returns a
                // composable function, which the trailing () invokes inside this 85dp-high block.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = paddingStart.dp)
                        .height(85.dp),
                    content = {
                        ComboConstraintContent(scope = this, comboDetailState = comboDetailState)()
                    }
                )
                // White strip holding the "内容" label followed by two statistic columns. Each
                // column shows a grey caption, an 8dp gap and a bold value, and each has 20dp end
                // padding inside its own padded Row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = {
                        Row(
                            modifier = Modifier.padding(start = paddingStart.dp, top = paddingItem.dp, bottom = paddingItem.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            content = {
                                Text(
                                    text = "内容",
                                    style = TextStyle(
                                        color = Color(0xFF666666),
                                        fontSize = 12.sp
                                    )
                                )
                            }
                        )
                        Row(
                            modifier = Modifier.padding(start = paddingStart.dp, end = paddingInItem.dp, top = paddingItem.dp, bottom = paddingItem.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            content = {
                                Column(
                                    modifier = Modifier.padding(end = 20.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                    content = {
                                        Text(
                                            text = "视频时长",
                                            style = TextStyle(
                                                color = Color(0xFF71777D),
                                                fontSize = 12.sp
                                            )
                                        )
                                        Spacer(modifier = Modifier.height(8.dp))
                                        comboDetail?.combo?.let {
                                            // The duration is divided by 60, formatted to one
                                            // decimal with the device's default locale, and
                                            // followed by the 分钟 unit; for example, a floating
                                            // duration of 930.0 becomes "15.5分钟", and in some
                                            // locales the separator is a comma.
                                            Text(
                                                text = "${String.format("%.1f", it.duration/60)}分钟",
                                                style = TextStyle(
                                                    color = Color(0xFF666666),
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight.W600
                                                )
                                            )
                                        }
                                    }
                                )
                            }
                        )
                        Row(
                            modifier = Modifier.padding(start = paddingStart.dp, end = paddingInItem.dp, top = paddingItem.dp, bottom = paddingItem.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            content = {
                                Column(
                                    modifier = Modifier.padding(end = 20.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                    content = {
                                        Text(
                                            text = "学习热度",
                                            style = TextStyle(
                                                color = Color(0xFF71777D),
                                                fontSize = 12.sp
                                            )
                                        )
                                        Spacer(modifier = Modifier.height(8.dp))
                                        comboDetail?.combo?.let {
                                            // The count is inserted as-is through the string
                                            // template, with no grouping or abbreviation, so 12345
                                            // is shown as "12345".
                                            Text(
                                                text = "${it.viewCount}",
                                                style = TextStyle(
                                                    color = Color(0xFF666666),
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight.W600
                                                )
                                            )
                                        }
                                    }
                                )
                            }
                        )
                    }
                )
            }

            TopAppBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp)
                    .road(Alignment.TopStart, Alignment.TopStart),
                title = {
                    ComboTitle(
                        comboDetail = comboDetailState,
                        state = scaffoldState
                    )()
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp,
                navigationIcon = {
                    ComboBackButton(
                        pressOnBack = pressOnBack
                    )()
                }
            )
        },
        fab = {
            ComboHandle(viewModel = viewModel, selectCourseList = selectCourseList)
        },
        fabPosition = FabPosition.Center,
        body = {
            ComboContainer(viewModel = viewModel)
        }
    )
}
