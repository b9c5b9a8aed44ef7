/*
 * Shows a paged list of combos from the view model under a white top bar with a back arrow, and
 * opens a course screen when a row is tapped. MineComboScreen hosts the scaffold, ComboList
 * collects the paging flow into rows plus status rows chosen from the load states, and
 * MineComboItems draws a single row. Data flows from UserViewModel.userCombo through
 * collectAsLazyPagingItems, and each change in items or load state recomposes the list.
 */
package com.qh.study.ui.screen.mine

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qh.study.R
import com.qh.study.model.Combo
import com.qh.study.ui.compose.ErrorItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.course.CourseActivity
import com.qh.study.ui.user.UserViewModel
import kotlinx.coroutines.flow.Flow

@Composable
fun MineComboScreen(
    viewModel: UserViewModel,
    pressOnBack: () -> Unit
) {

    Scaffold(
        topBar = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The bar has an empty title and no shadow, and it is 40dp tall below the status
                // bar inset, so it carries only the back button.
                TopAppBar(
                    title = { },
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(40.dp),
                    navigationIcon = {
                        IconButton(onClick = { pressOnBack() }) {
                            Icon(
                                imageVector = Icons.Filled.KeyboardArrowLeft,
                                contentDescription = "back"
                            )
                        }
                    },
                    backgroundColor = Color.White,
                    elevation = 0.dp
                )
            }
        },
        content = {
            ComboList(viewModel.userCombo)
        }
    )
}

@Composable
private fun ComboList(flow: Flow<PagingData<Combo>>) {
    // The returned object is remembered across recompositions, and it recomposes the list whenever
    // pages or load states change.
    val lazyPagingItems = flow.collectAsLazyPagingItems()
    LazyColumn {
        // Reading lazyPagingItems[index] also tells Paging which position is on screen, and
        // reading near the end is what triggers the next page load.
        items(
            count = lazyPagingItems.itemCount,
            key = lazyPagingItems.itemKey(),
            contentType = lazyPagingItems.itemContentType()
        ) { index ->
            MineComboItems(lazyPagingItems[index]!!)
        }
        // This check does not look at the load state, so during the first refresh with zero items
        // this row and the loading row below are both added.
        if (lazyPagingItems.itemCount == 0) {
            item {
                Column {
                    Text(
                        text = stringResource(id = R.string.no_more_data),
                        modifier = Modifier.fillParentMaxSize(),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // A full refresh in progress takes precedence, so append and error rows are shown only
        // once the refresh has settled.
        if (lazyPagingItems.loadState.refresh is LoadState.Loading) {
            item {
                Column {
                    LoadingItem()
                }
            }
        } else {
            // The first matching branch wins. For example, if refresh has failed while append is
            // loading, only the loading-more text is shown.
            when {
                lazyPagingItems.loadState.append is LoadState.Loading -> {
                    item { Text(text = stringResource(id = R.string.loading_more)) }
                }

                lazyPagingItems.loadState.refresh is LoadState.Error -> {
                    // The cast repeats the branch check because loadState.refresh is a property
                    // read that Kotlin cannot smart-cast. A null localizedMessage becomes an empty
                    // message.
                    val e = lazyPagingItems.loadState.refresh as LoadState.Error
                    item {
                        // The refresh error fills the viewport, and retry re-runs the failed load.
                        ErrorItem(
                            message = e.error.localizedMessage ?: "",
                            modifier = Modifier.fillParentMaxSize(),
                            onRetry = { lazyPagingItems.retry() }
                        )
                    }
                }

                lazyPagingItems.loadState.append is LoadState.Error -> {
                    val e = lazyPagingItems.loadState.append as LoadState.Error
                    item {
                        // The append error keeps its natural size, so it appears as a trailing row
                        // after the items already loaded.
                        ErrorItem(
                            message = e.error.localizedMessage ?: "",
                            onRetry = {
                                lazyPagingItems.retry()
                            })
                    }
                }
            }
        }
    }
}

@Composable
fun MineComboItems(combo: Combo) {
    val context = LocalContext.current
    // Each row is 85dp tall with 15dp side padding. A tap builds an explicit ACTION_VIEW intent
    // whose data URI ends with comboId, and naming CourseActivity sends it to that screen rather
    // than to any app that handles the URI.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(85.dp)
            .clickable {
                ContextCompat.startActivity(
                    context,
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.study.example/comboCourse/" + combo.comboId),
                        context,
                        CourseActivity::class.java
                    ),
                    null
                )
            }
    ) {
        // These references tie the name row's start to the cover's end.
        val (img, name) = createRefs()
        // The cover box is a fixed 90dp wide, pinned to the start and centred vertically in the
        // 85dp row.
        Box(modifier = Modifier
            .width(90.dp)
            .constrainAs(img) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            }, contentAlignment = Alignment.TopStart) {
            // Size.ORIGINAL has Coil load the image at full resolution. The image fills the 90dp
            // width, takes its height from the image itself, and has its corners rounded to 5dp.
            Image(
                painter = rememberAsyncImagePainter(model = ImageRequest.Builder(
                    LocalContext.current
                ).apply { data(combo.cover).size(Size.ORIGINAL) }.build()),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .fillMaxWidth()
            )
        }
        // The name area is 220dp wide and starts 10dp after the cover.
        Row(
            modifier = Modifier
                .width(220.dp)
                .constrainAs(name) {
                    start.linkTo(img.end, margin = 10.dp)
                    centerVerticallyTo(parent)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Long names wrap to two lines at most and are then cut with an ellipsis.
            Text(
                text = combo.comboName, style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp),
                maxLines = 2, overflow = TextOverflow.Ellipsis
            )
        }
    }
}
