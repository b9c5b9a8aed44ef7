/*
 * Draws a full-width, 50dp-high tappable row for a lazy list, with a text label held 15dp from the
 * start and a 15dp forward arrow held 15dp from the end, both centred vertically, then a divider
 * beneath. A tap starts LoginActivity through an explicit intent that also carries a view action
 * and a fixed URI, using the constructor's Context. The drawing code is an operator extension on
 * LazyItemScope, so it can only run inside a lazy list item.
 */
package com.qh.study.ui.screen.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import com.qh.study.ui.login.LoginActivity

class PrivacyItem(private val context: Context) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable {
                // The component (context plus LoginActivity class) picks the activity that opens;
                // the action and URI ride along as data for it to read.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://login.study.example/policy"),
                    context,
                    LoginActivity::class.java
                )
                // Null means no ActivityOptions bundle is passed with the launch.
                ContextCompat.startActivity(context, intent, null)
            }) {
            val (title, arrow) = createRefs()
            Text(
                text = "隐私政策",
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start, 15.dp)
                    centerVerticallyTo(parent)
                },
                color = Color(0xFF2B333B)
            )
            Icon(
                imageVector = Icons.Filled.ArrowForwardIos,
                contentDescription = "",
                modifier = Modifier
                    .width(15.dp)
                    .height(15.dp)
                    .constrainAs(arrow) {
                        end.linkTo(parent.end, 15.dp)
                        centerVerticallyTo(parent)
                    },
                tint = Color(0xFFB7BBC0)
            )
        }
        // Placed after the ConstraintLayout, so it draws under the 50dp row; the 15dp start
        // padding lines it up with the label.
        Divider(
            modifier = Modifier
                .padding(start = 15.dp),
            color = Color(0xffF5F5F5)
        )
    }
}
