/*
 * Shows a screen built on a Scaffold whose top bar is a flat white 40dp app bar kept below the
 * status bar, with a back arrow that calls pressOnBack. The title and body are taken from
 * ComposableSingletonsPrivacyPolicyKt, so this function supplies only the layout and the back
 * action.
 */
package com.qh.study.ui.screen.login

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * <pre>
 * @Description:隐私协议
</pre> *
 */
@Composable
fun PrivacyPolicyScreen(pressOnBack: () -> Unit) {
    androidx.compose.material.Scaffold(topBar = {
        TopAppBar(modifier = Modifier
            .statusBarsPadding()
            .height(40.dp), backgroundColor = Color.White, elevation = 0.dp, title = ComposableSingletonsPrivacyPolicyKt.title, navigationIcon = {
            IconButton(onClick = { pressOnBack() }) {
                // The content description is null, so accessibility services get no label for this
                // back arrow.
                Icon(Icons.Filled.ArrowBack, null)
            }
        })
    }, content = ComposableSingletonsPrivacyPolicyKt.content)
}
