/*
 * Exposes the privacy policy screen's title, back icon and content as static fields, each bound
 * once to a top-level composable value.
 */
package com.qh.study.ui.screen.login

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the privacy policy screen.
internal object ComposableSingletonsPrivacyPolicyKt {
    @JvmField
    val title: @Composable () -> Unit = PrivacyPolicyTitle

    @JvmField
    val backIcon: @Composable () -> Unit = PrivacyPolicyBackIcon

    @JvmField
    val content: @Composable (PaddingValues) -> Unit = PrivacyPolicyContent
}
