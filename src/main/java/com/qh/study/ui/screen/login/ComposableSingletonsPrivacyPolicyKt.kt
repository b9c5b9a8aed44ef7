package com.qh.study.ui.screen.login

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the privacy policy screen.
internal object ComposableSingletonsPrivacyPolicyKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = ComposableSingletonsPrivacyPolicyKt1

    @JvmField
    val lambda_2: @Composable () -> Unit = ComposableSingletonsPrivacyPolicyKt2

    @JvmField
    val lambda_3: @Composable (PaddingValues) -> Unit = ComposableSingletonsPrivacyPolicyKt3
}
