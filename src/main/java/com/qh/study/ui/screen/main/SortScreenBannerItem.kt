/*
 * Full-width lazy-list item that shows a remote banner image with rounded corners, loaded through
 * Coil from a fixed URL. Tapping the banner switches the main view model to the home tab and sets
 * its homeTab value to 3, so the click leads from the sort screen into the home screen.
 */
package com.qh.study.ui.screen.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qh.study.R
import com.qh.study.ui.main.MainViewModel

@Composable
fun LazyItemScope.SortScreenBannerItem(viewModel: MainViewModel) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current
        // Size.ORIGINAL asks Coil to load the image at its source pixel size rather than at the
        // size of the layout.
        val imageRequest = ImageRequest.Builder(context)
            .data("https://cdn.example/app/banner_sort.png")
            .size(Size.ORIGINAL)
            .build()
        Image(
            painter = rememberAsyncImagePainter(imageRequest),
            contentDescription = null,
            modifier = Modifier
                .clip(shape = RoundedCornerShape(5.dp))
                .clickable {
                    // Both writes happen in the same click handler: selectTab gets the home menu
                    // string resource id, then homeTab is set.
                    viewModel.selectTab(R.string.menu_home)
                    viewModel.homeTab = 3
                }
        )
    }
}
