/*
 * An empty composable lambda; passing it as content emits no UI.
 */
package com.qh.study.ui.screen.post

import androidx.compose.runtime.Composable

val EmptyReplyContent: @Composable () -> Unit = {
}
