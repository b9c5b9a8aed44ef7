package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.qh.study.ui.theme.mainColor

/**
 * Fixed content of the feedback screen (Feedback.kt), one shared lambda per slot.
 */
object ComposableSingletonsFeedbackKt {
    /** The title. */
    internal val title: @Composable () -> Unit = {
        Text("意见反馈", style = MaterialTheme.typography.subtitle1, color = Color.Black)
    }

    /** The back icon, as on the other screens. */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBackIos, "", modifier = Modifier.width(18.dp), tint = Color.Black)
    }

    /** The submit button's text. */
    internal val submitText: @Composable RowScope.() -> Unit = {
        Text("提交", color = Color.White)
    }

    /** The result dialog's confirm text. */
    internal val confirmText: @Composable RowScope.() -> Unit = {
        Text("确定", color = mainColor)
    }
}
