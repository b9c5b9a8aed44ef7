package com.qh.study.ui.screen.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.qh.study.ui.compose.BlankItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.compose.LoadingView

@Suppress("ktlint:standard:property-naming")
internal val `lambda-1`: @Composable () -> Unit = filterLambda1()

@Suppress("ktlint:standard:property-naming")
internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.width(10.dp))
}

@Suppress("ktlint:standard:property-naming")
internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
    BlankItem()
}

@Suppress("ktlint:standard:property-naming")
internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(56.dp))
}

/**
 * fillParentMaxSize makes this item as large as the lazy list's viewport, not its content.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = {
    LoadingView(modifier = Modifier.fillParentMaxSize())
}

@Suppress("ktlint:standard:property-naming")
internal val `lambda-6`: @Composable LazyItemScope.() -> Unit = {
    LoadingItem()
}
