/*
 * Draws the eye icon that shows or hides the password, toggling a Boolean state that the caller
 * passes in. Writing passView recomposes this function, so the other icon appears after each tap.
 */
package com.qh.study.ui.screen.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.qh.study.R

@Composable
internal fun PassViewToggle(passView: MutableState<Boolean>) {
    // The fixed 50 dp square keeps the slot the same size whichever icon is drawn.
    Box(modifier = Modifier.height(50.dp).width(50.dp), contentAlignment = Alignment.Center) {
        // False means the password is hidden, so the crossed-out eye is shown and a tap sets the
        // state to true.
        if (!passView.value)
            IconButton(onClick = { passView.value = true }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_outline_visibility_off_24),
                    contentDescription = ""
                )
            }
        else IconButton(onClick = { passView.value = false }) {
            // When the password is visible, a tap sets the state back to false, so taps alternate.
            Icon(
                painter = painterResource(id = R.drawable.ic_outline_visibility_24),
                contentDescription = ""
            )
        }
    }
}
