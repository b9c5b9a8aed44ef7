/*
 * Holds fixed composable pieces for one screen: a title text, a back icon, and three lambdas with
 * a LazyItemScope receiver meant to be emitted as lazy list items. Each is a singleton field, so
 * it is built once and the same instance is reused rather than recreated on every recomposition.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.qh.study.ui.compose.BlankItem
import com.qh.study.ui.compose.LoadingItem
import com.qh.study.ui.compose.LoadingView

object ComposableSingletonsCoinKt {

	/**
	 * Fixed title in opaque black, styled by the current MaterialTheme's subtitle1, so theme
	 * typography changes apply here.
	 */
	internal val title: @Composable () -> Unit = @Composable {
		Text(
	            text = "我的积分",
	            color = Color(0xFF000000),
	            style = MaterialTheme.typography.subtitle1
	        )
	}

	internal val backIcon: @Composable () -> Unit = @Composable {
		Icon(
	        imageVector = Icons.Filled.ArrowBackIos,
	        contentDescription = "",
	        modifier = Modifier.width(18.dp),
	        tint = Color(0xFF000000)
	    )
	}

	internal val blankItem: @Composable LazyItemScope.() -> Unit = @Composable {
		BlankItem()
	}

	/**
	 * The LazyItemScope receiver is what makes fillParentMaxSize available, sizing the loading
	 * view to the whole lazy list's viewport rather than one item's space.
	 */
	internal val loadingView: @Composable LazyItemScope.() -> Unit = @Composable {
		LoadingView(
		        modifier = Modifier
		            .fillParentMaxSize()
		    )
	}

	internal val loadingItem: @Composable LazyItemScope.() -> Unit = @Composable {
		LoadingItem()
	}
}
