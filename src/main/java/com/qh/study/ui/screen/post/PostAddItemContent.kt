/*
 * Renders the category row and an optional point-cost row of the post-compose screen inside a lazy
 * list item, separated by light grey dividers. The class keeps the states and controllers it was
 * built with, and invoke reads them during composition, so a change to the channel, page id or
 * point count recomposes these rows. The category row's click handler is built from the image
 * flag, scope, keyboard controller and sheet state. The cost row's click handler is built from the
 * context alone. The cost row appears only while the page id is zero.
 */
package com.qh.study.ui.screen.post

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.qh.study.model.PostChannel
import kotlinx.coroutines.CoroutineScope

/**
 * 发帖页中的分类选择行与积分消耗行
 */
internal class PostAddItemContent(
    private val openImg: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val sheetState: ModalBottomSheetState,
    private val postChannelState: MutableState<PostChannel>,
    private val pageIdState: State<Long>,
    private val context: Context,
    private val qCoinState: MutableState<Int>
) {

    /**
     * Called from a lazy list item's content with that item's scope as itemScope.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Each of the three dividers uses the same opaque light grey colour and 8dp vertical
        // padding, so the spacing between rows stays uniform whether or not the cost row is shown.
        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color(
                0xffeeeeee
            )
        )
        // The whole 40dp row is the click target, using the handler that PostAddOpenSheet builds
        // from the image flag, scope, keyboard controller and sheet state.
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clickable(
                    onClick = PostAddOpenSheet(
                        openImg = openImg,
                        scope = scope,
                        keyboardController = keyboardController,
                        state = sheetState
                    )
                )
        ) {
            // The two references let the label be pinned to the row's start and the arrow to its
            // end, both centred vertically. The label and arrow therefore sit at opposite edges of
            // the 40dp row.
            val (channelText, channelArrow) = createRefs()
            // An empty channel name shows the placeholder "添加分类"; any other name is shown as is.
            // The label updates when the selected channel changes.
            Text(
                text = if (postChannelState.value.channelName != "") postChannelState.value.channelName else "添加分类",
                modifier = Modifier.constrainAs(channelText) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
                color = Color(0xff666666)
            )
            // The arrow has a fixed 15dp size and an empty content description.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                contentDescription = "",
                modifier = Modifier
                    .width(15.dp)
                    .height(15.dp)
                    .constrainAs(channelArrow) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    },
                tint = Color(0xff666666)
            )
        }
        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color(
                0xffeeeeee
            )
        )
        // Only a page id of exactly 0L shows the cost row; any other id skips it. In that case the
        // divider above and the one at the end are drawn next to each other.
        if (this.pageIdState.value == 0L) {
            ConstraintLayout(
                Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clickable(onClick = PostAddOpenCoin(context = context))
            ) {
                val (coinText, coinArrow) = createRefs()
                // The label is built by concatenation, so a point count of 10 reads "消耗10个积分".
                // Reading qCoinState here refreshes the text whenever the count changes.
                Text(
                    text = "消耗" + qCoinState.value.toString() + "个积分",
                    modifier = Modifier.constrainAs(coinText) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
                    color = Color(0xff666666)
                )

                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = "",
                    modifier = Modifier
                        .width(15.dp)
                        .height(15.dp)
                        .constrainAs(coinArrow) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(parent)
                        },
                    tint = Color(0xff666666)
                )
            }
        }
        // This closing divider is drawn whether or not the cost row was shown.
        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color(
                0xffeeeeee
            )
        )
    }
}
