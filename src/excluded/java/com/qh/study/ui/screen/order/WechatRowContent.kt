/*
 * Draws the WeChat payment row: a wxpay icon at the start, a label 10 dp after it, and a check
 * mark at the end. The check mark turns green when payType holds 14. invoke resets the shared
 * ConstraintLayoutScope, creates three references and emits icon, label and check in that order.
 * Because payType is read during composition, any write to it reruns this body. After drawing, a
 * changed helpers hash compared with the one taken before the reset triggers onHelpersChanged.
 */
package com.qh.study.ui.screen.order

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.qh.study.R

/**
 * scope belongs to the enclosing layout and is reset and refilled on every pass of invoke.
 */
class WechatRowContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val payType: MutableState<Int>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Skip only when the inputs are unchanged and the composer allows skipping.
        if (flags and 0x0000000b xor 0x00000002 != 0 || !composer.skipping) {
            // Taken before the reset so the comparison at the end sees the state from before this
            // pass.
            val oldHash = this.scope.helpersHashCode
            // Clearing first lets createRefs return the same three references on each pass.
            this.scope.reset()
            val layoutScope = this.scope
            // Paired with the endReplaceableGroup after the check image, and the two must stay
            // balanced.
            composer.startReplaceableGroup(-998813232)
            // The first reference is the icon, the second the label and the third the check mark.
            val (icon, label, check) = layoutScope.createRefs()
            val iconResource =
                painterResource(com.qh.study.R.drawable.wxpay)
            val iconDp = 22f
            Image(
                painter = iconResource,
                contentDescription = "",
                modifier = with(layoutScope) {
                    Modifier
                        .width((iconDp).dp)
                        .height((iconDp).dp)
                        .constrainAs(icon, WechatIconConstraint)
                },
                contentScale = ContentScale.Fit,
                alpha = 1.0F,
                colorFilter = null,
            )
            val labelFontSize = 16.sp
            val labelTextStyle =
                TextStyle(
                    color = Color(4281545523L),
                    fontSize = labelFontSize,
                )
            val labelModifier = Modifier
            // The label constraint depends on the icon reference, so it is rebuilt only when that changes.
            composer.startReplaceableGroup(799080807)
            val invalid = composer.changed(icon)
            var remembered = composer.rememberedValue()
            // The first pass sees Composer.Empty and builds the lambda. Later passes rebuild it
            // only if icon changed.
            if (invalid || remembered === Composer.Empty) {
                val constraint: ConstrainScope.() -> Unit = {
                    start.linkTo(
                        anchor = icon.end,
                        margin = 10.dp,
                    )
                    centerVerticallyTo(parent)
                }
                remembered = constraint
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val labelConstraint = remembered as ConstrainScope.() -> Unit
            composer.endReplaceableGroup()
            // Clip overflow with unlimited lines lets a longer label wrap instead of being
            // truncated.
            Text(
                text = "微信",
                modifier = with(layoutScope) {
                    labelModifier.constrainAs(label, labelConstraint)
                },
                color = Color.Unspecified,
                fontSize = TextUnit.Unspecified,
                fontStyle = null,
                fontWeight = null,
                fontFamily = null,
                letterSpacing = TextUnit.Unspecified,
                textDecoration = null,
                textAlign = null,
                lineHeight = TextUnit.Unspecified,
                overflow = TextOverflow.Clip,
                softWrap = true,
                maxLines = Int.MAX_VALUE,
                minLines = 1,
                style = labelTextStyle,
            )
            // payType 14 picks ic_checked_green. Any other value, for example 23, picks ic_check.
            val checkResource =
                painterResource(
                    id = if (payType.value == 14) R.drawable.ic_checked_green else R.drawable.ic_check,
                )
            // The check mark is 20 dp square, next to a 22 dp icon.
            val checkDp = 20f
            Image(
                painter = checkResource,
                contentDescription = "",
                modifier = with(layoutScope) {
                    Modifier
                        .width((checkDp).dp)
                        .height((checkDp).dp)
                        .constrainAs(check, WechatCheckConstraint)
                },
                contentScale = ContentScale.Fit,
                alpha = 1.0F,
                colorFilter = null,
            )
            composer.endReplaceableGroup()
            // A hash change means helpers changed this pass, so the owner is notified.
            if (oldHash != this.scope.helpersHashCode) {
                this.onHelpersChanged()
            }
        } else {
            // The inputs are unchanged, so the group's earlier output is reused.
            composer.skipToGroupEnd()
        }
    }
}
