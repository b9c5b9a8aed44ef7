/*
 * Holds fixed Compose lambdas as values of one object, so each is built once at object
 * initialization and the same instance is reused on every recomposition. The values fill lazy list
 * items, top bar slots, button content and plain text.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qh.study.ui.compose.BlankItem
import com.qh.study.ui.theme.mainColor

/**
 * Shared composable lambdas used by the order confirmation screen.
 */
internal object ComposableSingletonsConfirmKt {

  /**
   * The LazyItemScope receiver means this can only be passed where a lazy list item is expected.
   */
  internal val blankItem: @Composable LazyItemScope.() -> Unit = {
    BlankItem()
  }

  /**
   * Draws a 5dp tall, full-width pale grey band, a thick section separator rather than a hairline.
   */
  internal val divider: @Composable LazyItemScope.() -> Unit = {
    Divider(
      modifier = Modifier
        .height(5.dp)
        .fillMaxWidth(),
      color = Color(0xFFF6F6F6)
    )
  }

  internal val confirmBuyTitle: @Composable () -> Unit = {
    Text(
      text = "确认购买",
      color = Color.Black,
      style = MaterialTheme.typography.subtitle1
    )
  }

  /**
   * The empty content description gives accessibility services no label for this 18dp back arrow.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.ArrowBackIos,
      modifier = Modifier.width(18.dp),
      tint = Color.Black,
      contentDescription = ""
    )
  }

  /**
   * The RowScope receiver matches a button's content slot; white 16sp text suits a filled button.
   */
  internal val payNowButtonText: @Composable RowScope.() -> Unit = {
    Text(
      text = "立即支付",
      color = Color.White,
      fontSize = 16.sp
    )
  }

  /**
   * Uses the theme's mainColor, unlike the other texts here, which use fixed colors.
   */
  internal val okButtonText: @Composable RowScope.() -> Unit = {
    Text(
      text = "好的",
      color = mainColor
    )
  }

  internal val promptText: @Composable () -> Unit = {
    Text(
      text = "提示",
      color = Color.Black
    )
  }

  internal val paySuccessText: @Composable () -> Unit = {
    Text(
      text = "支付成功",
      color = Color(0xFF333333)
    )
  }
}
