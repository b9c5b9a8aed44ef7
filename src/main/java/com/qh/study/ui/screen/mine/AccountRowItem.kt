package com.qh.study.ui.screen.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy

/**
 * Lazy-list item for the account row: a 50dp clickable ConstraintLayout with title and arrow, then
 * an inset divider.
 */
class AccountRowItem(
    private val selectAccount: () -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer,
        i: Int
    ) {
        // Nothing changed and recomposition may be skipped
        if (i and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Paired with the traceEventEnd at the end of this branch; both are skipped when no
            // trace is running.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1921111589,
                    i,
                    -1,
                    "com.qh.study.ui.screen.mine.SettingScreen.<anonymous>.<anonymous>.<anonymous> (Setting.kt:116)"
                )
            }
            val modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
            composer.startReplaceableGroup(1170346658)
            // Rebuilds the click action only when selectAccount changes, so clickable keeps the
            // same onClick otherwise.
            val changed = composer.changed(selectAccount)
            val function = selectAccount
            var rememberedValue = composer.rememberedValue()
            if (changed || rememberedValue === Composer.Empty) {
                rememberedValue = SelectAccountAction(function)
                composer.updateRememberedValue(rememberedValue)
            }
            val function0 = rememberedValue as () -> Unit
            composer.endReplaceableGroup()
            val constraintModifier = modifier.clickable(
                onClick = function0
            )
            composer.startReplaceableGroup(-270267587)
            sourceInformation(composer, "C(ConstraintLayout)P(1,2)")
            composer.startReplaceableGroup(-3687241)
            sourceInformation(composer, "C(remember):Composables.kt#9igjgp")
            // The three remember slots below are matched by call order; reordering them would hand
            // a value to the wrong cast.
            var rememberedValue2 = composer.rememberedValue()
            if (rememberedValue2 === Composer.Empty) {
                // No keys, so one Measurer lives for as long as this item stays composed.
                rememberedValue2 = Measurer()
                composer.updateRememberedValue(rememberedValue2)
            }
            composer.endReplaceableGroup()
            val measurer = rememberedValue2 as Measurer
            composer.startReplaceableGroup(-3687241)
            sourceInformation(composer, "C(remember):Composables.kt#9igjgp")
            var rememberedValue3 = composer.rememberedValue()
            if (rememberedValue3 === Composer.Empty) {
                rememberedValue3 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedValue3)
            }
            composer.endReplaceableGroup()
            val scope = rememberedValue3 as ConstraintLayoutScope
            composer.startReplaceableGroup(-3687241)
            sourceInformation(composer, "C(remember):Composables.kt#9igjgp")
            var rememberedValue4 = composer.rememberedValue()
            if (rememberedValue4 === Composer.Empty) {
                // Starts false and goes to the measure policy together with the same scope and
                // measurer.
                rememberedValue4 = mutableStateOf(false)
                composer.updateRememberedValue(rememberedValue4)
            }
            composer.endReplaceableGroup()
            val mutableState = rememberedValue4 as MutableState<Boolean>
            val pair = rememberConstraintLayoutMeasurePolicy(
                257,
                scope,
                mutableState,
                measurer
            )
            // function2 is handed to the content so it can ask for a new measure when helpers
            // change.
            val (measurePolicy, function2) = pair
            // The modifier carries both the click and the design-info semantics, built on the same
            // Measurer as the policy.
            MultiMeasureLayout(
                modifier = constraintModifier.semantics(
                    mergeDescendants = false,
                    properties = AccountDesignInfo(measurer)
                ),
                content = composableLambda(
                    composer,
                    -819894182,
                    true,
                    AccountRowLayoutContent(scope, 0, function2)
                ),
                measurePolicy = measurePolicy
            )
            composer.endReplaceableGroup()
            // The divider sits under the row and starts 15dp in, lining up with the title's start
            // margin.
            val color = Color(0xFFF5F5F5)
            Divider(
                color = color,
                modifier = Modifier.padding(start = 15.dp),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
