/*
 * Supplies the rows of a settings list as a function object that is called with a LazyListScope
 * and adds one item per row. The account, user agreement and privacy rows come from other row
 * classes, while the about row is built inline. Row taps are forwarded to the callbacks given to
 * the constructor.
 */
package com.qh.study.ui.screen.mine

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

class SettingLazyContent(
    private val selectAccount: () -> Unit,
    private val context: Context,
    private val selectAbout: () -> Unit
):  (LazyListScope) -> Unit{
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            // The account callback goes into the row object, which is then invoked with this
            // item's scope.
            item{ AccountRowItem(selectAccount)(this) }

            // Both row classes receive the context and are invoked with the item scope as the
            // receiver.
            item{ with(UserAgreementItem(context)) { invoke() } }

            item { with(PrivacyItem(context)) { invoke() } }

            // 关于我们
            item {
                // The whole 50dp row is the tap target for selectAbout.
                ConstraintLayout(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clickable(onClick = selectAbout)) {
                    // The title and arrow each sit 15dp in from the row's edges and are centred
                    // vertically.
                    val (title, arrow) = createRefs()
                    Text(text = "关于我们",modifier = Modifier.constrainAs(title){
                        start.linkTo(parent.start,15.dp)
                        centerVerticallyTo(parent)
                    }, color = Color(0xFF2B333B))
                    Icon(imageVector = Icons.Filled.ArrowForwardIos,contentDescription = "",modifier = Modifier
                        .width(15.dp)
                        .height(15.dp)
                        .constrainAs(arrow) {
                            end.linkTo(parent.end, 15.dp)
                            centerVerticallyTo(parent)
                        },tint = Color(0xFFB7BBC0))
                }
                // The 15dp start inset lines the divider up with the title's start margin.
                Divider(modifier = Modifier.padding(start = 15.dp),color = Color(0xFFF5F5F5))
            }
        }
    }
}
