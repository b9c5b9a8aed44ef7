/*
 * Builds the rows of a lazy column for a screen, in call order: a header, a fixed item, an
 * optional signed-in section, a menu, a second fixed item, a tappable banner image and a tool row.
 * An instance serves as the LazyListScope lambda, so invoke runs whenever the list content is
 * built and reads the token at that moment.
 */
package com.qh.study.ui.screen.main

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qh.study.ui.main.MainViewModel

class MineScreenLazyColumn(
    private val viewModel: MainViewModel,
    private val token: State<String>,
    private val context: Context,
    private val selectFeedback: () -> Unit,
) : Function1<LazyListScope, Unit> {
  /**
   * Rows appear in the order they are added, so moving a call reorders the screen; the same view
   * model feeds every section that takes it.
   */
  override fun invoke(lazyColumn: LazyListScope) {
    lazyColumn.item(content = MineScreenHeader(viewModel = viewModel))
    lazyColumn.item(content = `ComposableSingletons$MineKt`.lambda3)
    // MineScreenLoggedInSection is added only for a non-empty token; with an empty token it is
    // left out and the rows below move up.
    if (token.value != "") {
      lazyColumn.item(content = MineScreenLoggedInSection(viewModel = viewModel))
    }
    lazyColumn.item(content = MineScreenMenu(viewModel = viewModel))
    lazyColumn.item(content = `ComposableSingletons$MineKt`.lambda4)
    lazyColumn.item {
      Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp), contentAlignment =
          Alignment.TopStart) {
        // Size.ORIGINAL makes Coil load the image at its full pixel size, and clip comes before
        // clickable so the touch feedback stays inside the 5 dp rounded corners.
        Image(painter =
            rememberAsyncImagePainter(model =
            ImageRequest.Builder(context = LocalContext.current).data(data =
            "http://oss.learnapp.example/img/4wWabVZ3WD7.png").size(size =
            Size.ORIGINAL).build()), contentDescription = null, modifier = Modifier.clip(shape =
            RoundedCornerShape(5.dp)).fillMaxWidth().clickable(onClick = MineScreenImageClick(context
            = context)))
      }
    }
    lazyColumn.item { MineTool(viewModel = viewModel, selectFeedback = selectFeedback) }
  }
}
