/*
 * Keeps two composable lambdas as fields of a singleton object, so each is built once and passed
 * to slots that take such content.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsAccountKt {

	/**
	 * Renders nothing, for slots that need a lambda but should show no content.
	 */
	internal val emptyContent: @Composable () -> Unit = @Composable {
	}

	/**
	 * Arrow icon, 18 dp wide, tinted opaque black.
	 */
	internal val backIcon: @Composable () -> Unit = @Composable {
		Icon(
	        imageVector = Icons.Filled.ArrowBackIos,
	        contentDescription = "",
	        modifier = Modifier.width(18.dp),
	        tint = Color(0xFF000000)
	    )
	}
}
