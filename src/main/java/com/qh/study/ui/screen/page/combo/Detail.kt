/*
 * Shows a combo's detail as a full-width column of images stacked from the top, one per entry in
 * its image list, each loaded through the image loader provided by the surrounding composition.
 */
package com.qh.study.ui.screen.page.combo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import com.qh.study.model.ComboDetail

@Composable
fun ComboDetail(comboDetail: ComboDetail) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Images appear in list order, and an empty list leaves an empty column.
        for (img in comboDetail.imgList) {
            // OriginalSize asks Coil for the image at its own pixel size rather than one scaled to
            // the layout bounds, and fillMaxWidth then stretches it across the column.
            Image(
                painter = rememberImagePainter(
                    data = img,
                    imageLoader = LocalImageLoader.current,
                    builder = {
                        size(OriginalSize)
                    }
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        }

    }
}
