/*
 * Holds fixed composable lambdas as fields of one object, so each lambda is built once when the
 * object initializes and the same instance is reused wherever it is referenced. Fields on
 * LazyItemScope render lazy-list rows, fields on RowScope render content inside a Row, and the
 * plain fields render standalone text or an icon. The fields share no state, and most hold none at
 * all; each of the two placeholder lambdas remembers its own first-load flag for the list item it
 * renders.
 */
package com.qh.study.ui.screen.post

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.qh.study.ui.compose.BlankItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.theme.mainColor

@Suppress("unused")
object ComposableSingletonsDetailKt {
    /**
     * Renders BlankItem as a lazy-list row, and it takes no arguments, so every use looks the
     * same.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = { BlankItem() }

    /**
     * The record is remembered per isFirstLoading value, so the false written by SideEffect after
     * the first composition reaches a new record on the recomposition it causes.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        var isFirstLoading by remember { mutableStateOf(true) }
        SideEffect { isFirstLoading = false }
        remember(isFirstLoading) { PostItemPlaceholderRecord(isFirstLoading = isFirstLoading) }.Render()
    }
    /**
     * Same as lambda_2, for the reply record.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        var isFirstLoading by remember { mutableStateOf(true) }
        SideEffect { isFirstLoading = false }
        remember(isFirstLoading) { ReplyItemPlaceholderRecord(isFirstLoading = isFirstLoading) }.Render()
    }
    /**
     * Renders LoadingItem as a lazy-list row with no arguments.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        LoadingItem()
    }
    /**
     * An empty row that is 56 dp tall; lambda_6 has the same body but is a separate instance, so
     * the two are not equal by reference.
     */
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(56.dp))
    }
    internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(56.dp))
    }
    /**
     * Text tinted with mainColor; the RowScope receiver lets a Row-based slot host it.
     */
    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Text(text = "提问", color = mainColor)

    }
    /**
     * A black PersonAdd icon wrapped in an IconButton, which gives it the button's touch target
     * and ripple.
     */
    internal val lambda_8: @Composable RowScope.() -> Unit = {
        IconButton(onClick = { }) { Icon(Icons.Default.PersonAdd, "", tint = Color.Black) }
    }
    /**
     * Black text in the theme's subtitle1 style, for a slot that takes plain composable content.
     */
    internal val lambda_9: @Composable () -> Unit = {
        Text(text = "我的提问", color = Color.Black, style = MaterialTheme.typography.subtitle1)
    }
    /**
     * A black back arrow narrowed to 18 dp wide, while its height keeps Icon's default size.
     */
    internal val lambda_10: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBackIos,
            contentDescription = "",
            modifier = Modifier.width(18.dp),
            tint = Color.Black
        )
    }
    /**
     * A tilted lock icon; graphicsLayer changes only how it is drawn, not its layout size or
     * position.
     */
    internal val lambda_11: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = "",
            modifier = Modifier.graphicsLayer {
                // Rotates the drawing 20 degrees clockwise about the layer's centre.
                rotationZ = 20f
                // Shifts the drawing 15 pixels left, because graphicsLayer translation is in
                // pixels; the dp offset therefore varies with density, e.g. 5 dp at density 3.
                translationX = -15f
            }
        )
    }
    /**
     * Identical to lambda_11, but a distinct instance.
     */
    internal val lambda_12: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = "",
            modifier = Modifier.graphicsLayer {
                rotationZ = 20f
                translationX = -15f
            }
        )
    }


}
