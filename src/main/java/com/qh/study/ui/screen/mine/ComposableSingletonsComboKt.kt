/*
 * Supplies the fixed composable pieces for another screen: its title text, a back icon, and three
 * lazy list item lambdas. All of them live as fields of one singleton object and are built once.
 * Callers pass them where content slots or list items are expected.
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

object ComposableSingletonsComboKt {

	/**
	 * Hard-coded title text, black and subtitle1-styled, taken from the theme at composition time.
	 */
	internal val title: @Composable () -> Unit = @Composable {
		Text(
	            text = "我的套餐",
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
	 * fillParentMaxSize requires LazyItemScope, so this view can only run as a lazy list item,
	 * where it fills the list's full size.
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
