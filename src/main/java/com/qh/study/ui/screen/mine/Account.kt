/*
 * Renders an account settings page with a flat white top bar, whose back arrow calls pressOnBack,
 * above a list holding a single account-deletion row. The row reads "账户注销" (account deletion), and
 * tapping anywhere on it calls selectLogout. The composable keeps no state of its own and leaves
 * both actions to its caller.
 */
package com.qh.study.ui.screen.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun AccountScreen(selectLogout:()->Unit,pressOnBack:() -> Unit) {
    val context = LocalContext.current
    // The padding is applied before the height, so the bar keeps 40 dp of content below the status
    // bar inset rather than shrinking to fit inside it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                modifier = Modifier
                    .statusBarsPadding()
                    .height(40.dp),
                navigationIcon = {
                    IconButton(
                        onClick = { pressOnBack() }
                    ) {
                        Icon(Icons.Filled.ArrowBack, null)
                    }
                },
                backgroundColor = Color.White,
                elevation = 0.dp
            )
        }

    ) {
        // The list holds one item, so the row and its divider scroll together as one unit.
        LazyColumn() {
            item {
                // The row size and icon size are set once here and shared by the modifier and the
                // arrow below.
                val height = 50.dp
                val modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                val widthIcon = 15.dp
                // The click handler sits on the full-width, 50 dp container, so taps on the title,
                // hint, arrow or empty space all call selectLogout.
                ConstraintLayout(modifier = modifier.clickable { selectLogout.invoke() }) {
                    val (title, icon,hint) = createRefs()
                    Text(
                        "账户注销",
                        color = Color(0xFF2B333B),
                        modifier = Modifier.constrainAs(title) {
                            // The 15 dp start inset matches the divider's start padding below, so
                            // the text and the line begin at the same x.
                            start.linkTo(parent.start, 15.dp)
                            centerVerticallyTo(parent)
                        })
                    Icon(
                        tint = Color(0xFFB7BBC0),
                        imageVector = Icons.Filled.ArrowForwardIos,
                        contentDescription = "",
                        modifier = Modifier
                            .width(widthIcon)
                            .height(widthIcon)
                            .constrainAs(icon) {
                                // The arrow uses the same 15 dp inset from the end that the title
                                // uses from the start.
                                end.linkTo(parent.end, 15.dp)
                                centerVerticallyTo(parent)
                            }
                    )
                    // Hint sits directly left of the arrow icon
                    Text("注销后无法恢复，请谨慎操作",
                        style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp),
                        modifier = Modifier.constrainAs(hint) {
                            // With no margin, the warning that deletion cannot be undone grows
                            // leftwards from the arrow as its text gets longer.
                            end.linkTo(icon.start)
                            centerVerticallyTo(parent)
                        })
                }
                // The divider is drawn below the ConstraintLayout, outside the clickable area.
                Divider(
                    color = Color(0xFFF5F5F5),
                    modifier = Modifier.padding(start = 15.dp)
                )
            }

        }
    }
}
