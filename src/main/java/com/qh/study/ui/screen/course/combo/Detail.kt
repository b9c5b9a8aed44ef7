/*
 * Renders a combo's detail as a full-width, top-aligned column. It stacks every image from the
 * combo's image list in list order, each loaded through Coil, and ends with BuyNotice.
 */
package com.qh.study.ui.screen.course.combo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qh.study.model.ComboDetail
import com.qh.study.ui.compose.BuyNotice

@Composable
fun ComboDetail(comboDetail : ComboDetail){
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty image list leaves only BuyNotice in the column.
        for (item in comboDetail.imgList) {
            val context = LocalContext.current
            // Size.ORIGINAL makes Coil decode each image at its own pixel dimensions rather than
            // at a size derived from the layout.
            Image(
                painter = rememberAsyncImagePainter(ImageRequest.Builder(context)
                    .data(
                        item
                    )
                    .size(Size.ORIGINAL)
                    .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
        BuyNotice()
    }

}
