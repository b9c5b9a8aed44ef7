/*
 * Draws a centered 50 by 50 dp button that flips the shared passView flag. The icon it shows
 * follows the flag's current value.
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

class PassViewToggleContent(private val passView: MutableState<Boolean>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The fixed size keeps this slot the same whichever icon is shown.
        Box(
            modifier = Modifier.height(50.dp).width(50.dp),
            contentAlignment = Alignment.Center
        ) {
            // While passView is false, the crossed-out eye shows and a tap sets the flag to true.
            // The open eye then sets it back to false.
            if (!passView.value) {
                IconButton(onClick = { passView.value = true }) {
                    hidePassIcon()
                }
            } else {
                IconButton(onClick = { passView.value = false }) {
                    showPassIcon()
                }
            }
        }
    }

}

// The two icons of PassViewToggle.
@Composable
private fun hidePassIcon() {
    Icon(painter = painterResource(id = R.drawable.ic_outline_visibility_off_24), contentDescription = "")
}

/**
 * Both icon helpers are private and are used only by the toggle above.
 */
@Composable
private fun showPassIcon() {
    Icon(painter = painterResource(id = R.drawable.ic_outline_visibility_24), contentDescription = "")
}
