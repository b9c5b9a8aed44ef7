/*
 * Builds a category browser in which a narrow left list of parent catalogs drives a wider right
 * list of their children, headed by an advertisement banner. Catalog data comes from flows on
 * MainViewModel, and taps on a parent go back to the view model as both the selected tab index and
 * the parent's children. AdvCompose maps an index to a fixed banner and opens CourseActivity with
 * a view URI built from the banner's id.
 */
package com.qh.study.ui.screen.main

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.qh.study.model.Adv
import com.qh.study.ui.course.CourseActivity
import com.qh.study.ui.main.MainViewModel
import com.qh.study.ui.theme.mainColor

@Composable
fun SortScreen(
    viewModel: MainViewModel,
    selectFilter: (title: String, catalogCode: String) -> Unit
) {
    // Both flows start from an empty list, so the two columns render no rows until the first
    // emission arrives.
    val catalog = viewModel.catalogRes.collectAsState(initial = listOf())
    val catalogChild = viewModel.catalogChild.collectAsState(initial = listOf())
    // Read through .value at each use, so the left-column highlight and the banner compare against
    // the current selected index.
    val catalogTab = viewModel.catalogTab
    Scaffold(topBar = { TopAppBar(title = {}) }) {
        val colorList = listOf(
            Color(0xFF4C94E3),
            Color(0xFF40B8FE),
            Color(0xFF37BA89),
            mainColor,
            Color(0xFFFAAC16),
            Color(0xFF01C9C9),
            Color(0xFFE83227)
        )
        // The weights 0.3 and 0.7 split the row width 3:7 between parents and children.
        Row(modifier = Modifier.fillMaxSize().padding(top = 8.dp)) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(0.3F)
                    .background(Color.Black.copy(alpha = 0.015F)),
                content = {
                    itemsIndexed(catalog.value) { idx, s ->
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = s.catalogName,
                                color = if (catalogTab.value == idx) mainColor else Color.Black,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The selected index is set first, then the tapped
                                        // parent's children are passed to changeCatalogChild.
                                        viewModel.setCatalogTab(idx)
                                        viewModel.changeCatalogChild(s.children)
                                    }
                                    .padding(vertical = 12.dp)
                            )
                        }
                    }
                }
            )
            // The banner is always the first row, followed by the child categories.
            LazyColumn(
                modifier = Modifier.fillMaxHeight().weight(0.7F),
                content = {
                    item { SortScreenAdvItem(catalogTab) }
                    itemsIndexed(catalogChild.value) { idx, child ->
                        Text(
                            text = child.catalogName,
                            color = Color.White,
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(5.dp))
                                .background(colorList[idx % colorList.size])
                                // The title is the selected parent's name, the id the child's code.
                                .clickable(onClick = SortScreenCategoryClick(selectFilter, catalogTab, child, catalog))
                                .padding(10.dp)
                        )
                    }
                }
            )
        }
    }
}


/**
 * Picks a banner by position and makes it tappable. The index is expected to be the selected tab,
 * since the screen passes catalogTab to SortScreenAdvItem.
 */
@Composable
internal fun AdvCompose(idx: Int) {
    // The context is captured during composition because the click lambda below is not composable
    // and cannot read LocalContext itself.
    val context = LocalContext.current
    // Eight entries, each with advType 1 or 2, rebuilt on every composition.
    val advList = listOf(
        Adv("3Lm4P5kSyAd", "", "http://oss.coursesite.example/img/4wWc31ZSCm9.png", 1),
        Adv("3ZDqPxU6BdU", "", "http://oss.coursesite.example/img/4wWc87fKAvf.png", 1),
        Adv("4we4b2D6Gh9", "", "http://oss.coursesite.example/img/4wWgYZ7Lbp3.png", 1),
        Adv("4oP5pMXGLRE", "", "http://oss.coursesite.example/img/4wWcrQuBTns.png", 1),
        Adv("454nZopk3nf", "", "http://oss.coursesite.example/img/4wWhghcgRtW.png", 2),
        Adv("4vBB9G1z4s9", "", "http://oss.coursesite.example/img/4wWcDmM29zN.png", 1),
        Adv("3TqCbQ8hv39", "", "http://oss.coursesite.example/img/4wWcKo8kpS9.png", 1),
        Adv("4otPkjSJYUG", "", "http://oss.coursesite.example/img/4wWcR2z7hCY.png", 2),
    )
    // An index at or past the list size falls back to the first entry, so idx 8 shows the same
    // banner as idx 0.
    val adv = if (idx < advList.size) advList[idx] else advList[0]
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 10.dp)) {
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(data = adv.advCover)
                    .apply(block = fun ImageRequest.Builder.() {
                        // Size.ORIGINAL makes Coil load the image at its full resolution rather
                        // than sizing it to the view.
                        size(Size.ORIGINAL)
                    }).build()
            ),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(5.dp))
                .clickable {
                    // Type 1 builds a course URI from advId and type 2 builds a combo URI; any
                    // other type makes the tap do nothing.
                    if (adv.advType == 1) {
                        // The intent names CourseActivity explicitly, so the URI travels as data
                        // for that activity instead of being resolved by the system.
                        val urlIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "https://www.study.example/course/" + adv.advId
                            ),
                            context,
                            CourseActivity::class.java
                        )
                        // Launched with null options, so no activity animation bundle is applied.
                        ContextCompat.startActivity(context, urlIntent, null)
                    } else if (adv.advType == 2) {
                        val urlIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "https://www.study.example/combo/" + adv.advId
                            ),
                            context,
                            CourseActivity::class.java
                        )
                        ContextCompat.startActivity(context, urlIntent, null)
                    }
                }
        )
    }
}
